/*
 * Connects PersonalInfoActivity's view fields and click handlers to the views of its inflated
 * layout. bind looks up each id in source, casts it to the field's declared type and stores it in
 * the target. It then attaches debounced click listeners that forward to target.onClick(View),
 * target.onClick() or target.writeOptionalData(View). unbind only nulls the view fields again.
 * Every lookup is required, so bind must run after the layout is set; the activity calls
 * ButterKnife.bind(this) right after setContentView.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

/**
 * The type bound on T lets bind write the activity's package-private view fields directly and call
 * its click methods, with no reflection.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is resolved in declaration order, and a missing id fails at the first absent view.
   * The final view is therefore not in a half-filled state that later callbacks could meet
   * silently.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message that findRequiredView and castView raise
    // when the id is absent or has the wrong type. It does not affect which view is found.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_tele, "field 'tvTele'");
    target.tvTele = finder.castView(view, R.id.tv_tele, "field 'tvTele'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_cert, "field 'tvCert'");
    target.tvCert = finder.castView(view, R.id.tv_cert, "field 'tvCert'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_chronic, "field 'tvChronic'");
    target.tvChronic = finder.castView(view, R.id.tv_chronic, "field 'tvChronic'");
    view = finder.findRequiredView(source, R.id.fl_chronic, "field 'flChronic'");
    target.flChronic = finder.castView(view, R.id.fl_chronic, "field 'flChronic'");
    view = finder.findRequiredView(source, R.id.tv_allergy, "field 'tvAllergy'");
    target.tvAllergy = finder.castView(view, R.id.tv_allergy, "field 'tvAllergy'");
    view = finder.findRequiredView(source, R.id.fl_allergy, "field 'flAllergy'");
    target.flAllergy = finder.castView(view, R.id.fl_allergy, "field 'flAllergy'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.view_div, "field 'viewDiv'");
    // viewDiv is declared as a plain View, so no cast is needed and the found view is stored as
    // is.
    target.viewDiv = view;
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'");
    target.rlNetError = finder.castView(view, R.id.rl_net_error, "field 'rlNetError'");
    view = finder.findRequiredView(source, R.id.tv_waistline, "field 'tvWaistline'");
    target.tvWaistline = finder.castView(view, R.id.tv_waistline, "field 'tvWaistline'");
    view = finder.findRequiredView(source, R.id.tv_hipline, "field 'tvHipline'");
    target.tvHipline = finder.castView(view, R.id.tv_hipline, "field 'tvHipline'");
    view = finder.findRequiredView(source, R.id.tv_abo_bloodtype, "field 'tvAboBloodtype'");
    target.tvAboBloodtype = finder.castView(view, R.id.tv_abo_bloodtype, "field 'tvAboBloodtype'");
    view = finder.findRequiredView(source, R.id.tv_rh_bloodtype, "field 'tvRhBloodtype'");
    target.tvRhBloodtype = finder.castView(view, R.id.tv_rh_bloodtype, "field 'tvRhBloodtype'");
    // The ten detail rows share one handler; the activity's onClick(View) switches on the clicked
    // view's id. The debouncing listener drops extra clicks that arrive before the previous one
    // has been handled.
    view = finder.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_height, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cert, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tele, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_addr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_chronic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_allergy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reconnect button calls the no-argument onClick overload, which simply reloads the
    // profile.
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    // The four optional-measure rows go to writeOptionalData, which does not run the logoutType
    // check that onClick(View) does.
    view = finder.findRequiredView(source, R.id.rl_waistline, "method 'writeOptionalData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.writeOptionalData(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_hipline, "method 'writeOptionalData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.writeOptionalData(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_abo_bloodtype, "method 'writeOptionalData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.writeOptionalData(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_rh_bloodtype, "method 'writeOptionalData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.writeOptionalData(v);
      }
    });
  }

  /**
   * Only the view fields are cleared. Listeners stay attached to their views, and the views
   * themselves are released with the layout.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvTele = null;
    target.tvAddr = null;
    target.tvDate = null;
    target.tvCert = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvChronic = null;
    target.flChronic = null;
    target.tvAllergy = null;
    target.flAllergy = null;
    target.layoutLoading = null;
    target.ivNodata = null;
    target.tvLoading = null;
    target.viewDiv = null;
    target.rlNetError = null;
    target.tvWaistline = null;
    target.tvHipline = null;
    target.tvAboBloodtype = null;
    target.tvRhBloodtype = null;
  }
}
