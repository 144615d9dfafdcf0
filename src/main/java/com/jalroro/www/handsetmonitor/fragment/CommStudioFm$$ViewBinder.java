/*
 * Connects CommStudioFm's list, pull-to-refresh layout and no-data layout. bind finds each
 * required view in source by id and casts it into the field, and unbind clears all three so the
 * fragment holds no view references after onDestroyView calls ButterKnife.unbind.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class CommStudioFm$$ViewBinder<T extends CommStudioFm> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'"), R.id.recycleView, "field 'mRecyclerView'");
        target.srf = finder.castView((View) finder.findRequiredView(source, R.id.srf, "field 'srf'"), R.id.srf, "field 'srf'");
        target.rlNodata = finder.castView((View) finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'"), R.id.rl_nodata, "field 'rlNodata'");
    }

    @Override
    public void unbind(T target) {
       target.mRecyclerView = null;
       target.srf = null;
       target.rlNodata = null;
    }
}
