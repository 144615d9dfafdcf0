/*
 * Binds CheckFragmentHRM's four views by id from the inflated layout and casts each to its field's
 * type. findRequiredView throws when an id is missing, and the quoted field name goes into that
 * error. The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, and those calls drive both methods here.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class CheckFragmentHRM$$ViewBinder<T extends CheckFragmentHRM> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_hrm, "field 'tvHrm'");
        target.tvHrm = (TextView) finder.castView(view, R.id.tv_hrm, "field 'tvHrm'");
        view = finder.findRequiredView(source, R.id.iv_battery, "field 'ivBattery'");
        target.ivBattery = (ImageView) finder.castView(view, R.id.iv_battery, "field 'ivBattery'");
        view = finder.findRequiredView(source, R.id.ibtn_get_hrm_report, "field 'iBtnGetHrmReport'");
        target.iBtnGetHrmReport = (ImageButton) finder.castView(view, R.id.ibtn_get_hrm_report, "field 'iBtnGetHrmReport'");
        view = finder.findRequiredView(source, R.id.ibtn_get_history_report, "field 'iBtnGetHistoryReport'");
        target.iBtnGetHistoryReport = (ImageButton) finder.castView(view, R.id.ibtn_get_history_report, "field 'iBtnGetHistoryReport'");
    }

    /**
     * The fragment's listener callbacks test these same four fields for null, so nulling them
     * makes late updates skip their view work.
     */
    @Override public void unbind(T target) {
        target.tvHrm = null;
        target.ivBattery = null;
        target.iBtnGetHrmReport = null;
        target.iBtnGetHistoryReport = null;
    }
}
