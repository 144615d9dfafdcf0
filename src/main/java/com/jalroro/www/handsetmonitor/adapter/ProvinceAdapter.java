/*
 * List adapter for region names in which one row can be highlighted. getView reuses rows through a
 * ButterKnife-bound holder stored as the row's tag. bindView colours the row at selectedPosition
 * with white text on red, and gives every other row black text on a transparent background.
 */
package com.jalroro.www.handsetmonitor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.Region;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    private Context context;
    private List<Region> regions;
    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    private int selectedPosition = -1;

    public ProvinceAdapter(Context context, List<Region> regions) {
        this.context = context;
        this.regions = regions;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; a Region is only reachable through the list passed to
        // the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_province, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(position, convertView, holder);
        return convertView;
    }

    private void bindView(int position, View convertView, ViewHolder holder) {
        holder.tv_text.setText(regions.get(position).getRegion_name());
        if (selectedPosition == position) {
            holder.tv_text.setTextColor(Color.WHITE);
            // Both branches set text colour and background, which a recycled row needs in order to
            // drop the highlight of its previous position.
            convertView.setBackgroundColor(Color.parseColor("#E54043"));
        } else {
            holder.tv_text.setTextColor(Color.BLACK);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only stores the index; rows show the new highlight the next time getView binds them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

    }

    static class ViewHolder {
        @Bind(R.id.tv_text)
        TextView tv_text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
