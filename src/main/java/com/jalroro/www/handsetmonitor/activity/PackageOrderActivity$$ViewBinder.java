/*
 * Connects the package order screen's views to a PackageOrderActivity instance: bind fetches each
 * required view by id, stores it in its field and routes the confirm button and both payment rows
 * to the single OnClick(View) handler; unbind clears the fields again.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class PackageOrderActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.PackageOrderActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.tv_total_cost, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_total_cost, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTotal'");
    target.mTotal = finder.castView(view, R.id.tv_total, "field 'mTotal'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    // The confirm button is both a field and a click source, so one lookup serves the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'OnClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // Each listener forwards the clicked view so OnClick can switch on its id; the debouncing base
    // class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cb_alipay'");
    target.cb_alipay = finder.castView(view, R.id.cb_alipay, "field 'cb_alipay'");
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cb_wechat'");
    target.cb_wechat = finder.castView(view, R.id.cb_wechat, "field 'cb_wechat'");
    // The two payment rows get listeners only, no fields; OnClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_alipay, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wechat, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Listeners attached in bind are left on their views; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mTextView = null;
    target.mTotal = null;
    target.mTitle = null;
    target.btnConfirm = null;
    target.cb_alipay = null;
    target.cb_wechat = null;
  }
}
