package com.jalroro.www.handsetmonitor.widget.salvage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * PagerAdapter whose pages are plain views: a page removed from the pager is kept and handed back
 * to getView as convertView for the next page to show, as in a ListView adapter.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final Deque<View> scrapViews = new ArrayDeque<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, scrapViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrapViews.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * convertView is a page view no longer shown, or null when there is none to reuse.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
