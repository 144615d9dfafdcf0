/*
 * Fills an order-detail screen's view fields from its inflated layout and wires the pay button's
 * click. bind looks up each view ID in source, casts it to the field's declared type and stores it
 * on the target, so the target's fields are usable only after bind has run. unbind sets the same
 * fields back to null so the screen no longer holds its views. The target must declare every field
 * this binder writes as reachable from this package, which is why those fields are not private.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

/**
 * Generic over T so the same binder serves OrderDescActivity and any subclass of it, with each
 * field write resolving against T.
 */
public class OrderDescActivity$$ViewBinder<T extends OrderDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is looked up once, stored on the target, and
    // the local is then overwritten by the next lookup.
    View view;
    // findRequiredView throws an exception naming the field when the ID is absent from source, so
    // a layout missing any of these IDs stops bind at that point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // The listener goes on the found view, which is the same object just stored in btnPay. The
    // debouncing base class drops clicks that arrive in quick succession, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it; the click goes straight to the
        // activity's no-argument handler.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_doc_order_content, "field 'tvDocOrderContent'");
    target.tvDocOrderContent = finder.castView(view, R.id.tv_doc_order_content, "field 'tvDocOrderContent'");
    view = finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.tv_service_time, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.btn_bottom_center, "field 'btnBottomCenter'");
    target.btnBottomCenter = finder.castView(view, R.id.btn_bottom_center, "field 'btnBottomCenter'");
    view = finder.findRequiredView(source, R.id.tv_order_freight, "field 'tvOrderFreight'");
    target.tvOrderFreight = finder.castView(view, R.id.tv_order_freight, "field 'tvOrderFreight'");
    view = finder.findRequiredView(source, R.id.rl_order_freight, "field 'rlOrderFreight'");
    target.rlOrderFreight = finder.castView(view, R.id.rl_order_freight, "field 'rlOrderFreight'");
    // div, layoutOrderDesc and layoutLoading are plain View fields, so the found view is stored
    // without castView.
    view = finder.findRequiredView(source, R.id.view_div, "field 'div'");
    target.div = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_address, "field 'tvOrderAddress'");
    target.tvOrderAddress = finder.castView(view, R.id.tv_order_address, "field 'tvOrderAddress'");
    view = finder.findRequiredView(source, R.id.tv_order_address_desc, "field 'tvOrderAddressDesc'");
    target.tvOrderAddressDesc = finder.castView(view, R.id.tv_order_address_desc, "field 'tvOrderAddressDesc'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_tel_phone, "field 'tvUserTelPhone'");
    target.tvUserTelPhone = finder.castView(view, R.id.tv_user_tel_phone, "field 'tvUserTelPhone'");
    view = finder.findRequiredView(source, R.id.tv_service_time_desc, "field 'tvServiceTimeDesc'");
    target.tvServiceTimeDesc = finder.castView(view, R.id.tv_service_time_desc, "field 'tvServiceTimeDesc'");
    view = finder.findRequiredView(source, R.id.tv_order_time_desc, "field 'tvOrderTimeDesc'");
    target.tvOrderTimeDesc = finder.castView(view, R.id.tv_order_time_desc, "field 'tvOrderTimeDesc'");
    view = finder.findRequiredView(source, R.id.tv_finish_time_desc, "field 'tvFinishTimeDesc'");
    target.tvFinishTimeDesc = finder.castView(view, R.id.tv_finish_time_desc, "field 'tvFinishTimeDesc'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time_desc, "field 'tvArriveTimeDesc'");
    target.tvArriveTimeDesc = finder.castView(view, R.id.tv_arrive_time_desc, "field 'tvArriveTimeDesc'");
    view = finder.findRequiredView(source, R.id.tv_pick_user_name, "field 'tvPickUserName'");
    target.tvPickUserName = finder.castView(view, R.id.tv_pick_user_name, "field 'tvPickUserName'");
    view = finder.findRequiredView(source, R.id.iv_pick_user_star, "field 'ivPickUserStar'");
    target.ivPickUserStar = finder.castView(view, R.id.iv_pick_user_star, "field 'ivPickUserStar'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money, "field 'tvOrderTotalMoney'");
    target.tvOrderTotalMoney = finder.castView(view, R.id.tv_order_total_money, "field 'tvOrderTotalMoney'");
    view = finder.findRequiredView(source, R.id.rv_order_desc, "field 'rvOrderDesc'");
    target.rvOrderDesc = finder.castView(view, R.id.rv_order_desc, "field 'rvOrderDesc'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.layout_order_desc, "field 'layoutOrderDesc'");
    target.layoutOrderDesc = view;
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = view;
  }

  @Override
  public void unbind(T target) {
    // Nulls the same set of fields bind wrote; the click listener set on the pay button's view is
    // not removed here and stays with that view.
    target.btnPay = null;
    target.tvDocOrderContent = null;
    target.tvServiceTime = null;
    target.btnBottomCenter = null;
    target.tvOrderFreight = null;
    target.rlOrderFreight = null;
    target.div = null;
    target.tvTitle = null;
    target.tvOrderAddress = null;
    target.tvOrderAddressDesc = null;
    target.tvUserName = null;
    target.tvUserTelPhone = null;
    target.tvServiceTimeDesc = null;
    target.tvOrderTimeDesc = null;
    target.tvFinishTimeDesc = null;
    target.tvArriveTimeDesc = null;
    target.tvPickUserName = null;
    target.ivPickUserStar = null;
    target.tvOrderTotalMoney = null;
    target.rvOrderDesc = null;
    target.tvOrderStatus = null;
    target.layoutOrderDesc = null;
    target.layoutLoading = null;
  }
}
