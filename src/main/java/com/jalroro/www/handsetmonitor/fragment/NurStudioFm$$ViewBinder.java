/*
 * Connects NurStudioFm's annotated view fields to the views in its layout. bind looks up each
 * required view by id, casts it to the field's type and stores it. unbind clears the same three
 * fields so the fragment keeps no view references between views.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class NurStudioFm$$ViewBinder<T extends NurStudioFm> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
		view = finder.findRequiredView(source, R.id.srf, "field 'srf'");
		target.srf = finder.castView(view, R.id.srf, "field 'srf'");
		view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
		target.rlNodata = finder.castView(view, R.id.rl_nodata, "field 'rlNodata'");
	}

	@Override
	public void unbind(T target) {
		target.mRecyclerView = null;
		target.srf = null;
		target.rlNodata = null;
	}
}
