/*
 * Shows one medication from the DrugInfo passed in the intent and offers an edit button that hands
 * the same record to AddDrugActivity. onCreate binds the views, initData reads the extra, and
 * initView fills the text fields and starts the image load. Binding has to come before initView,
 * because initView writes to the bound fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.DrugInfo;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.squareup.picasso.Picasso;

public class MyDrugDetailActivity extends BaseActivity {
    private DrugInfo drugInfo;
    @Bind(R.id.iv_drug_img)
    ImageView ivDrugImg;
    @Bind(R.id.tv_eat_singledose)
    TextView tvEatSingledose;
    @Bind(R.id.tv_eat_frequency)
    TextView tvEatFrequency;
    @Bind(R.id.tv_eat_method)
    TextView tvEatMethod;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_drugName)
    TextView tvDrugName;
    @Bind(R.id.tv_begintime)
    TextView tvBiginTime;
    @Bind(R.id.tv_endtime)
    TextView tvEndTime;
    @Bind(R.id.iv_title_right)
    ImageView ivrTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydrug_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The key matches the extra the list screen puts on tap.
        drugInfo = getIntent().getParcelableExtra("drugInfo");
        DebugLog.log("dev", "onCreate: " + drugInfo);
        initView();
    }

    private void initView() {
        tvTitle.setText("用药详情");
        tvDrugName.setText(drugInfo.getName());
        tvEatFrequency.setText(drugInfo.getFrequency());
        tvEatMethod.setText(drugInfo.getMethod());
        tvEatSingledose.setText(drugInfo.getSingledose());
        tvBiginTime.setText(drugInfo.getBegintime());
        tvEndTime.setText(drugInfo.getEndtime());
        // Picasso loads the image from the record's path into ivDrugImg in the background, and
        // noFade shows it without a fade-in.
        Picasso.with(context).load(drugInfo.getPath()).noFade().into(ivDrugImg);
        ivrTitle.setImageResource(R.drawable.title_editor);
        ivrTitle.setVisibility(View.VISIBLE);
        ivrTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logoutType "0" blocks editing with a toast, as on the list screen's add button.
                if (MyApplication.logoutType.equals("0")) {
                    UiUtil.showToast("该功能不对监护模式开放", false);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, AddDrugActivity.class);
                    // key_add 1 with the current record opens the add screen for editing. This
                    // screen then finishes, which returns to the list's onActivityResult, and the
                    // list reloads page 1 at that moment.
                    intent.putExtra("key_add", 1);
                    intent.putExtra("key_drug_detail", drugInfo);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
