/*
 * Binds eight widget fields of DataSplashFirstActivity to views by resource ID and routes taps on
 * the next button to the activity's onClick. Unbinding clears the fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class DataSplashFirstActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.DataSplashFirstActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description if the ID is missing. castView then
   * converts the view to the field's type, such as RadioGroup or NumberPicker.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rg_sex, "field 'rgSex'");
    view = finder.findRequiredView(source, R.id.np_user_birth_year, "field 'npUserBirthYear'");
    target.npUserBirthYear = finder.castView(view, R.id.np_user_birth_year, "field 'npUserBirthYear'");
    view = finder.findRequiredView(source, R.id.np_user_birth_month, "field 'npUserBirthMonth'");
    target.npUserBirthMonth = finder.castView(view, R.id.np_user_birth_month, "field 'npUserBirthMonth'");
    view = finder.findRequiredView(source, R.id.np_user_height, "field 'npUserHeight'");
    target.npUserHeight = finder.castView(view, R.id.np_user_height, "field 'npUserHeight'");
    view = finder.findRequiredView(source, R.id.np_user_weight, "field 'npUserWeight'");
    target.npUserWeight = finder.castView(view, R.id.np_user_weight, "field 'npUserWeight'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rbMan'");
    target.rbMan = finder.castView(view, R.id.rb_man, "field 'rbMan'");
    view = finder.findRequiredView(source, R.id.rb_woman, "field 'rbWoman'");
    target.rbWoman = finder.castView(view, R.id.rb_woman, "field 'rbWoman'");
    // The next button is looked up only to attach its listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the eight fields are nulled. The listener set on the next button is not touched here.
   */
  @Override public void unbind(T target) {
    target.rgSex = null;
    target.npUserBirthYear = null;
    target.npUserBirthMonth = null;
    target.npUserHeight = null;
    target.npUserWeight = null;
    target.tvTitle = null;
    target.rbMan = null;
    target.rbWoman = null;
  }
}
