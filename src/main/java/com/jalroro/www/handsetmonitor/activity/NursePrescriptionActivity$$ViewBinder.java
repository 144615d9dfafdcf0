/*
 * Binds the views of a NursePrescriptionActivity by id into its fields and wires its two buttons
 * to the activity's overloaded onClick methods. The save button calls onClick(View) and the
 * reconnect button calls onClick(), so changing either signature in the activity breaks this
 * binder. unbind nulls the thirteen view fields. The two buttons are not stored in fields, so
 * their listeners stay attached.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalroro.www.handsetmonitor.R;

public class NursePrescriptionActivity$$ViewBinder<T extends com.jalroro.www.handsetmonitor.activity.NursePrescriptionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if an id is missing from the layout,
        // and castView fails if the view's type does not match the field. Layout ids and field
        // types must therefore stay in step.
        view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.rl_total, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl_total, "field 'rl'");
        view = finder.findRequiredView(source, R.id.tv_total_cost, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.tv_total_cost, "field 'mTextView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_doc_sug, "field 'tvDocSug'");
        target.tvDocSug = finder.castView(view, R.id.tv_doc_sug, "field 'tvDocSug'");
        view = finder.findRequiredView(source, R.id.ll_doc_sug, "field 'llDocSug'");
        target.llDocSug = finder.castView(view, R.id.ll_doc_sug, "field 'llDocSug'");
        view = finder.findRequiredView(source, R.id.tv_step_desc, "field 'tvStepDesc'");
        target.tvStepDesc = finder.castView(view, R.id.tv_step_desc, "field 'tvStepDesc'");
        view = finder.findRequiredView(source, R.id.tv_doc_step, "field 'tvDocStep'");
        target.tvDocStep = finder.castView(view, R.id.tv_doc_step, "field 'tvDocStep'");
        view = finder.findRequiredView(source, R.id.tv_doc_sug_desc, "field 'tvDocSugDesc'");
        target.tvDocSugDesc = finder.castView(view, R.id.tv_doc_sug_desc, "field 'tvDocSugDesc'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
        target.layoutLoading = finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
        view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'");
        target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'");
        view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rlNetError'");
        target.rlNetError = finder.castView(view, R.id.rl_net_error, "field 'rlNetError'");
        // Only a listener is needed here, so the view is looked up but not kept. The debouncing
        // wrapper drops rapid repeat clicks before the activity's own 500 ms check runs.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The reconnect button reaches the no-argument overload, which reloads the prescription.
        view = finder.findRequiredView(source, R.id.btn_reConn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.rl = null;
        target.mTextView = null;
        target.title = null;
        target.tvDocSug = null;
        target.llDocSug = null;
        target.tvStepDesc = null;
        target.tvDocStep = null;
        target.tvDocSugDesc = null;
        target.tvType = null;
        target.layoutLoading = null;
        target.ivNodata = null;
        target.rlNetError = null;
    }
}
