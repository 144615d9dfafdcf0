/*
 * On bind, fills DepositRefundActivity's single title field from the tv_title view, and on unbind
 * sets it back to null.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class DepositRefundActivity$$ViewBinder<T extends DepositRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
