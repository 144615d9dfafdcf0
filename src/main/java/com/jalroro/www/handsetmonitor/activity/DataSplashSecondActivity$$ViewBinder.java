/*
 * Finds the five annotated views of DataSplashSecondActivity in the source and assigns them to its
 * fields. It attaches debounced click listeners that forward btn_next clicks to onClick(View) and
 * tv_add_second clicks to onViewClicked(). unbind clears the fields again.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import com.jalroro.www.handsetmonitor.R;

public class DataSplashSecondActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.DataSplashSecondActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the id is absent, so each of these ids
   * must be in the layout before bind runs.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_chronic_disease, "field 'lvChronicDisease'");
    target.lvChronicDisease = finder.castView(view, R.id.lv_chronic_disease, "field 'lvChronicDisease'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDeSc'");
    target.tvDeSc = finder.castView(view, R.id.tv_description, "field 'tvDeSc'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on btn_next does
    // not run onClick twice in a row.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_second, "field 'tvTitleSecond'");
    target.tvTitleSecond = finder.castView(view, R.id.tv_title_second, "field 'tvTitleSecond'");
    view = finder.findRequiredView(source, R.id.tv_add_second, "field 'tvAddSecond' and method 'onViewClicked'");
    target.tvAddSecond = finder.castView(view, R.id.tv_add_second, "field 'tvAddSecond'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the field references are dropped; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.lvChronicDisease = null;
    target.tvDeSc = null;
    target.btnNext = null;
    target.tvTitleSecond = null;
    target.tvAddSecond = null;
  }
}
