/*
 * Shows a list of image URLs as pager pages through the recycling base adapter. Each page view is
 * a bare ImageView whose holder is kept as its tag, and Picasso fills it, fitted to its size, with
 * a shared placeholder.
 */
package com.jalroro.www.handsetmonitor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.widget.salvage.RecyclingPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<String> urls;
    private boolean infinite;

    public ImagePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = holder.imageView;
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so only the image request is redone for
            // the new position.
            holder = (ImageHolder) convertView.getTag();
        }
        Picasso.with(context)
                .load(urls.get(position))
                .fit()
                .placeholder(R.drawable.vp_top)
                .into(holder.imageView);
        return convertView;
    }

    @Override
    public int getCount() {
        // With infinite set the count is Integer.MAX_VALUE; otherwise it is the list size, or 0
        // when urls is null.
        return infinite ? Integer.MAX_VALUE : urls == null ? 0 : urls.size();
    }

    private static class ImageHolder {
        ImageView imageView;
    }
}
