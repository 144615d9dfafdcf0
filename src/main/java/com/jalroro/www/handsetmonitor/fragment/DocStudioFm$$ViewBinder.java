/*
 * Fills the three view fields that DocStudioFm marks with @Bind. bind looks up each id in the
 * given source as a required view, uses the quoted field name in its error if the id is absent,
 * and casts the view to the field's type. unbind nulls the same fields, which is why DocStudioFm's
 * callbacks check rlNodata for null.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class DocStudioFm$$ViewBinder<T extends DocStudioFm> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'"), R.id.recycleView, "field 'mRecyclerView'");
        target.srf = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srf, "field 'srf'"), R.id.srf, "field 'srf'");
        target.rlNodata = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'"), R.id.rl_nodata, "field 'rlNodata'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.srf = null;
        target.rlNodata = null;
    }
}
