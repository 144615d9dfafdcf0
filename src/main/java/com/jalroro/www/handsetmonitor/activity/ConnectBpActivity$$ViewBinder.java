/*
 * Connects the seven annotated view fields of ConnectBpActivity to views in the layout, and sends
 * clicks on the start and report buttons to its onViewClicked. bind looks up each id in source
 * through finder, casts the view to the field's type and stores it on target. unbind sets the same
 * seven fields back to null.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class ConnectBpActivity$$ViewBinder<T extends ConnectBpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the text used in the error when the id has no view in source, so a
    // missing view fails at bind time and not at first use.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.bt_starAbp, "field 'btStarAbp' and method 'onViewClicked'");
    target.btStarAbp = finder.castView(view, R.id.bt_starAbp, "field 'btStarAbp'");
    // The debouncing listener drops a click that follows another in quick succession, so a double
    // tap on the start button sends one start request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_report, "field 'btReport' and method 'onViewClicked'");
    target.btReport = finder.castView(view, R.id.bt_report, "field 'btReport'");
    // The report button uses the same handler as the start button; onViewClicked tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bp_connnect, "field 'tvBpConnnect'");
    target.tvBpConnnect = finder.castView(view, R.id.tv_bp_connnect, "field 'tvBpConnnect'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.ivTitleLeft = null;
    target.rlTitle = null;
    target.btStarAbp = null;
    target.btReport = null;
    target.tvBpConnnect = null;
  }
}
