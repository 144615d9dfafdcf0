/*
 * Connects the personal screen's layout views to PersonalFragment's fields and click handlers.
 * bind runs once per inflated view hierarchy: for each id it finds the view under source, casts it
 * into a target field where there is one, and for clickable views attaches a debouncing listener
 * that forwards the tapped view to target.onClick. Fourteen ids are looked up, eight of them
 * stored in fields, and nine get a listener. unbind nulls only the eight fields, which is why the
 * fragment null-checks views in its asynchronous callbacks.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.widget.CircleImageView;

/**
 * The type parameter lets the same binder fill the package-visible fields of PersonalFragment or
 * any subclass, since it assigns them directly rather than by reflection.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed over from the fragment's onCreateView. findRequiredView throws
   * when an id is absent, and the quoted description names the field or method that needed it, so
   * a layout lacking any of these ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView converts to the declared field type, for example TextView, and throws with the same
    // description if the layout uses an incompatible view class.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_isConn, "field 'tvIsConn'");
    target.tvIsConn = finder.castView(view, R.id.tv_isConn, "field 'tvIsConn'");
    view = finder.findRequiredView(source, R.id.iv_personal_detail, "field 'ivPersonalDetail' and method 'onClick'");
    target.ivPersonalDetail = finder.castView(view, R.id.iv_personal_detail, "field 'ivPersonalDetail'");
    // DebouncingOnClickListener drops rapid repeat taps, then hands the view to onClick, which
    // chooses its action by switching on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bondHint_number, "field 'tvBondHintNumber'");
    target.tvBondHintNumber = finder.castView(view, R.id.tv_bondHint_number, "field 'tvBondHintNumber'");
    view = finder.findRequiredView(source, R.id.ll_bondHint, "field 'llBondHint'");
    target.llBondHint = finder.castView(view, R.id.ll_bondHint, "field 'llBondHint'");
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // This id is claimed by two annotated handlers, so its single listener calls both, onClick
    // first and then onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_tenancy, "field 'llTenancy', method 'onClick', and method 'onViewClicked'");
    target.llTenancy = finder.castView(view, R.id.ll_tenancy, "field 'llTenancy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
        target.onViewClicked();
      }
    });
    // Views from here on are bound only for clicks and get no field, so the fragment cannot reach
    // them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_user_safe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mywallet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call_customer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pdf, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_device, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_myorder, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing the fields stops the fragment from holding destroyed views. The click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTelephone = null;
    target.tvIsConn = null;
    target.ivPersonalDetail = null;
    target.tvBondHintNumber = null;
    target.llBondHint = null;
    target.llSetting = null;
    target.llTenancy = null;
  }
}
