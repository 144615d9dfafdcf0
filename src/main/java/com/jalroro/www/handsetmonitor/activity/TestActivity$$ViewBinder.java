/*
 * Wires TestActivity's device list for ButterKnife. bind looks up the ListView by id, failing if
 * it is missing, and stores it in lvDevice; unbind sets the field back to null.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class TestActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_device, "field 'lvDevice'");
    target.lvDevice = finder.castView(view, R.id.lv_device, "field 'lvDevice'");
  }

  @Override
  public void unbind(T target) {
    target.lvDevice = null;
  }
}
