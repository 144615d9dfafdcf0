/*
 * Connects CheckReportFragment's four view fields and its retry button to the inflated layout.
 * bind finds each required view in source by id, casts it into the matching field, and gives the
 * retry button a click listener that calls target.onClick. unbind clears the four fields so the
 * fragment keeps no view references afterwards.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class CheckReportFragment$$ViewBinder<T extends CheckReportFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from source, using the quoted field
        // description in the message, and castView converts the view to the field's declared type.
        target.lvHealthReport = finder.castView((View) finder.findRequiredView(source, R.id.lv_health_report, "field 'lvHealthReport'"), R.id.lv_health_report, "field 'lvHealthReport'");
        target.ivNodata = finder.castView((View) finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'"), R.id.iv_nodata, "field 'ivNodata'");
        target.rlNetError = finder.castView((View) finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'"), R.id.rl_net_error, "field 'rlNetError'");
        target.srf = finder.castView((View) finder.findRequiredView(source, R.id.srf, "field 'srf'"), R.id.srf, "field 'srf'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
        // starts only one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });


    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listener stays on the button view.
        target.lvHealthReport = null;
        target.ivNodata = null;
        target.rlNetError = null;
        target.srf = null;
    }
}
