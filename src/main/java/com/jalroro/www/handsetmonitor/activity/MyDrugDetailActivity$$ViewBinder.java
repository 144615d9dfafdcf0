/*
 * Wires a MyDrugDetailActivity's views to its fields. bind finds each required view by resource id
 * in source, casts it to the field's declared type and assigns it. unbind sets all nine fields
 * back to null. This binder adds no click bindings; the activity attaches its own listener to the
 * title-bar button after binding.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public class MyDrugDetailActivity$$ViewBinder<T extends MyDrugDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id makes binding fail with the given description instead of leaving the field
        // null, so initView can use every field without checking.
        view = finder.findRequiredView(source, R.id.iv_drug_img, "field 'ivDrugImg'");
        target.ivDrugImg = finder.castView(view, R.id.iv_drug_img, "field 'ivDrugImg'");
        view = finder.findRequiredView(source, R.id.tv_eat_singledose, "field 'tvEatSingledose'");
        target.tvEatSingledose = finder.castView(view, R.id.tv_eat_singledose, "field 'tvEatSingledose'");
        view = finder.findRequiredView(source, R.id.tv_eat_frequency, "field 'tvEatFrequency'");
        target.tvEatFrequency = finder.castView(view, R.id.tv_eat_frequency, "field 'tvEatFrequency'");
        view = finder.findRequiredView(source, R.id.tv_eat_method, "field 'tvEatMethod'");
        target.tvEatMethod = finder.castView(view, R.id.tv_eat_method, "field 'tvEatMethod'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_drugName, "field 'tvDrugName'");
        target.tvDrugName = finder.castView(view, R.id.tv_drugName, "field 'tvDrugName'");
        // Start and end times go to separate text views, which initView fills directly from the
        // record.
        view = finder.findRequiredView(source, R.id.tv_begintime, "field 'tvBiginTime'");
        target.tvBiginTime = finder.castView(view, R.id.tv_begintime, "field 'tvBiginTime'");
        view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndTime'");
        target.tvEndTime = finder.castView(view, R.id.tv_endtime, "field 'tvEndTime'");
        // The title bar's right icon is stored here as ivrTitle, while the list screen binds the
        // same id as ivTitleRight.
        view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivrTitle'");
        target.ivrTitle = finder.castView(view, R.id.iv_title_right, "field 'ivrTitle'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind set, so the activity keeps no references to its views after
        // unbinding.
        target.ivDrugImg = null;
        target.tvEatSingledose = null;
        target.tvEatFrequency = null;
        target.tvEatMethod = null;
        target.tvTitle = null;
        target.tvDrugName = null;
        target.tvBiginTime = null;
        target.tvEndTime = null;
        target.ivrTitle = null;
    }
}
