/*
 * Wires the login screen's views into the LoginActivity fields and sends clicks on five views to
 * its single onClick method. bind looks up each view by id from the source, casts it to the
 * field's type and attaches a click listener. unbind later clears the fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from the layout, and castView checks that the
    // view has the field's widget type; the quoted text names the field in that error.
    target.etLoginUsername = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_login_username, "field 'etLoginUsername'"), R.id.et_login_username, "field 'etLoginUsername'");
    target.etLoginPassword = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'"), R.id.et_login_password, "field 'etLoginPassword'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // One local is reused so each checkbox can be both stored in a field and given a listener from
    // a single lookup.
    View view;
    view = finder.findRequiredView(source, R.id.cb, "field 'cb' and method 'onClick'");
    target.cb = (CheckBox) finder.castView(view, R.id.cb, "field 'cb'");
    // DebouncingOnClickListener collapses rapid repeat taps, so target.onClick runs once per
    // burst; every listener here forwards the tapped view so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_protocol, "field 'cb_protocol' and method 'onClick'");
    target.cb_protocol = (CheckBox) finder.castView(view, R.id.cb_protocol, "field 'cb_protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button and the two info images get a listener only, with no field, so the activity
    // cannot reach them directly.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_item_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are nulled; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.tvTitle = null;
    target.cb = null;
    target.cb_protocol = null;
  }
}
