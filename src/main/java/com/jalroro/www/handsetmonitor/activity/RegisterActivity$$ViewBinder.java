/*
 * Looks up each widget of the register screen by its resource id in the given source and stores it
 * in the matching field of the target activity. The get-code, register and back-to-login buttons
 * also get a click listener that forwards to the target's onClick. unbind clears the same twelve
 * fields, so bind must run before any field is used, and nothing may read the fields after unbind.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails at once, with the quoted text naming the field, if the id is absent from the
   * source or the view has the wrong type. The single local view variable is reused for every id,
   * so each listener is attached to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_telephone, "field 'etTelephone'");
    target.etTelephone = finder.castView(view, R.id.et_telephone, "field 'etTelephone'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
    target.etVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'etVerificationCode'");
    view = finder.findRequiredView(source, R.id.et_set_password, "field 'etSetPassword'");
    target.etSetPassword = finder.castView(view, R.id.et_set_password, "field 'etSetPassword'");
    view = finder.findRequiredView(source, R.id.et_set_password_again, "field 'etSetPasswordAgain'");
    target.etSetPasswordAgain = finder.castView(view, R.id.et_set_password_again, "field 'etSetPasswordAgain'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'onClick'");
    target.btnGetVerificationCode = finder.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'");
    // The debouncing wrapper lets one click through until the main thread has moved on, so a fast
    // double tap calls onClick only once. All three buttons share that one target method, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_image_code, "field 'etImageCode'");
    target.etImageCode = finder.castView(view, R.id.et_image_code, "field 'etImageCode'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back_login, "field 'btnBackLogin' and method 'onClick'");
    target.btnBackLogin = finder.castView(view, R.id.btn_back_login, "field 'btnBackLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The image-code view gets no listener here; the activity sets its own click handler on it
    // after binding.
    view = finder.findRequiredView(source, R.id.iv_get_image_code, "field 'ivGetImageCode'");
    target.ivGetImageCode = finder.castView(view, R.id.iv_get_image_code, "field 'ivGetImageCode'");
  }

  /**
   * Setting every field to null lets the views be released, so code that runs later, such as a
   * network callback, has to check a field for null before using it.
   */
  @Override public void unbind(T target) {
    target.etTelephone = null;
    target.etVerificationCode = null;
    target.etSetPassword = null;
    target.etSetPasswordAgain = null;
    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.btnGetVerificationCode = null;
    target.etImageCode = null;
    target.btnRegister = null;
    target.btnBackLogin = null;
    target.ivGetImageCode = null;
  }
}
