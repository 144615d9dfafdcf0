/*
 * Wires the ForgetPasswordActivity layout to its fields by view ID: bind looks up each of nine
 * required views, casts it to the field's type and stores it on the activity, and gives the
 * verification-code and confirm buttons click listeners that call the activity's onClick. unbind
 * clears all nine fields, but the listeners stay on the views. The description strings passed with
 * each lookup name the field and are used in the error reported when the view is absent or of the
 * wrong type.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_telephone, "field 'etTelephone'");
        target.etTelephone = finder.castView(view, R.id.et_telephone, "field 'etTelephone'");
        view = finder.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'onClick'");
        target.btnGetVerificationCode = finder.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'");
        // The debouncing listener collapses clicks delivered in quick succession into one onClick
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_set_password, "field 'etSetPassword'");
        target.etSetPassword = finder.castView(view, R.id.et_set_password, "field 'etSetPassword'");
        view = finder.findRequiredView(source, R.id.et_set_password_again, "field 'etSetPasswordAgain'");
        target.etSetPasswordAgain = finder.castView(view, R.id.et_set_password_again, "field 'etSetPasswordAgain'");
        view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
        target.etVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'etVerificationCode'");
        view = finder.findRequiredView(source, R.id.et_image_code, "field 'etImageCode'");
        target.etImageCode = finder.castView(view, R.id.et_image_code, "field 'etImageCode'");
        view = finder.findRequiredView(source, R.id.iv_get_image_code, "field 'ivGetImageCode'");
        target.ivGetImageCode = finder.castView(view, R.id.iv_get_image_code, "field 'ivGetImageCode'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.etTelephone = null;
        target.btnGetVerificationCode = null;
        target.etSetPassword = null;
        target.etSetPasswordAgain = null;
        target.etVerificationCode = null;
        target.etImageCode = null;
        target.ivGetImageCode = null;
        target.btnConfirm = null;
    }
}
