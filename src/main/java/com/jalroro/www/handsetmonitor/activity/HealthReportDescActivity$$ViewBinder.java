/*
 * Connects HealthReportDescActivity's tab strip, title and pager fields to views in the given
 * source when ButterKnife binds the activity, and clears them again on unbind.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class HealthReportDescActivity$$ViewBinder<T extends HealthReportDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // missing any of the three views stops binding; castView then casts the found view to the
    // field's type.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.vp_health_report, "field 'vpHealthReport'");
    target.vpHealthReport = finder.castView(view, R.id.vp_health_report, "field 'vpHealthReport'");
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
    target.tvTitle = null;
    target.vpHealthReport = null;
  }
}
