/*
 * Connects the four widget fields of DFUHintActivity to views found by resource ID in the given
 * source, and clears those fields again on unbind.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class DFUHintActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.DFUHintActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the ID is absent from the
   * layout, and castView converts the found view to each field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name_dfuhint, "field 'tvNameDfuhint'");
    target.tvNameDfuhint = finder.castView(view, R.id.tv_name_dfuhint, "field 'tvNameDfuhint'");
    view = finder.findRequiredView(source, R.id.pb_update, "field 'pbUpdate'");
    target.pbUpdate = finder.castView(view, R.id.pb_update, "field 'pbUpdate'");
    view = finder.findRequiredView(source, R.id.tv_update_file, "field 'tvUpdateFile'");
    target.tvUpdateFile = finder.castView(view, R.id.tv_update_file, "field 'tvUpdateFile'");
    view = finder.findRequiredView(source, R.id.iv_dfu_logo, "field 'ivDfuLogo'");
    target.ivDfuLogo = finder.castView(view, R.id.iv_dfu_logo, "field 'ivDfuLogo'");
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvNameDfuhint = null;
    target.pbUpdate = null;
    target.tvUpdateFile = null;
    target.ivDfuLogo = null;
  }
}
