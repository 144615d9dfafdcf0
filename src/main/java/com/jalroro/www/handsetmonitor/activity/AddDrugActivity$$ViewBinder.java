/*
 * Connects each AddDrugActivity widget field to its view in the layout and sends clicks on those
 * views to the activity's single onClick method. bind looks up every id as a required view, casts
 * it to the field's widget type and attaches a debouncing listener that forwards the click, for
 * every id except the title. unbind clears the same nine fields, so the fields are usable only
 * between bind and unbind.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class AddDrugActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.AddDrugActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field and method each view serves, so a missing id or a view
   * of the wrong type fails with a message naming that field. Taps that arrive while an earlier
   * click is still being debounced are dropped before reaching onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_drug_img, "field 'ivDrugImg' and method 'onClick'");
    target.ivDrugImg = (ImageView) finder.castView(view, R.id.iv_drug_img, "field 'ivDrugImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_eat_singledose, "field 'tvEatSingledose' and method 'onClick'");
    target.tvEatSingledose = (TextView) finder.castView(view, R.id.tv_eat_singledose, "field 'tvEatSingledose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_eat_frequency, "field 'tvEatFrequency' and method 'onClick'");
    target.tvEatFrequency = (TextView) finder.castView(view, R.id.tv_eat_frequency, "field 'tvEatFrequency'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_eat_method, "field 'tvEatMethod' and method 'onClick'");
    target.tvEatMethod = (TextView) finder.castView(view, R.id.tv_eat_method, "field 'tvEatMethod'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The title is looked up and cast like the others but gets no click listener, matching its
    // absence from the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // onClick has no branch for this id, so the forwarded click passes through its switch without
    // any action.
    view = finder.findRequiredView(source, R.id.et_drugName, "field 'etDrugName' and method 'onClick'");
    target.etDrugName = (EditText) finder.castView(view, R.id.et_drugName, "field 'etDrugName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_begintime, "field 'tvBiginTime' and method 'onClick'");
    target.tvBiginTime = (TextView) finder.castView(view, R.id.tv_begintime, "field 'tvBiginTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = (TextView) finder.castView(view, R.id.tv_endtime, "field 'tvEndTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_saveDrugInfo, "field 'btnSaveDrugInfo' and method 'onClick'");
    target.btnSaveDrugInfo = (Button) finder.castView(view, R.id.btn_saveDrugInfo, "field 'btnSaveDrugInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.ivDrugImg = null;
    target.tvEatSingledose = null;
    target.tvEatFrequency = null;
    target.tvEatMethod = null;
    target.tvTitle = null;
    target.etDrugName = null;
    target.tvBiginTime = null;
    target.tvEndTime = null;
    target.btnSaveDrugInfo = null;
  }
}
