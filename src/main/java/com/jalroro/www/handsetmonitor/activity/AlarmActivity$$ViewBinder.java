/*
 * Copies the alarm screen's title text, message list and empty-state image into the target
 * activity's fields via findRequiredView and castView, and nulls the same three fields on unbind.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class AlarmActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.AlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The field mRecyclerView is bound from the id recycleView; the quoted description names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.ivNodata = null;
  }
}
