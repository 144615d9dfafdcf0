/*
 * Connects the step screen's layout to StepNumberActivity. bind looks up the progress ring,
 * target-step text, line chart and title by id and stores them in the activity's fields. unbind
 * sets the same four fields back to null. No click listeners are attached here.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.widget.RoundProgressBar;

public class StepNumberActivity$$ViewBinder<T extends StepNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout missing one of these ids makes bind fail with an error
    // naming the field, before the activity uses it.
    view = finder.findRequiredView(source, R.id.p_progresss, "field 'roundProgressBar'");
    target.roundProgressBar = finder.castView(view, R.id.p_progresss, "field 'roundProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_target_step, "field 'tvTargetStep'");
    target.tvTargetStep = finder.castView(view, R.id.tv_target_step, "field 'tvTargetStep'");
    view = finder.findRequiredView(source, R.id.chart_step, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart_step, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.roundProgressBar = null;
    target.tvTargetStep = null;
    target.mChart = null;
    target.tvTitle = null;
  }
}
