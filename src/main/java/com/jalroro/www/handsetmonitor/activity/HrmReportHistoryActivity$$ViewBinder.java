/*
 * Connects HrmReportHistoryActivity's title and list fields to their views when ButterKnife binds
 * the activity; each lookup is required, so a missing id aborts binding.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class HrmReportHistoryActivity$$ViewBinder<T extends HrmReportHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  /**
   * Nulls both fields so the activity no longer refers to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rvList = null;
  }
}
