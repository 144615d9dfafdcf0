/*
 * Connects HealthCheckActivity's five view fields to their views through Butter Knife's binding
 * interface, and clears them again on unbind. No click handlers are attached. The activity reads
 * these fields right after binding, so bind has to run once the layout is in place.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.widget.HeartSurfaceView;
import com.viewpagerindicator.TitlePageIndicator;

public class HealthCheckActivity$$ViewBinder<T extends HealthCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes binding fail instead of leaving the field null,
    // and castView checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.tpi_health_check, "field 'tpiHealthCheck'");
    target.tpiHealthCheck = finder.castView(view, R.id.tpi_health_check, "field 'tpiHealthCheck'");
    view = finder.findRequiredView(source, R.id.vp_health_check, "field 'vpHealthCheck'");
    target.vpHealthCheck = finder.castView(view, R.id.vp_health_check, "field 'vpHealthCheck'");
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.llIndicator = finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.tv_bp_hl, "field 'tvBpHl'");
    target.tvBpHl = finder.castView(view, R.id.tv_bp_hl, "field 'tvBpHl'");
    view = finder.findRequiredView(source, R.id.hrsf_heart_rate, "field 'hrsfHeartRate'");
    target.hrsfHeartRate = finder.castView(view, R.id.hrsf_heart_rate, "field 'hrsfHeartRate'");
  }

  /**
   * Nulls the same five fields, so the views are no longer reachable through the activity
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.tpiHealthCheck = null;
    target.vpHealthCheck = null;
    target.llIndicator = null;
    target.tvBpHl = null;
    target.hrsfHeartRate = null;
  }
}
