/*
 * Wires the package list screen's views and buttons into a PackageListActivity instance: bind
 * looks up each view by id in the source and stores it in the matching field, then attaches the
 * two click listeners, and unbind clears those fields again.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class PackageListActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.PackageListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so
    // every id looked up below must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'");
    target.rlNetError = finder.castView(view, R.id.rl_net_error, "field 'rlNetError'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_total, "field 'mTotal'");
    target.mTotal = finder.castView(view, R.id.rl_total, "field 'mTotal'");
    view = finder.findRequiredView(source, R.id.tv_total_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tv_total_cost, "field 'tvCost'");
    // The retry button goes to the no-argument onClick while the save button goes to
    // onClick(View); the two overloads are told apart only by their parameters.
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.layoutLoading = null;
    target.ivNodata = null;
    target.rlNetError = null;
    target.mRecyclerView = null;
    target.tvTitle = null;
    target.mTotal = null;
    target.tvCost = null;
  }
}
