/*
 * Wires TenancyActivity's views for ButterKnife. bind fetches the title, the deposit text and the
 * two row layouts by id and stores each one in its field, failing if any view is missing. The
 * deposit row and the order row both send their clicks to the activity's single onViewClicked
 * method, through debouncing listeners that pass along the clicked view. unbind clears the four
 * fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class TenancyActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.TenancyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_yajin, "field 'tvYajin'");
    target.tvYajin = finder.castView(view, R.id.tv_yajin, "field 'tvYajin'");
    // This view is both stored as a field and given a listener. The clicked view is passed on so
    // onViewClicked can tell the two rows apart by id.
    view = finder.findRequiredView(source, R.id.ll_yajin, "field 'llYajin' and method 'onViewClicked'");
    target.llYajin = finder.castView(view, R.id.ll_yajin, "field 'llYajin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order row gets its own listener, which calls the same handler as the deposit row.
    view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = finder.castView(view, R.id.ll_order, "field 'llOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the two row layouts.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvYajin = null;
    target.llYajin = null;
    target.llOrder = null;
  }
}
