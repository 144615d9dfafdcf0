/*
 * Binds the city picker's three list views to the activity's fields, which setupListeners then
 * uses. bind must run after the content view is set so the ids resolve, and unbind clears the same
 * three fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_province, "field 'lv_province'");
    target.lv_province = finder.castView(view, R.id.lv_province, "field 'lv_province'");
    view = finder.findRequiredView(source, R.id.lv_city, "field 'lv_city'");
    target.lv_city = finder.castView(view, R.id.lv_city, "field 'lv_city'");
    view = finder.findRequiredView(source, R.id.lv_area, "field 'lv_area'");
    target.lv_area = finder.castView(view, R.id.lv_area, "field 'lv_area'");
  }

  /**
   * Drops the view references so the activity no longer holds these list views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lv_province = null;
    target.lv_city = null;
    target.lv_area = null;
  }
}
