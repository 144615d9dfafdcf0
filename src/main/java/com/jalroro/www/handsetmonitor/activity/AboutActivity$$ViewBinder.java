/*
 * Wires AboutActivity's six annotated fields to views in its layout and sends clicks on the two
 * image buttons to the activity's onClick. It uses ButterKnife's debouncing listener, which
 * ignores rapid repeat clicks. bind must run after the layout is set, since every lookup is
 * required. unbind nulls the fields only.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field in that error. castView casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_spo2_version, "field 'tvSpo2Version'");
    target.tvSpo2Version = finder.castView(view, R.id.tv_spo2_version, "field 'tvSpo2Version'");
    view = finder.findRequiredView(source, R.id.tv_hrm_version, "field 'tvHrmVersion'");
    target.tvHrmVersion = finder.castView(view, R.id.tv_hrm_version, "field 'tvHrmVersion'");
    view = finder.findRequiredView(source, R.id.tv_bp_version, "field 'tvBpVersion'");
    target.tvBpVersion = finder.castView(view, R.id.tv_bp_version, "field 'tvBpVersion'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // Both image buttons share one onClick, and the activity's switch tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_introduce, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_suggestion, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the six fields are cleared, so the click listeners stay attached to the two image views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvVersion = null;
    target.tvSpo2Version = null;
    target.tvHrmVersion = null;
    target.tvBpVersion = null;
    target.ivTitleLeft = null;
  }
}
