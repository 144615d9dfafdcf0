/*
 * Connects DrugHomeActivity's ten fields to its layout. bind finds each required view by id in
 * source and casts it into target. The four title views get no listener, while each of the six
 * menu text views gets a debouncing click listener that forwards the clicked view to
 * target.onViewClicked, so one method handles every entry by checking the view's id. unbind nulls
 * all ten fields and leaves the listeners attached to the views.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class DrugHomeActivity$$ViewBinder<T extends DrugHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the quoted field, so the
    // layout must contain all of these views.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // The description names both the field and the method because the same view is stored and also
    // given a listener.
    view = finder.findRequiredView(source, R.id.tv_nurse_drughome, "field 'tvNurseDrughome' and method 'onViewClicked'");
    target.tvNurseDrughome = finder.castView(view, R.id.tv_nurse_drughome, "field 'tvNurseDrughome'");
    // Debouncing drops a click that arrives while one is still being handled, so a fast double tap
    // does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the six entries apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_drughome, "field 'tvCheckDrughome' and method 'onViewClicked'");
    target.tvCheckDrughome = finder.castView(view, R.id.tv_check_drughome, "field 'tvCheckDrughome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_drug_drughome, "field 'tvDrugDrughome' and method 'onViewClicked'");
    target.tvDrugDrughome = finder.castView(view, R.id.tv_drug_drughome, "field 'tvDrugDrughome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_drughome, "field 'tvHomeDrughome' and method 'onViewClicked'");
    target.tvHomeDrughome = finder.castView(view, R.id.tv_home_drughome, "field 'tvHomeDrughome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_life_drughome, "field 'tvLifeDrughome' and method 'onViewClicked'");
    target.tvLifeDrughome = finder.castView(view, R.id.tv_life_drughome, "field 'tvLifeDrughome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_food_drughome, "field 'tvFoodDrughome' and method 'onViewClicked'");
    target.tvFoodDrughome = finder.castView(view, R.id.tv_food_drughome, "field 'tvFoodDrughome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this call every field set in bind is null, so the target must not use them until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivTitleRight = null;
    target.ivTitleLeft = null;
    target.rlTitle = null;
    target.tvNurseDrughome = null;
    target.tvCheckDrughome = null;
    target.tvDrugDrughome = null;
    target.tvHomeDrughome = null;
    target.tvLifeDrughome = null;
    target.tvFoodDrughome = null;
  }
}
