/*
 * Per-row view cache for list adapters. create either inflates a new row and attaches a fresh
 * holder through the view's tag, or returns the holder already stored on a recycled view.
 * findViewById looks each child up once, then serves it from a map keyed by id.
 */
package com.jalroro.www.handsetmonitor.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ViewHolder {

    Map<Integer, View> views = new HashMap<> ();

    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    public static ViewHolder create(View view, Context context, int layoutID) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, layoutID, null);
            viewHolder = new ViewHolder(view);
        }
        else {
            // A non-null view is taken to come from create, since only the constructor sets this
            // tag; any other tag fails the cast.
            viewHolder = (ViewHolder) view.getTag();
        }
        return viewHolder;
    }

    // looks up the view once and caches it by id
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) views.get(id);
    }

    /**
     * clazz only fixes the return type; the lookup is the same cached findViewById.
     */
    public <T extends View> T findViewByIdAs(int id, Class<T> clazz) {
        return (T) findViewById(id);
    }

    public TextView findTextView(int id) {
        return findViewByIdAs(id, TextView.class);
    }
}
