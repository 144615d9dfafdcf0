package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_main_bottom_1, "field 'tvMainBottom1'");
    target.tvMainBottom1 = finder.castView(view, R.id.tv_main_bottom_1, "field 'tvMainBottom1'");
    view = finder.findRequiredView(source, R.id.iv_main_bottom_2, "field 'ivMainBottom2'");
    target.ivMainBottom2 = finder.castView(view, R.id.iv_main_bottom_2, "field 'ivMainBottom2'");
    view = finder.findRequiredView(source, R.id.tv_main_bottom_2, "field 'tvMainBottom2'");
    target.tvMainBottom2 = finder.castView(view, R.id.tv_main_bottom_2, "field 'tvMainBottom2'");
    view = finder.findRequiredView(source, R.id.iv_main_bottom_3, "field 'ivMainBottom3'");
    target.ivMainBottom3 = finder.castView(view, R.id.iv_main_bottom_3, "field 'ivMainBottom3'");
    view = finder.findRequiredView(source, R.id.main_bottom_3, "field 'mainBottom3' and method 'onClick'");
    target.mainBottom3 = finder.castView(view, R.id.main_bottom_3, "field 'mainBottom3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_bottom_3, "field 'tvMainBottom3'");
    target.tvMainBottom3 = finder.castView(view, R.id.tv_main_bottom_3, "field 'tvMainBottom3'");
    view = finder.findRequiredView(source, R.id.iv_main_bottom_4, "field 'ivMainBottom4'");
    target.ivMainBottom4 = finder.castView(view, R.id.iv_main_bottom_4, "field 'ivMainBottom4'");
    view = finder.findRequiredView(source, R.id.tv_main_bottom_4, "field 'tvMainBottom4'");
    target.tvMainBottom4 = finder.castView(view, R.id.tv_main_bottom_4, "field 'tvMainBottom4'");
    view = finder.findRequiredView(source, R.id.main_bottom, "field 'mainBottom'");
    target.mainBottom = finder.castView(view, R.id.main_bottom, "field 'mainBottom'");
    view = finder.findRequiredView(source, R.id.iv_main_bottom_1, "field 'ivMainBottom1'");
    target.ivMainBottom1 = finder.castView(view, R.id.iv_main_bottom_1, "field 'ivMainBottom1'");
    view = finder.findRequiredView(source, R.id.main_bottom_1, "field 'mainBottom1' and method 'onClick'");
    target.mainBottom1 = finder.castView(view, R.id.main_bottom_1, "field 'mainBottom1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_bottom_2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_bottom_4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMainBottom1 = null;
    target.ivMainBottom2 = null;
    target.tvMainBottom2 = null;
    target.ivMainBottom3 = null;
    target.mainBottom3 = null;
    target.tvMainBottom3 = null;
    target.ivMainBottom4 = null;
    target.tvMainBottom4 = null;
    target.mainBottom = null;
    target.ivMainBottom1 = null;
    target.mainBottom1 = null;
  }
}
