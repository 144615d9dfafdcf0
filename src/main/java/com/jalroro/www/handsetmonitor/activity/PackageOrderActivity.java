/*
 * Shows the package chosen on the list screen and takes it to payment. onCreate binds the views
 * and runs init, which reads the package_item extra and fills the summary card, the price texts
 * and the checkbox handlers. The confirm button builds a PaymentRequest for the checked channel
 * and hands it to HttpMethods together with this activity; a progress dialog stays up until
 * onActivityResult receives the payment result, after which the activity finishes and broadcasts
 * activity_finish and fresh.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.PackageItem;
import com.jalroro.www.handsetmonitor.bean.PaymentRequest;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.pingplusplus.android.Pingpp;

public class PackageOrderActivity extends BaseActivity {
    @Bind(R.id.cb_wechat)
    CheckBox cb_wechat;
    @Bind(R.id.cb_alipay)
    CheckBox cb_alipay;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.container)
    LinearLayout mContainer;
    @Bind(R.id.tv_total_cost)
    TextView mTextView;
    @Bind(R.id.tv_total)
    TextView mTotal;
    @Bind(R.id.tv_title)
    TextView mTitle;
    private PackageItem packageItem;
    /**
     * Reused across confirm clicks; each click overwrites channel, body, ip, subject and amount.
     */
    PaymentRequest paymentRequest = new PaymentRequest();
    private String logTag = "PackageOrderActivity";

    private void init() {
        readPackageItem();
        showOrderInfo();
    }

    private void showOrderInfo() {
        mTitle.setText("套餐支付");
        if (packageItem != null) {
            // The card is inflated from view_package and appended to the container; its cost line
            // shows the unit cost even for type 6.
            View view = View.inflate(context, R.layout.view_package, null);
            TextView tvName = (TextView) view.findViewById(R.id.name);
            TextView tvContent = (TextView) view.findViewById(R.id.content);
            TextView tvTime = (TextView) view.findViewById(R.id.cost);
            TextView tvType = (TextView) view.findViewById(R.id.type);
            tvName.setText(packageItem.name);
            tvContent.setText(packageItem.content);
            tvTime.setText(packageItem.cost + "元");
            tvType.setText(packageItem.type + "/总共" + packageItem.frequency + "次");
            mContainer.addView(view);
        }

        // Type 6 packages cost the unit price times frequency, so cost 30 and frequency 4 show a
        // total of 30 times 4; other types show cost alone.
        if (packageItem.typeid == 6) {
            mTextView.setText(packageItem.cost * packageItem.frequency + "(元)");
            mTotal.setText("还需支付" + packageItem.cost * packageItem.frequency + "(元)");
        } else {
            mTextView.setText(packageItem.cost + "(元)");
            mTotal.setText("还需支付" + packageItem.cost + "(元)");
        }
        // The two checkboxes exclude each other: checking one unchecks the other, while unchecking
        // leaves both unchecked, so at most one payment channel is checked.
        cb_alipay.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_wechat.setChecked(false);
                }
            }
        });
        cb_wechat.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_alipay.setChecked(false);
                }
            }
        });
    }

    private void readPackageItem() {
        packageItem = getIntent().getParcelableExtra("package_item");
    }

    @OnClick({R.id.rl_alipay, R.id.rl_wechat, R.id.btn_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Tapping a row flips its checkbox; the checkbox listeners already uncheck the other
            // one, so the explicit setChecked(false) repeats that step.
            case R.id.rl_alipay:
                cb_alipay.setChecked(!cb_alipay.isChecked());
                if (cb_alipay.isChecked()) {
                    cb_wechat.setChecked(false);
                }
                break;
            case R.id.rl_wechat:
                cb_wechat.setChecked(!cb_wechat.isChecked());
                if (cb_wechat.isChecked()) {
                    cb_alipay.setChecked(false);
                }
                break;
            case R.id.btn_confirm:
                // With neither channel checked only a toast is shown and nothing is sent.
                if (!cb_alipay.isChecked() && !cb_wechat.isChecked()) {
                    UiUtil.showToast("请选择支付方式", false);
                } else {
                    if (cb_alipay.isChecked()) {
                        paymentRequest.channel = PaymentRequest.CHANNEL_ALIPAY;
                    }
                    if (cb_wechat.isChecked()) {
                        paymentRequest.channel = PaymentRequest.CHANNEL_WECHAT;
                    }
                    paymentRequest.body = packageItem.content;
                    paymentRequest.ip = HandsetUtil.getLocalIpAddress();
                    paymentRequest.subject = packageItem.name;
                    UiUtil.showProgress(context, null, "加载中...", 0);
                    // Type 6 sends the multiplied amount plus the frequency to payPackageNumber;
                    // other types send the plain cost to payPackage with only the package id.
                    if (packageItem.typeid == 6) {
                        paymentRequest.amount = packageItem.cost * packageItem.frequency;
                        HttpMethods.getInstance().payPackageNumber(this, paymentRequest, packageItem.id, packageItem.frequency);
                    } else {
                        paymentRequest.amount = packageItem.cost;
                        HttpMethods.getInstance().payPackage(this, paymentRequest, packageItem.id);
                    }
                }
                break;
        }
    }

    /**
     * The progress dialog from the confirm click is dismissed for any result; only a payment
     * request that came back with RESULT_OK is read further.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UiUtil.dismissProgress();
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            UiUtil.dismissProgress();
            /* 处理返回值
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             * "invalid" - 支付插件未安装
             */
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
            DebugLog.log(logTag, "onActivityResult: " + result + errorMsg + extraMsg);
            // Finishing and both broadcasts happen before the toast for every outcome; the list
            // screen registered a FinishReceiver for activity_finish, and fresh goes to whatever
            // listens for it.
            finish();
            sendBroadcast(new Intent("activity_finish"));
            sendBroadcast(new Intent("fresh"));
            // A result string outside the four listed values shows no toast.
            switch (result) {
                case "success":
                    UiUtil.showToast("支付成功", false);
                    break;
                case "fail":
                    UiUtil.showToast("支付失败", false);
                    break;
                case "cancel":
                    UiUtil.showToast("支付取消", false);
                    break;
                case "invalid":
                    UiUtil.showToast("支付插件未安装,请联系管理员", false);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_order);
        ButterKnife.bind(this);
        init();
    }
}
