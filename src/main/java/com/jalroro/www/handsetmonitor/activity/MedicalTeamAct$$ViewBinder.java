/*
 * Connects MedicalTeamAct's view fields to its layout and routes its clicks. bind looks up each
 * required view by resource id in source, casts it into the matching field on target, and adds a
 * listener that forwards to target.onClick on the four address fields and the reconnect button.
 * unbind nulls the same fields, but the click listeners set during bind stay on the views.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class MedicalTeamAct$$ViewBinder<T extends MedicalTeamAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field so that ButterKnife's error points at the binding that broke.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tb_chemical_studio, "field 'tbChemicalStudio'");
    target.tbChemicalStudio = finder.castView(view, R.id.tb_chemical_studio, "field 'tbChemicalStudio'");
    view = finder.findRequiredView(source, R.id.vp_chemical_studio, "field 'vpChemicalStudio'");
    target.vpChemicalStudio = finder.castView(view, R.id.vp_chemical_studio, "field 'vpChemicalStudio'");
    view = finder.findRequiredView(source, R.id.tv_addr_province, "field 'tvAddrProvince' and method 'onClick'");
    target.tvAddrProvince = finder.castView(view, R.id.tv_addr_province, "field 'tvAddrProvince'");
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a fast
    // double tap sends one address request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addr_city, "field 'tvAddrCity' and method 'onClick'");
    target.tvAddrCity = finder.castView(view, R.id.tv_addr_city, "field 'tvAddrCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addr_country, "field 'tvAddrCountry' and method 'onClick'");
    target.tvAddrCountry = finder.castView(view, R.id.tv_addr_country, "field 'tvAddrCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addr_street, "field 'tvAddrStreet' and method 'onClick'");
    target.tvAddrStreet = finder.castView(view, R.id.tv_addr_street, "field 'tvAddrStreet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
    // The view with id rl_net_error is stored in the ivNetError field and cast to that field's
    // declared RelativeLayout type.
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'ivNetError'");
    target.ivNetError = finder.castView(view, R.id.rl_net_error, "field 'ivNetError'");
    // The reconnect button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset here, so target must be bound again before any of these views are
    // used.
    target.tvTitle = null;
    target.tbChemicalStudio = null;
    target.vpChemicalStudio = null;
    target.tvAddrProvince = null;
    target.tvAddrCity = null;
    target.tvAddrCountry = null;
    target.tvAddrStreet = null;
    target.tvAddr = null;
    target.rlLoading = null;
    target.ivNetError = null;
  }
}
