/*
 * Binds AddrCityActivity's list and title fields to their views by id, failing with the field name
 * if either is missing or of the wrong type, and clears both fields in unbind. No click listeners
 * are attached here.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class AddrCityActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.AddrCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTitle = null;
  }
}
