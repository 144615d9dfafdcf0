/*
 * Binds the five views of a NickNameActivity by id and attaches the next button's click handler.
 * unbind nulls the view fields but leaves the listener on the button.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class NickNameActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.NickNameActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the btnNext field and the click listener, so the description
        // names both for the error raised when the id is missing.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        // The debouncing wrapper filters out rapid repeat clicks before forwarding to the
        // activity's no-argument onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickName'");
        target.etNickName = finder.castView(view, R.id.et_nickname, "field 'etNickName'");
        view = finder.findRequiredView(source, R.id.et_cert, "field 'etCert'");
        target.etCert = finder.castView(view, R.id.et_cert, "field 'etCert'");
        view = finder.findRequiredView(source, R.id.et_tele, "field 'etTele'");
        target.etTele = finder.castView(view, R.id.et_tele, "field 'etTele'");
    }

    @Override public void unbind(T target) {
        target.btnNext = null;
        target.tvTitle = null;
        target.etNickName = null;
        target.etCert = null;
        target.etTele = null;
    }
}
