/*
 * Connects GuideActivity's three view fields to their layout views and wires the go_main button to
 * the activity's onClick, through Butter Knife's binding interface. bind must run after the layout
 * is set, because each lookup is required and fails when the id is absent. unbind clears the same
 * three fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'vpGuide'");
    target.vpGuide = finder.castView(view, R.id.vp_guide, "field 'vpGuide'");
    view = finder.findRequiredView(source, R.id.cpi_guide, "field 'cpiGuide'");
    target.cpiGuide = finder.castView(view, R.id.cpi_guide, "field 'cpiGuide'");
    view = finder.findRequiredView(source, R.id.go_main, "field 'goMain' and method 'onClick'");
    target.goMain = finder.castView(view, R.id.go_main, "field 'goMain'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p1) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.vpGuide = null;
    target.cpiGuide = null;
    target.goMain = null;
  }
}
