/*
 * Entry screen for device rental. It sets its title, then opens the security-deposit screen or the
 * rental order list, depending on which of the two rows the user taps.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;

public class TenancyActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_yajin)
    TextView tvYajin;
    @Bind(R.id.ll_yajin)
    LinearLayout llYajin;
    @Bind(R.id.ll_order)
    LinearLayout llOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_tenancy);
        // Binding has to happen after setContentView and before tvTitle is used, so that the
        // fields are set.
        ButterKnife.bind(this);
        tvTitle.setText("租赁设备");
    }

    @OnClick({R.id.ll_yajin, R.id.ll_order})
    public void onViewClicked(View view) {
        // One handler serves both rows, so the row's view id selects which screen to open; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.ll_yajin:
                Intent intent = new Intent(this, SecurityDepositActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_order:
                Intent intent2 = new Intent(this, TenancyOrderActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
