/*
 * Pager adapter for a banner of remote images. Each page is an ImageView loaded through Glide from
 * the page's url, and tapping it opens NewsActivity with the page's link. setPages replaces the
 * list and calls notifyDataSetChanged, which arms a counter so that getItemPosition answers
 * POSITION_NONE and the pager rebuilds its pages instead of keeping stale views.
 */
package com.jalroro.www.handsetmonitor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.NewsActivity;
import com.jalroro.www.handsetmonitor.bean.BigPic;

import java.util.List;

public class AutoScrollAdapter extends PagerAdapter {

    /**
     * Number of upcoming getItemPosition calls that must report POSITION_NONE; it is set to the
     * page count on every data change and decremented per call.
     */
    private int pendingRefresh;

    private Context context;
    private List<BigPic> pages;

    public AutoScrollAdapter(Context context, List<BigPic> pages) {
        this.context = context;
        this.pages = pages;
    }

    public Context getContext() {
        return context;
    }

    public void setPages(List<BigPic> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // For 3 pages, the first three calls after a change return POSITION_NONE, making ViewPager
        // destroy and recreate those pages; later calls fall back to the default
        // POSITION_UNCHANGED.
        if (pendingRefresh > 0) {
            pendingRefresh--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String url = pages.get(position).url;
        Log.d("AutoScrollAdapter", url);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The same drawable covers loading and failure, and ALL caches both the source and the
        // resized images on disk.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.vp_top)
                .error(R.drawable.vp_top)
                .into(imageView);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后打开该图片对应的链接
                Intent intent = new Intent(context, NewsActivity.class);
                // position is captured when the page is built, but the link is read from whatever
                // list pages holds at click time.
                intent.putExtra("bigpic_url", pages.get(position).link);
                context.startActivity(intent);
            }
        });
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefresh = getCount();
        super.notifyDataSetChanged();
    }

}
