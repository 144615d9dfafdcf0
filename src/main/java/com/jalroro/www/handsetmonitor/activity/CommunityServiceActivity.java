/*
 * Shows the community service menu, where one entry opens DrugPresActivity and the other five only
 * show a not-yet-available toast. On creation it binds the click handlers, sets the title and
 * registers an OrderFinishReceiver for the order_finish action, which onDestroy unregisters.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.receiver.OrderFinishReceiver;
import com.jalroro.www.handsetmonitor.util.UiUtil;

public class CommunityServiceActivity extends BaseActivity{
   /**
    * Set in registerOrderReceiver; onDestroy unregisters this same instance, so the two must stay
    * paired.
    */
   private BroadcastReceiver orderFinishReceiver;
    private String serviceName = "CommunityService";
    private TextView titleView;
    private void initViews(){

        initTitle();
        registerOrderReceiver();
    }

    /**
     * 注册接收广播
     */
    private void registerOrderReceiver() {
        orderFinishReceiver = new OrderFinishReceiver(this);
        // Only broadcasts whose action is exactly order_finish reach the receiver.
        IntentFilter receiverFilter = new IntentFilter("order_finish");
        registerReceiver(orderFinishReceiver, receiverFilter);
    }

    private void initTitle(){
       titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("社区服务");
    }

    @OnClick({R.id.tv_nurse_pres, R.id.tv_check_pres, R.id.tv_drug_pres,
                R.id.tv_home, R.id.tv_life, R.id.tv_food})
        public void onClick(View v) {
        // Dispatches on the view id. Only tv_nurse_pres starts DrugPresActivity, while the other
        // five entries share the same placeholder toast.
        switch (v.getId()) {
            case R.id.tv_nurse_pres://护理处方
                Intent nrsIntent = new Intent(context, DrugPresActivity.class);
                startActivity(nrsIntent);
                break;
            case R.id.tv_check_pres://检测处方
                UiUtil.showToast("暂不支持该功能,敬请期待!", false);
                break;
            case R.id.tv_drug_pres://药品处方
                UiUtil.showToast("暂不支持该功能,敬请期待!", false);
                break;

            case R.id.tv_home://居家养老
                UiUtil.showToast("暂不支持该功能,敬请期待!", false);
                break;
            case R.id.tv_life://生活服务
                UiUtil.showToast("暂不支持该功能,敬请期待!", false);
                break;
            case R.id.tv_food://营养服务
                UiUtil.showToast("暂不支持该功能,敬请期待!", false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_service);
        // Binding attaches the six click listeners. initViews must run after setContentView
        // because it looks up tv_title.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(orderFinishReceiver);
    }
}
