/*
 * Detail screen for one rental order. It shows its layout and then reads the state, order number,
 * addresses and times from the order that TenancyOrderActivity sends as the "bean" extra.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.TenancyOrderBean;
import com.jalroro.www.handsetmonitor.common.BaseActivity;

public class TenancyOrderDetailActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenancyorderdetail);
        ButterKnife.bind(this);

        TenancyOrderBean bean = (TenancyOrderBean) getIntent().getSerializableExtra("bean");
        // When the screen is opened without a bean, only the layout is shown.
        if (bean != null){
            int state = bean.getState();
            int ordernumber = bean.getOrderNumber();
            String address = bean.getAddressAlso();
            String addressArriver = bean.getAddressOut();
            String time = bean.getTimeAlso();
            String timeArriver = bean.getTimeOut();

        }
    }

}
