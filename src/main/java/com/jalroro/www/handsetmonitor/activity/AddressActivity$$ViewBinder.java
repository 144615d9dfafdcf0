/*
 * Connects AddressActivity's RecyclerView and title fields to the views recycleView and tv_title,
 * and routes clicks on tv_add to the target's OnClick. bind requires each of the three views to
 * exist and casts the two views held in fields. unbind clears only the fields and leaves the click
 * listener attached.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_title, "field 'mTextView'");
    // tv_add is not stored in a field and is only used to attach the listener.
    view = finder.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTextView = null;
  }
}
