/*
 * Connects the blood-pressure fragment's views and clicks. bind finds the text view and the two
 * buttons in the source by id and stores them on the target. It sends both buttons' clicks to the
 * target's single onViewClicked handler, which tells them apart by view id. unbind nulls the same
 * three fields so the target stops holding views after its view is gone.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class ConnectBpFragment$$ViewBinder<T extends com.jalroro.www.handsetmonitor.fragment.ConnectBpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bp_connnect, "field 'tvBpConnnect'");
    target.tvBpConnnect = finder.castView(view, R.id.tv_bp_connnect, "field 'tvBpConnnect'");
    view = finder.findRequiredView(source, R.id.bt_starAbp, "field 'btStarAbp' and method 'onViewClicked'");
    target.btStarAbp = finder.castView(view, R.id.bt_starAbp, "field 'btStarAbp'");
    // Each button gets its own DebouncingOnClickListener, which collapses rapid repeated clicks
    // before calling the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_report, "field 'btReport' and method 'onViewClicked'");
    target.btReport = finder.castView(view, R.id.bt_report, "field 'btReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.tvBpConnnect = null;
    target.btStarAbp = null;
    target.btReport = null;
  }
}
