/*
 * Connects the report fragment's layout to its fields and its retry button. bind looks up each
 * required view by id in the given source, casts it to the field's declared type and stores it on
 * the target. It then gives the reconnect button a debouncing listener that calls target.onClick.
 * unbind nulls the same 23 fields, so the target must be bound again before those fields are used.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

/**
 * Typed on HrmReportFragment so it can write that fragment's package-visible fields directly.
 * ButterKnife.bind(this, rootView) and ButterKnife.unbind(this) in the fragment arrive at bind and
 * unbind here.
 */
public class HrmReportFragment$$ViewBinder<T extends HrmReportFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView fails with the quoted description when the id is
   * absent from source, and castView fails when the view is not of the field's type. So a layout
   * change that drops or retypes one of these ids stops binding here instead of leaving a null
   * field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the assignment to the target field keeps a
    // reference to each view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_minhr, "field 'tvMinhr'");
    target.tvMinhr = finder.castView(view, R.id.tv_minhr, "field 'tvMinhr'");
    view = finder.findRequiredView(source, R.id.tv_maxhr, "field 'tvMaxhr'");
    target.tvMaxhr = finder.castView(view, R.id.tv_maxhr, "field 'tvMaxhr'");
    view = finder.findRequiredView(source, R.id.tv_avghr, "field 'tvAvghr'");
    target.tvAvghr = finder.castView(view, R.id.tv_avghr, "field 'tvAvghr'");
    view = finder.findRequiredView(source, R.id.tv_ssxzbof, "field 'tvSsxzbof'");
    target.tvSsxzbof = finder.castView(view, R.id.tv_ssxzbof, "field 'tvSsxzbof'");
    view = finder.findRequiredView(source, R.id.tv_ssxzbpf, "field 'tvSsxzbpf'");
    target.tvSsxzbpf = finder.castView(view, R.id.tv_ssxzbpf, "field 'tvSsxzbpf'");
    view = finder.findRequiredView(source, R.id.tv_ssxzbell, "field 'tvSsxzbell'");
    target.tvSsxzbell = finder.castView(view, R.id.tv_ssxzbell, "field 'tvSsxzbell'");
    view = finder.findRequiredView(source, R.id.tv_ssxzbsll, "field 'tvSsxzbsll'");
    target.tvSsxzbsll = finder.castView(view, R.id.tv_ssxzbsll, "field 'tvSsxzbsll'");
    view = finder.findRequiredView(source, R.id.tv_sxzbdf, "field 'tvSxzbdf'");
    target.tvSxzbdf = finder.castView(view, R.id.tv_sxzbdf, "field 'tvSxzbdf'");
    view = finder.findRequiredView(source, R.id.tv_sxzbell, "field 'tvSxzbell'");
    target.tvSxzbell = finder.castView(view, R.id.tv_sxzbell, "field 'tvSxzbell'");
    view = finder.findRequiredView(source, R.id.tv_sxzbsll, "field 'tvSxzbsll'");
    target.tvSxzbsll = finder.castView(view, R.id.tv_sxzbsll, "field 'tvSxzbsll'");
    view = finder.findRequiredView(source, R.id.tv_lb, "field 'tvLb'");
    target.tvLb = finder.castView(view, R.id.tv_lb, "field 'tvLb'");
    view = finder.findRequiredView(source, R.id.tv_sxxdgs, "field 'tvSxxdgs'");
    target.tvSxxdgs = finder.castView(view, R.id.tv_sxxdgs, "field 'tvSxxdgs'");
    view = finder.findRequiredView(source, R.id.tv_tb, "field 'tvTb'");
    target.tvTb = finder.castView(view, R.id.tv_tb, "field 'tvTb'");
    view = finder.findRequiredView(source, R.id.tv_dxxl, "field 'tvDxxl'");
    target.tvDxxl = finder.castView(view, R.id.tv_dxxl, "field 'tvDxxl'");
    view = finder.findRequiredView(source, R.id.tv_xlbq, "field 'tvXlbq'");
    target.tvXlbq = finder.castView(view, R.id.tv_xlbq, "field 'tvXlbq'");
    view = finder.findRequiredView(source, R.id.tv_dxxdgs, "field 'tvDxxdgs'");
    target.tvDxxdgs = finder.castView(view, R.id.tv_dxxdgs, "field 'tvDxxdgs'");
    view = finder.findRequiredView(source, R.id.tv_dxxdgh, "field 'tvDxxdgh'");
    target.tvDxxdgh = finder.castView(view, R.id.tv_dxxdgh, "field 'tvDxxdgh'");
    view = finder.findRequiredView(source, R.id.tv_jjxxl, "field 'tvJjxxl'");
    target.tvJjxxl = finder.castView(view, R.id.tv_jjxxl, "field 'tvJjxxl'");
    view = finder.findRequiredView(source, R.id.tv_jjxxlgs, "field 'tvJjxxlgs'");
    target.tvJjxxlgs = finder.castView(view, R.id.tv_jjxxlgs, "field 'tvJjxxlgs'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'");
    target.rlNetError = finder.castView(view, R.id.rl_net_error, "field 'rlNetError'");
    view = finder.findRequiredView(source, R.id.tv_qst, "field 'tvQst'");
    target.tvQst = finder.castView(view, R.id.tv_qst, "field 'tvQst'");
    // The reconnect button is looked up only to attach the listener and is never stored on the
    // target, which is why unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // the button starts one reload instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, so the fragment drops its references to the old view
   * tree; the button's listener stays set on the view itself.
   */
  @Override
  public void unbind(T target) {
    target.tvMinhr = null;
    target.tvMaxhr = null;
    target.tvAvghr = null;
    target.tvSsxzbof = null;
    target.tvSsxzbpf = null;
    target.tvSsxzbell = null;
    target.tvSsxzbsll = null;
    target.tvSxzbdf = null;
    target.tvSxzbell = null;
    target.tvSxzbsll = null;
    target.tvLb = null;
    target.tvSxxdgs = null;
    target.tvTb = null;
    target.tvDxxl = null;
    target.tvXlbq = null;
    target.tvDxxdgs = null;
    target.tvDxxdgh = null;
    target.tvJjxxl = null;
    target.tvJjxxlgs = null;
    target.ivNodata = null;
    target.layoutLoading = null;
    target.rlNetError = null;
    target.tvQst = null;
  }
}
