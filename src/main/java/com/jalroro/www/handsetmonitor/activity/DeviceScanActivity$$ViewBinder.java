/*
 * Binds DeviceScanActivity's title, device RecyclerView and SwipeRefreshLayout fields to their
 * views by id and casts each to its field type; a missing id makes bind fail with the quoted
 * description. unbind sets all three fields to null, so delayed work that runs after the activity
 * is destroyed can find srf null.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class DeviceScanActivity$$ViewBinder<T extends DeviceScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.srf, "field 'srf'");
    target.srf = finder.castView(view, R.id.srf, "field 'srf'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.srf = null;
  }
}
