/*
 * Finds the title TextView and the FrameLayout that will host the web page in NewsActivity's
 * layout and stores them in the target's fields. unbind clears both, and NewsActivity calls
 * ButterKnife.unbind from onDestroy.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.flContainer = null;
  }
}
