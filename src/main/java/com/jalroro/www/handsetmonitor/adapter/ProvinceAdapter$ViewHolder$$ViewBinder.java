/*
 * Fills ProvinceAdapter.ViewHolder.tv_text from the tv_text view in the given row, failing if the
 * row lacks it, and clears the field on unbind.
 */
package com.jalroro.www.handsetmonitor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class ProvinceAdapter$ViewHolder$$ViewBinder<T extends com.jalroro.www.handsetmonitor.adapter.ProvinceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  @Override
  public void unbind(T target) {
    target.tv_text = null;
  }
}
