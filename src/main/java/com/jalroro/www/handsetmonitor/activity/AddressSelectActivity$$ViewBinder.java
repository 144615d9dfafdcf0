/*
 * Copies the five views the address screen uses from the inflated layout into the matching fields
 * of the target activity, and clears them again on unbind. Each lookup goes through
 * findRequiredView, so a missing id stops binding with an error quoting the field description
 * string; castView then converts the view to the field's declared type.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class AddressSelectActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.AddressSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_province, "field 'rvProvince'");
    target.rvProvince = finder.castView(view, R.id.rv_province, "field 'rvProvince'");
    view = finder.findRequiredView(source, R.id.rv_city, "field 'rvCity'");
    target.rvCity = finder.castView(view, R.id.rv_city, "field 'rvCity'");
    view = finder.findRequiredView(source, R.id.rv_country, "field 'rvCountry'");
    target.rvCountry = finder.castView(view, R.id.rv_country, "field 'rvCountry'");
    view = finder.findRequiredView(source, R.id.rv_street, "field 'rvStreet'");
    target.rvStreet = finder.castView(view, R.id.rv_street, "field 'rvStreet'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind filled, so the activity keeps no view references after unbind.
    target.tvTitle = null;
    target.rvProvince = null;
    target.rvCity = null;
    target.rvCountry = null;
    target.rvStreet = null;
  }
}
