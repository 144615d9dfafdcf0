/*
 * Looks up twenty-three TextViews in NearestHrmActivity's layout and assigns each one to the
 * target field of the same name, casting it to the field's type. unbind sets all of them back to
 * null. No click handlers are attached, so the binder only supplies the references that showRecord
 * later fills with text.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class NearestHrmActivity$$ViewBinder<T extends NearestHrmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever was passed to ButterKnife.bind, here the activity itself. Each
   * findRequiredView fails with its quoted field description when the id is missing, so a layout
   * that lacks any one of these ids fails at bind time and not later in showRecord.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every step follows the same two-call pattern: find the view by id, then cast it and store
    // it. The steps do not depend on each other, so their order carries no meaning.
    view = finder.findRequiredView(source, R.id.tv_measure_time, "field 'tvMeasureTime'");
    target.tvMeasureTime = finder.castView(view, R.id.tv_measure_time, "field 'tvMeasureTime'");
    view = finder.findRequiredView(source, R.id.tv_dxxl, "field 'tvDxxl'");
    target.tvDxxl = finder.castView(view, R.id.tv_dxxl, "field 'tvDxxl'");
    view = finder.findRequiredView(source, R.id.tv_minhr, "field 'tvMinhr'");
    target.tvMinhr = finder.castView(view, R.id.tv_minhr, "field 'tvMinhr'");
    view = finder.findRequiredView(source, R.id.tv_maxhr, "field 'tvMaxhr'");
    target.tvMaxhr = finder.castView(view, R.id.tv_maxhr, "field 'tvMaxhr'");
    view = finder.findRequiredView(source, R.id.tv_avghr, "field 'tvAvghr'");
    target.tvAvghr = finder.castView(view, R.id.tv_avghr, "field 'tvAvghr'");
    // The tv_ssxzb ids and the tv_sxzb ids differ only in their prefix. tv_ssxzbell and
    // tv_sxzbell, and tv_ssxzbsll and tv_sxzbsll, are separate views with separate fields, and
    // swapping them would show values in the wrong places.
    view = finder.findRequiredView(source, R.id.tv_ssxzbof, "field 'tvSsxzbof'");
    target.tvSsxzbof = finder.castView(view, R.id.tv_ssxzbof, "field 'tvSsxzbof'");
    view = finder.findRequiredView(source, R.id.tv_ssxzbpf, "field 'tvSsxzbpf'");
    target.tvSsxzbpf = finder.castView(view, R.id.tv_ssxzbpf, "field 'tvSsxzbpf'");
    view = finder.findRequiredView(source, R.id.tv_ssxzbell, "field 'tvSsxzbell'");
    target.tvSsxzbell = finder.castView(view, R.id.tv_ssxzbell, "field 'tvSsxzbell'");
    view = finder.findRequiredView(source, R.id.tv_ssxzbsll, "field 'tvSsxzbsll'");
    target.tvSsxzbsll = finder.castView(view, R.id.tv_ssxzbsll, "field 'tvSsxzbsll'");
    view = finder.findRequiredView(source, R.id.tv_sxxdgs, "field 'tvSxxdgs'");
    target.tvSxxdgs = finder.castView(view, R.id.tv_sxxdgs, "field 'tvSxxdgs'");
    view = finder.findRequiredView(source, R.id.tv_sxzbelf, "field 'tvSxzbelf'");
    target.tvSxzbelf = finder.castView(view, R.id.tv_sxzbelf, "field 'tvSxzbelf'");
    view = finder.findRequiredView(source, R.id.tv_sxzbslf, "field 'tvSxzbslf'");
    target.tvSxzbslf = finder.castView(view, R.id.tv_sxzbslf, "field 'tvSxzbslf'");
    view = finder.findRequiredView(source, R.id.tv_sxzbdlf, "field 'tvSxzbdlf'");
    target.tvSxzbdlf = finder.castView(view, R.id.tv_sxzbdlf, "field 'tvSxzbdlf'");
    view = finder.findRequiredView(source, R.id.tv_sxzbdf, "field 'tvSxzbdf'");
    target.tvSxzbdf = finder.castView(view, R.id.tv_sxzbdf, "field 'tvSxzbdf'");
    view = finder.findRequiredView(source, R.id.tv_sxzbell, "field 'tvSxzbell'");
    target.tvSxzbell = finder.castView(view, R.id.tv_sxzbell, "field 'tvSxzbell'");
    view = finder.findRequiredView(source, R.id.tv_sxzbsll, "field 'tvSxzbsll'");
    target.tvSxzbsll = finder.castView(view, R.id.tv_sxzbsll, "field 'tvSxzbsll'");
    // tv_lb and tv_tb likewise map to two separate fields, just as tv_dxxdgs and tv_dxxdgh do
    // below.
    view = finder.findRequiredView(source, R.id.tv_lb, "field 'tvLb'");
    target.tvLb = finder.castView(view, R.id.tv_lb, "field 'tvLb'");
    view = finder.findRequiredView(source, R.id.tv_tb, "field 'tvTb'");
    target.tvTb = finder.castView(view, R.id.tv_tb, "field 'tvTb'");
    view = finder.findRequiredView(source, R.id.tv_xlbq, "field 'tvXlbq'");
    target.tvXlbq = finder.castView(view, R.id.tv_xlbq, "field 'tvXlbq'");
    view = finder.findRequiredView(source, R.id.tv_dxxdgs, "field 'tvDxxdgs'");
    target.tvDxxdgs = finder.castView(view, R.id.tv_dxxdgs, "field 'tvDxxdgs'");
    view = finder.findRequiredView(source, R.id.tv_dxxdgh, "field 'tvDxxdgh'");
    target.tvDxxdgh = finder.castView(view, R.id.tv_dxxdgh, "field 'tvDxxdgh'");
    view = finder.findRequiredView(source, R.id.tv_jjxxl, "field 'tvJjxxl'");
    target.tvJjxxl = finder.castView(view, R.id.tv_jjxxl, "field 'tvJjxxl'");
    view = finder.findRequiredView(source, R.id.tv_jjxxlgs, "field 'tvJjxxlgs'");
    target.tvJjxxlgs = finder.castView(view, R.id.tv_jjxxlgs, "field 'tvJjxxlgs'");
  }

  /**
   * Clears all twenty-three references so that the target no longer holds any views. Keep this
   * list in step with bind when a field is added or removed.
   */
  @Override public void unbind(T target) {
    target.tvMeasureTime = null;
    target.tvDxxl = null;
    target.tvMinhr = null;
    target.tvMaxhr = null;
    target.tvAvghr = null;
    target.tvSsxzbof = null;
    target.tvSsxzbpf = null;
    target.tvSsxzbell = null;
    target.tvSsxzbsll = null;
    target.tvSxxdgs = null;
    target.tvSxzbelf = null;
    target.tvSxzbslf = null;
    target.tvSxzbdlf = null;
    target.tvSxzbdf = null;
    target.tvSxzbell = null;
    target.tvSxzbsll = null;
    target.tvLb = null;
    target.tvTb = null;
    target.tvXlbq = null;
    target.tvDxxdgs = null;
    target.tvDxxdgh = null;
    target.tvJjxxl = null;
    target.tvJjxxlgs = null;
  }
}
