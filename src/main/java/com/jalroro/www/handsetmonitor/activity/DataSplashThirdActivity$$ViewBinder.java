/*
 * Connects DataSplashThirdActivity's bound fields to the views of its layout. bind looks up each
 * required view by id and casts it into the matching field. It then wires debounced click
 * listeners that send taps on the next button to OnClick(View) and taps on the add text to
 * onViewClicked(). unbind sets the five fields back to null, but the click listeners stay on the
 * views.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class DataSplashThirdActivity$$ViewBinder<T extends DataSplashThirdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every id here
    // must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.tv_title_second, "field 'tvTitleSecond'");
    target.tvTitleSecond = finder.castView(view, R.id.tv_title_second, "field 'tvTitleSecond'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'OnClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // DebouncingOnClickListener ignores a second tap that comes right after the first, so one
    // press cannot trigger OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_chronic_disease, "field 'lvChronicDisease'");
    target.lvChronicDisease = finder.castView(view, R.id.lv_chronic_disease, "field 'lvChronicDisease'");
    view = finder.findRequiredView(source, R.id.tv_add_second, "field 'tvAddSecond' and method 'onViewClicked'");
    target.tvAddSecond = finder.castView(view, R.id.tv_add_second, "field 'tvAddSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitleSecond = null;
    target.tvDescription = null;
    target.btnNext = null;
    target.lvChronicDisease = null;
    target.tvAddSecond = null;
  }
}
