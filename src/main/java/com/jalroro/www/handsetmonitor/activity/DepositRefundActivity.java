/*
 * Shows the activity_depositrefund layout and sets its bound title text once in onCreate; it holds
 * no other state or logic.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;

public class DepositRefundActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depositrefund);
        ButterKnife.bind(this);
        tvTitle.setText("我的押金");
    }
}
