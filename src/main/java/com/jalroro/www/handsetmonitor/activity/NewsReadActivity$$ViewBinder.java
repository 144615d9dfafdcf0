/*
 * Looks up the title and content TextViews of a NewsReadActivity by id and stores them in its
 * fields, and unbind clears the same two fields. findRequiredView fails with the quoted field
 * description when an id is absent from the layout.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class NewsReadActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.NewsReadActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
        target.tvNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
        view = finder.findRequiredView(source, R.id.tv_news_content, "field 'tvNewsContent'");
        target.tvNewsContent = finder.castView(view, R.id.tv_news_content, "field 'tvNewsContent'");
    }

    @Override public void unbind(T target) {
        target.tvNewsTitle = null;
        target.tvNewsContent = null;
    }
}
