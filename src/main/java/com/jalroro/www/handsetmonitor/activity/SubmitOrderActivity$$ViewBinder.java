/*
 * Binds the views of SubmitOrderActivity's layout to the activity's fields and attaches its click
 * handlers, for ButterKnife.bind to call. bind looks up each id in source, casts the view to the
 * field's type and stores it on target. Five ids route clicks to target.OnClick(View), and
 * btn_reConn routes to the no-argument target.onClick(). unbind sets the stored field references
 * back to null.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class SubmitOrderActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws when source has no view with the id, and the
   * quoted string names the field or method in that error. A layout missing any of these ids
   * therefore fails here rather than later on a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.etMsg = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.et_msg, "field 'etMsg'"), R.id.et_msg, "field 'etMsg'");
    target.llContainer = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");
    target.tvName = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvSex = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
    target.tvTelephone = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'"), R.id.tv_telephone, "field 'tvTelephone'");
    target.tvDocTeamName = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_doc_teamName, "field 'tvDocTeamName'"), R.id.tv_doc_teamName, "field 'tvDocTeamName'");
    target.layoutLoading = finder.castView((android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'"), R.id.layout_loading, "field 'layoutLoading'");
    target.rlNetError = finder.castView((android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'"), R.id.rl_net_error, "field 'rlNetError'");
    target.mContainer = finder.castView((android.widget.LinearLayout) finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
    // The field name differs from the id here: mTextView holds tv_total_cost.
    target.mTextView = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_total_cost, "field 'mTextView'"), R.id.tv_total_cost, "field 'mTextView'");
    target.mTotal = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_total, "field 'mTotal'"), R.id.tv_total, "field 'mTotal'");
    target.mTitle = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'"), R.id.tv_title, "field 'mTitle'");
    target.tvAddr = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'"), R.id.tv_addr, "field 'tvAddr'");
    // One lookup serves both the tvTime field and its click listener, so the same view object gets
    // both.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'OnClick'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
    target.tvFreight = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'"), R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'OnClick'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
    target.cb_alipay = finder.castView((android.widget.CheckBox) finder.findRequiredView(source, R.id.cb_alipay, "field 'cb_alipay'"), R.id.cb_alipay, "field 'cb_alipay'");
    target.cb_wechat = finder.castView((android.widget.CheckBox) finder.findRequiredView(source, R.id.cb_wechat, "field 'cb_wechat'"), R.id.cb_wechat, "field 'cb_wechat'");
    // iv_addr, rl_alipay and rl_wechat have no field; only the listener is set. All three share
    // the OnClick(View) switch, which branches on v.getId().
    view = finder.findRequiredView(source, R.id.iv_addr, "method 'OnClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_alipay, "method 'OnClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wechat, "method 'OnClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.OnClick(v);
      }
    });
    // This listener calls the no-argument onClick(), a separate method from OnClick(View), which
    // reruns loadOrders.
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls only the eighteen fields; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etMsg = null;
    target.llContainer = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvTelephone = null;
    target.tvDocTeamName = null;
    target.layoutLoading = null;
    target.rlNetError = null;
    target.mContainer = null;
    target.mTextView = null;
    target.mTotal = null;
    target.mTitle = null;
    target.tvAddr = null;
    target.tvTime = null;
    target.tvFreight = null;
    target.btnConfirm = null;
    target.cb_alipay = null;
    target.cb_wechat = null;
  }
}
