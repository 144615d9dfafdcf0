/*
 * Wires DeviceSplashActivity's ten view fields to their layout views by id, and routes clicks on
 * three of those views to the activity's onClick(View). bind looks up each required view in the
 * source and casts it into the matching target field. For the Bluetooth-off icon, the retry icon
 * and the connect button, it also installs a debouncing listener that forwards the clicked view.
 * unbind clears the same ten fields. bind must run before the activity touches any of these
 * fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class DeviceSplashActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.DeviceSplashActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target field, and also the method for clickable views, so a
   * failure to find or cast a view can report which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup, so each setOnClickListener call acts on
    // the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_status_h, "field 'tvStatusH'");
    target.tvStatusH = finder.castView(view, R.id.tv_status_h, "field 'tvStatusH'");
    view = finder.findRequiredView(source, R.id.tv_status_l, "field 'tvStatusL'");
    target.tvStatusL = finder.castView(view, R.id.tv_status_l, "field 'tvStatusL'");
    view = finder.findRequiredView(source, R.id.iv_ble_not_connect, "field 'ivBleNotConnect' and method 'onClick'");
    target.ivBleNotConnect = finder.castView(view, R.id.iv_ble_not_connect, "field 'ivBleNotConnect'");
    // DebouncingOnClickListener drops rapid repeat taps and hands the view to onClick, which then
    // switches on the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_on_bind, "field 'ivOnBind'");
    target.ivOnBind = finder.castView(view, R.id.iv_on_bind, "field 'ivOnBind'");
    view = finder.findRequiredView(source, R.id.iv_bind_ok, "field 'ivBindOk'");
    target.ivBindOk = finder.castView(view, R.id.iv_bind_ok, "field 'ivBindOk'");
    view = finder.findRequiredView(source, R.id.iv_retry_bind, "field 'ivRetryBind' and method 'onClick'");
    target.ivRetryBind = finder.castView(view, R.id.iv_retry_bind, "field 'ivRetryBind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_status_down, "field 'tvStatusDown'");
    target.tvStatusDown = finder.castView(view, R.id.tv_status_down, "field 'tvStatusDown'");
    view = finder.findRequiredView(source, R.id.btn_connect_device, "field 'btnConnectDevice' and method 'onClick'");
    target.btnConnectDevice = finder.castView(view, R.id.btn_connect_device, "field 'btnConnectDevice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_status_container, "field 'rlStatusContainer'");
    target.rlStatusContainer = finder.castView(view, R.id.rl_status_container, "field 'rlStatusContainer'");
    view = finder.findRequiredView(source, R.id.pb_on_search, "field 'pbOnSearch'");
    target.pbOnSearch = finder.castView(view, R.id.pb_on_search, "field 'pbOnSearch'");
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvStatusH = null;
    target.tvStatusL = null;
    target.ivBleNotConnect = null;
    target.ivOnBind = null;
    target.ivBindOk = null;
    target.ivRetryBind = null;
    target.tvStatusDown = null;
    target.btnConnectDevice = null;
    target.rlStatusContainer = null;
    target.pbOnSearch = null;
  }
}
