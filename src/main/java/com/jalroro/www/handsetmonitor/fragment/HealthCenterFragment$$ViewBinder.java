/*
 * Connects the health center fragment to its inflated layout. The three view fields are filled by
 * looking each id up and casting it to the field's declared type. Eight click targets each get a
 * debouncing listener that forwards to one of the fragment's handlers: onClick(View), goNews(View)
 * or the no-argument onClick(). unbind clears only the fields.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

/**
 * The fields are assigned directly, so they must not be private in the fragment. The binder sits
 * in the same package for that reason.
 */
public class HealthCenterFragment$$ViewBinder<T extends HealthCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error raised when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.home_top_vp, "field 'homeTopVp'");
    target.homeTopVp = finder.castView(view, R.id.home_top_vp, "field 'homeTopVp'");
    view = finder.findRequiredView(source, R.id.tv_today_target, "field 'tvTodayTarget'");
    target.tvTodayTarget = finder.castView(view, R.id.tv_today_target, "field 'tvTodayTarget'");
    view = finder.findRequiredView(source, R.id.tv_day_step, "field 'tvDayStep'");
    target.tvDayStep = finder.castView(view, R.id.tv_day_step, "field 'tvDayStep'");
    // The four feature tiles share one onClick(View), which tells them apart by v.getId().
    view = finder.findRequiredView(source, R.id.health_test, "method 'onClick'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.health_file, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_drug, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chemical_team, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three bottom news entries all forward to goNews, which turns the clicked id into a list
    // index.
    view = finder.findRequiredView(source, R.id.home_bottom_1, "method 'goNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNews(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_bottom_2, "method 'goNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNews(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_bottom_3, "method 'goNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNews(v);
      }
    });
    // Unlike the other seven, this one calls the no-argument onClick overload, so the clicked view
    // is not passed on.
    view = finder.findRequiredView(source, R.id.ll_step_number, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners stay on the views and are discarded with
    // the layout.
    target.homeTopVp = null;
    target.tvTodayTarget = null;
    target.tvDayStep = null;
  }
}
