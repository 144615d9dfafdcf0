/*
 * Finds the title text and the web view of the link screen by id in the given source and stores
 * them in the target activity; unbind sets both fields back to null, and no listeners are
 * attached.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class RegisterLinkActivity$$ViewBinder<T extends RegisterLinkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of another type fails here with an error naming the field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.wv_register_link, "field 'wvRegisterLink'");
    target.wvRegisterLink = finder.castView(view, R.id.wv_register_link, "field 'wvRegisterLink'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.wvRegisterLink = null;
  }
}
