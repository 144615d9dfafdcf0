/*
 * Connects the doctor order list fragment's views. bind stores the list, the refresh layout, the
 * no-data image, the loading overlay and the error panel in the target's fields. It also attaches
 * a debounced click listener to the reconnect button, which calls the target's no-argument
 * onClick. unbind nulls those five fields so the target stops holding views after its view is
 * destroyed.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class DocOrderListFragment$$ViewBinder<T extends com.jalroro.www.handsetmonitor.fragment.DocOrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_order_list, "field 'rvOrderList'");
    target.rvOrderList = finder.castView(view, R.id.rv_order_list, "field 'rvOrderList'");
    view = finder.findRequiredView(source, R.id.srl_loading, "field 'srlLoading'");
    target.srlLoading = finder.castView(view, R.id.srl_loading, "field 'srlLoading'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'");
    target.rlNetError = finder.castView(view, R.id.rl_net_error, "field 'rlNetError'");
    // The reconnect button is looked up only to attach its listener and is not stored, but it is
    // still a required view like the fields above.
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvOrderList = null;
    target.srlLoading = null;
    target.ivNodata = null;
    target.layoutLoading = null;
    target.rlNetError = null;
  }
}
