/*
 * Wires TenancyOrderActivity's views for ButterKnife. bind looks up the title and the order
 * RecyclerView by id and stores them in the activity's fields, failing if either is missing.
 * unbind sets both fields back to null.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class TenancyOrderActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.TenancyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlv_tenancyorder, "field 'rlvTenancyorder'");
    target.rlvTenancyorder = finder.castView(view, R.id.rlv_tenancyorder, "field 'rlvTenancyorder'");
  }

  /**
   * No listeners were attached in bind, so clearing the two fields is all unbind does.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rlvTenancyorder = null;
  }
}
