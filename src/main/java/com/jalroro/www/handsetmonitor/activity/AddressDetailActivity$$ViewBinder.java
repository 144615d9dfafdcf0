/*
 * Connects the address detail screen's layout to its fields. bind looks up eleven views by id in
 * the source, casts each one to its field's type and stores it on the target. For seven of those
 * views it also installs a click listener that forwards to the target's OnClick. unbind clears the
 * same eleven fields, so the fields are only usable between bind and unbind.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

// Generated code from Butter Knife. Do not modify!
public class AddressDetailActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.AddressDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails with the quoted field description when the id is
   * absent from the source, so every id listed here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_title, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'mImageView' and method 'OnClick'");
    target.mImageView = finder.castView(view, R.id.iv_title_right, "field 'mImageView'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a rapid double tap calls OnClick once. Every listener in this method routes to
    // that same method, which tells the views apart by their id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'OnClick'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.et_telephone, "field 'etTelephone' and method 'OnClick'");
    target.etTelephone = finder.castView(view, R.id.et_telephone, "field 'etTelephone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_addr_v, "field 'tvAddr' and method 'OnClick'");
    target.tvAddr = finder.castView(view, R.id.tv_addr_v, "field 'tvAddr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    // The door number field gets no listener, so its clicks never reach OnClick and it stays an
    // ordinary editable field.
    view = finder.findRequiredView(source, R.id.et_doorid, "field 'etDoorid'");
    target.etDoorid = finder.castView(view, R.id.et_doorid, "field 'etDoorid'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex' and method 'OnClick'");
    target.rgSex = finder.castView(view, R.id.rg_sex, "field 'rgSex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer' and method 'OnClick'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
    // tv and cb are bound without listeners; OnClick flips the checkbox when the container row
    // bound just above is clicked.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'OnClick'");
    target.rlDelete = finder.castView(view, R.id.rl_delete, "field 'rlDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.OnClick(clickedView);
        }
      });
  }

  /**
   * Sets every field bound in bind back to null; the listeners already set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.mTextView = null;
    target.mImageView = null;
    target.etName = null;
    target.etTelephone = null;
    target.tvAddr = null;
    target.etDoorid = null;
    target.rgSex = null;
    target.rlContainer = null;
    target.tv = null;
    target.cb = null;
    target.rlDelete = null;
  }
}
