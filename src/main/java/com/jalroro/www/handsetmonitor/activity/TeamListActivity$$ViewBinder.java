/*
 * Wires TeamListActivity's views for ButterKnife. bind looks up the title text and the team list
 * by id and casts each into its field on the activity; a missing view fails the bind. Clicks on
 * the next button go to the activity's onClick through a debouncing listener. unbind sets the two
 * fields back to null.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class TeamListActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.TeamListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_chronic_disease, "field 'lvChronicDisease'");
    target.lvChronicDisease = finder.castView(view, R.id.lv_chronic_disease, "field 'lvChronicDisease'");
    // The next button is looked up only to attach the click listener, so no field on the activity
    // holds it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the listener set on the next button stays attached.
    target.tvTitle = null;
    target.lvChronicDisease = null;
  }
}
