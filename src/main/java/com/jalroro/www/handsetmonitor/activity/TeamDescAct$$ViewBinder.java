/*
 * Looks up five required views in the source by id, casts each and stores it in the matching
 * TeamDescAct field. It also wires the reconnect button to target.onClick(). unbind clears the
 * same five fields. The description string passed with each lookup names the field or method in
 * the error ButterKnife raises when a required view is missing.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class TeamDescAct$$ViewBinder<T extends TeamDescAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.srf, "field 'srf'");
    target.srf = (SwipeRefreshLayout) finder.castView(view, R.id.srf, "field 'srf'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'");
    target.rlNetError = (RelativeLayout) finder.castView(view, R.id.rl_net_error, "field 'rlNetError'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = (ImageView) finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    // The button is not kept in a field, so unbind has nothing to clear for it. Its listener
    // filters rapid repeated clicks before calling target.onClick().
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * This clears only the five fields set in bind; it does not remove the button's listener.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.srf = null;
    target.rlNetError = null;
    target.ivNodata = null;
  }
}
