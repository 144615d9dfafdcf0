/*
 * Follows the same pattern as the heart-rate binder, for two views. bind looks up tvSpo2 and
 * ivBattery by id, throws if either is missing, and casts each into the fragment's field.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class CheckFragmentSPO2$$ViewBinder<T extends CheckFragmentSPO2> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_spo2, "field 'tvSpo2'");
        target.tvSpo2 = (TextView) finder.castView(view, R.id.tv_spo2, "field 'tvSpo2'");
        view = finder.findRequiredView(source, R.id.iv_battery, "field 'ivBattery'");
        target.ivBattery = (ImageView) finder.castView(view, R.id.iv_battery, "field 'ivBattery'");
    }

    /**
     * Nulling these fields makes the fragment's posted updates skip their view work.
     */
    @Override public void unbind(T target) {
        target.tvSpo2 = null;
        target.ivBattery = null;
    }
}
