/*
 * Connects DocTeamDescActivity's title text, list and next button to their layout views, and sends
 * clicks on the button to the activity's no-argument onClick; unbind clears all three fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class DocTeamDescActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.DocTeamDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_chronic_disease, "field 'lvChronicDisease'");
    target.lvChronicDisease = finder.castView(view, R.id.lv_chronic_disease, "field 'lvChronicDisease'");
    // The button is the only clickable binding here; its listener is debounced, so a quick double
    // tap is delivered as one click.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // onClick takes no argument, so the clicked view is dropped.
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvChronicDisease = null;
    target.btnNext = null;
  }
}
