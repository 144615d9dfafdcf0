/*
 * Connects DataSplashFourthActivity's views: bind looks up each view by id in the source, stores
 * it in the matching activity field and adds debounced click listeners that call the activity's
 * onClick overloads; unbind drops the field references.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class DataSplashFourthActivity$$ViewBinder<T extends DataSplashFourthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports if the required view is not in the source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    // Each of the four address views passes the clicked View, so the activity's onClick(View) can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onClick'");
    target.tvDistrict = finder.castView(view, R.id.tv_district, "field 'tvDistrict'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_street, "field 'tvStreet' and method 'onClick'");
    target.tvStreet = finder.castView(view, R.id.tv_street, "field 'tvStreet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next button gets no field, only a listener, and calls the no-argument onClick, which
    // submits the address.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvDistrict = null;
    target.tvStreet = null;
  }
}
