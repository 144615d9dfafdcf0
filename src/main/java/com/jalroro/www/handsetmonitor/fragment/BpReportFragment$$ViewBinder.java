/*
 * Binds the report fragment's view fields from a root view and wires its reconnect button, then
 * clears those fields on unbind. bind looks up each id with findRequiredView, casts the view to
 * the field's type and assigns it. unbind nulls the same five fields.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class BpReportFragment$$ViewBinder<T extends com.jalroro.www.handsetmonitor.fragment.BpReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when source lacks this id.
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'");
    target.rlNetError = finder.castView(view, R.id.rl_net_error, "field 'rlNetError'");
    view = finder.findRequiredView(source, R.id.ll_chart, "field 'llChart'");
    target.llChart = finder.castView(view, R.id.ll_chart, "field 'llChart'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The reconnect button has no field, so only its listener is set. DebouncingOnClickListener
    // drops rapid repeat taps before calling target.onClick.
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  /**
   * Only the five fields are cleared; the button keeps its listener.
   */
  @Override
  public void unbind(T target) {
    target.layoutLoading = null;
    target.ivNodata = null;
    target.rlNetError = null;
    target.llChart = null;
    target.scrollView = null;
  }
}
