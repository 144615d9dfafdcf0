/*
 * Wires the views of the inflated report layout into the matching fields of a Spo2ReportFragment,
 * attaches the reconnect button's click to its onClick, and clears those fields again on unbind.
 * ButterKnife.bind calls bind with the root view as source. For each id, findRequiredView throws
 * if the id is absent, quoting the field description, and castView assigns the view to the field's
 * declared type.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class Spo2ReportFragment$$ViewBinder<T extends Spo2ReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_event_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_event_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_avg_spo2, "field 'tvAvg'");
    target.tvAvg = finder.castView(view, R.id.tv_avg_spo2, "field 'tvAvg'");
    view = finder.findRequiredView(source, R.id.tv_max_spo2, "field 'tvMax'");
    target.tvMax = finder.castView(view, R.id.tv_max_spo2, "field 'tvMax'");
    view = finder.findRequiredView(source, R.id.tv_min_spo2, "field 'tvMin'");
    target.tvMin = finder.castView(view, R.id.tv_min_spo2, "field 'tvMin'");
    view = finder.findRequiredView(source, R.id.tv_abnormal_spo2, "field 'tvAbnormal'");
    target.tvAbnormal = finder.castView(view, R.id.tv_abnormal_spo2, "field 'tvAbnormal'");
    view = finder.findRequiredView(source, R.id.lineChart, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.lineChart, "field 'mLineChart'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'");
    target.rlNetError = finder.castView(view, R.id.rl_net_error, "field 'rlNetError'");
    // The reconnect button is looked up only to attach a listener and no field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener swallows rapid repeat clicks, so a quick double tap starts one
      // reload rather than two.
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls every bound field so the fragment keeps no view references after onDestroyView; the
   * click listener stays attached to the button itself.
   */
  @Override public void unbind(T target) {
    target.tvNum = null;
    target.tvAvg = null;
    target.tvMax = null;
    target.tvMin = null;
    target.tvAbnormal = null;
    target.mLineChart = null;
    target.layoutLoading = null;
    target.ivNodata = null;
    target.rlNetError = null;
  }
}
