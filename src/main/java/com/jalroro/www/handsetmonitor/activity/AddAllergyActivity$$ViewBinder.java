/*
 * Wires AddAllergyActivity's three annotated fields to views in its layout. It sends clicks on the
 * confirm button to onViewClicked through a debouncing listener that ignores rapid repeats. unbind
 * nulls the fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class AddAllergyActivity$$ViewBinder<T extends AddAllergyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_name_allergy, "field 'etNameAllergy'");
    target.etNameAllergy = finder.castView(view, R.id.et_name_allergy, "field 'etNameAllergy'");
    // One required lookup serves both the field and the click binding, so if this view is missing
    // both fail together.
    view = finder.findRequiredView(source, R.id.btn_ok_addallergy, "field 'btnOkAddallergy' and method 'onViewClicked'");
    target.btnOkAddallergy = finder.castView(view, R.id.btn_ok_addallergy, "field 'btnOkAddallergy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etNameAllergy = null;
    target.btnOkAddallergy = null;
  }
}
