/*
 * Connects the four views that DoctorOnlineFragment marks with @Bind. bind finds each by id in the
 * given source, reports the quoted field name if the id is absent, and casts the view into its
 * field. unbind sets the same four fields to null, so the fragment must not touch them after
 * unbinding until bind runs again.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class DoctorOnlineFragment$$ViewBinder<T extends DoctorOnlineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvDoctorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doctorName, "field 'tvDoctorName'"), R.id.tv_doctorName, "field 'tvDoctorName'");
        target.tvLastMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_last_msg, "field 'tvLastMsg'"), R.id.tv_last_msg, "field 'tvLastMsg'");
        target.tvDoctorLastTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doctor_last_time, "field 'tvDoctorLastTime'"), R.id.tv_doctor_last_time, "field 'tvDoctorLastTime'");
        target.llChatDoc = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_chat_doc, "field 'llChatDoc'"), R.id.ll_chat_doc, "field 'llChatDoc'");
    }

    @Override
    public void unbind(T target) {
        target.tvDoctorName = null;
        target.tvLastMsg = null;
        target.tvDoctorLastTime = null;
        target.llChatDoc = null;
    }
}
