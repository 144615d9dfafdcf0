/*
 * Wires a MyDrugActivity's views to its fields after its layout is set. bind looks up each
 * required view by resource id, casts it to the field's type and stores it. It then gives the
 * reconnect button a debouncing click listener that calls the target's onClick. unbind sets the
 * six view fields back to null; the click listener set in bind stays on the button.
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

public class MyDrugActivity$$ViewBinder<T extends MyDrugActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is missing from the layout, so
        // a missing view stops binding instead of leaving a null field for later code to hit.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
        target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        view = finder.findRequiredView(source, R.id.spr, "field 'spr'");
        target.spr = finder.castView(view, R.id.spr, "field 'spr'");
        view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
        target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
        view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
        target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
        // The field named ivNetError gets the rl_net_error layout, which matches its
        // RelativeLayout type in the activity.
        view = finder.findRequiredView(source, R.id.rl_net_error, "field 'ivNetError'");
        target.ivNetError = finder.castView(view, R.id.rl_net_error, "field 'ivNetError'");
        view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
        // The debouncing listener ignores clicks that come right after one it has already passed
        // on, so a fast double tap runs a single reconnect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivTitleRight = null;
        target.tvTitle = null;
        target.spr = null;
        target.rcv = null;
        target.ivNodata = null;
        target.ivNetError = null;
    }
}
