/*
 * Connects the report list screen's views to its fields. `bind` finds each required view in
 * `source` by id, casts it to the field's type and stores it on the target. It also hooks the
 * reconnect button to the target's `onClick`. `unbind` clears the five view fields again.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class PDFReportActivity$$ViewBinder<T extends PDFReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` takes the field name as its description, which is used when a view with
    // this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.spr, "field 'spr'");
    target.spr = finder.castView(view, R.id.spr, "field 'spr'");
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
    // The field `ivNetError` holds the network-error `RelativeLayout` (`rl_net_error`), not an
    // image.
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'ivNetError'");
    target.ivNetError = finder.castView(view, R.id.rl_net_error, "field 'ivNetError'");
    view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
    // The debouncing listener passes on one click at a time, so rapid taps do not start several
    // reconnects.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five view fields are cleared; the click listener set in `bind` is left on the
    // button.
    target.tvTitle = null;
    target.spr = null;
    target.rcv = null;
    target.ivNodata = null;
    target.ivNetError = null;
  }
}
