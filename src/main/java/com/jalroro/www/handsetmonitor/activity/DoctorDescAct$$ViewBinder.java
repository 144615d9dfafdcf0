/*
 * Connects DoctorDescAct's fields to its layout: bind looks up each of nine views by id in source,
 * casts it into the matching field on target, then routes btn_save clicks to target.onClick();
 * unbind later nulls those nine fields so the activity no longer holds them.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.widget.CircleImageView;

public class DoctorDescAct$$ViewBinder<T extends DoctorDescAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.circle_imageview, "field 'circleImageview'");
    target.circleImageview = finder.castView(view, R.id.circle_imageview, "field 'circleImageview'");
    view = finder.findRequiredView(source, R.id.tv_realname, "field 'tvRealname'");
    target.tvRealname = finder.castView(view, R.id.tv_realname, "field 'tvRealname'");
    view = finder.findRequiredView(source, R.id.tv_title_doc, "field 'tvTitleDoc'");
    target.tvTitleDoc = finder.castView(view, R.id.tv_title_doc, "field 'tvTitleDoc'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.tv_birthdate, "field 'tvBirthdate'");
    target.tvBirthdate = finder.castView(view, R.id.tv_birthdate, "field 'tvBirthdate'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tv_tele, "field 'tvTele'");
    target.tvTele = finder.castView(view, R.id.tv_tele, "field 'tvTele'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
    // The save button gets no field; only its click listener is attached, and unbind does not
    // remove it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a fast double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.circleImageview = null;
    target.tvRealname = null;
    target.tvTitleDoc = null;
    target.tvUnit = null;
    target.tvBirthdate = null;
    target.tvAddr = null;
    target.tvTele = null;
    target.tvIntroduction = null;
  }
}
