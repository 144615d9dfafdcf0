/*
 * Connects PrescriptionAct to its inflated layout: bind looks up each view by resource id, casts
 * it to the type of the matching field and stores it on the target, and attaches click handlers to
 * the save and reconnect buttons. unbind clears the same fields. bind has to run before the
 * activity touches any of these fields, and both buttons lead to the same onClick on the target.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class PrescriptionAct$$ViewBinder<T extends PrescriptionAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids makes binding fail
   * with the quoted field name in the message instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycleView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.tv_total_cost, "field 'tvTotalCost'");
    target.tvTotalCost = finder.castView(view, R.id.tv_total_cost, "field 'tvTotalCost'");
    view = finder.findRequiredView(source, R.id.rl_total, "field 'rlTotal'");
    target.rlTotal = finder.castView(view, R.id.rl_total, "field 'rlTotal'");
    view = finder.findRequiredView(source, R.id.tv_doc_step, "field 'tvDocStep'");
    target.tvDocStep = finder.castView(view, R.id.tv_doc_step, "field 'tvDocStep'");
    view = finder.findRequiredView(source, R.id.tv_doc_sug_desc, "field 'tvDocSugDesc'");
    target.tvDocSugDesc = finder.castView(view, R.id.tv_doc_sug_desc, "field 'tvDocSugDesc'");
    view = finder.findRequiredView(source, R.id.tv_doc_sug, "field 'tvDocSug'");
    target.tvDocSug = finder.castView(view, R.id.tv_doc_sug, "field 'tvDocSug'");
    view = finder.findRequiredView(source, R.id.ll_doc_sug, "field 'llDocSug'");
    target.llDocSug = finder.castView(view, R.id.ll_doc_sug, "field 'llDocSug'");
    // The description names both the field and the handler because this one view serves as both.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The debouncing listener drops taps that arrive while a previous click is still being
    // dispatched. It forwards the clicked view so that onClick can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'");
    target.rlNetError = finder.castView(view, R.id.rl_net_error, "field 'rlNetError'");
    // The reconnect button gets only a click handler and no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops holding its views. The click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mRecycleView = null;
    target.tvTotalCost = null;
    target.rlTotal = null;
    target.tvDocStep = null;
    target.tvDocSugDesc = null;
    target.tvDocSug = null;
    target.llDocSug = null;
    target.btnSave = null;
    target.ivNodata = null;
    target.rlNetError = null;
  }
}
