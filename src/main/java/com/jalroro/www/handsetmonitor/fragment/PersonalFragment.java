/*
 * Shows the user's personal centre: name, phone, an avatar chosen by sex, the handset's connection
 * status and a five-second binding hint for some devices, and routes menu taps to other screens.
 * initView registers a local broadcast receiver for connect, disconnect and bond actions and binds
 * BluetoothService, and onDestroy undoes both and cancels the hint timer. Receiver and timer
 * callbacks post their view updates through UiUtil and null-check views, because onDestroyView
 * unbinds them while the fragment may live on. The change-device action needs the bound service to
 * disconnect before it opens the scan screen, and onResume refreshes everything from
 * MyApplication's static values.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.DeviceScanActivity;
import com.jalroro.www.handsetmonitor.activity.MyPackageAct;
import com.jalroro.www.handsetmonitor.activity.OrderListActivity;
import com.jalroro.www.handsetmonitor.activity.PDFReportActivity;
import com.jalroro.www.handsetmonitor.activity.PersonalInfoActivity;
import com.jalroro.www.handsetmonitor.activity.SettingActivity;
import com.jalroro.www.handsetmonitor.activity.UserSettingActivity;
import com.jalroro.www.handsetmonitor.common.BaseFragment;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.widget.CircleImageView;
import com.pingplusplus.android.Pingpp;

import java.util.Timer;
import java.util.TimerTask;

public class PersonalFragment extends BaseFragment {

    /**
     * These fields stay package-visible so the generated binder can assign them, and they are null
     * between onDestroyView and the next bind.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.tv_isConn)
    TextView tvIsConn;
    @Bind(R.id.iv_personal_detail)
    CircleImageView ivPersonalDetail;
    @Bind(R.id.tv_bondHint_number)
    TextView tvBondHintNumber;
    @Bind(R.id.ll_bondHint)
    LinearLayout llBondHint;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.ll_tenancy)
    LinearLayout llTenancy;

    // 设备绑定提示倒计时定时器,倒计时结束后关闭该提示
    private Timer bondTimer;
    // 设备绑定提示倒计时(秒)
    private int bondCountdown;
    // 用来显示当前使用的设备名称
    private String deviceName;
    /**
     * Stays null until onServiceConnected runs, which is why the change-device confirmation checks
     * it before use.
     */
    protected BluetoothService bluetoothService;

    /**
     * Receives only the three actions added in registerDeviceStateReceiver. A connect broadcast
     * with an empty device_name only logs, leaving the status label unchanged.
     */
    private BroadcastReceiver deviceStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("PersonalFragment", "onReceive");
            if (intent.getAction().equals("state_connected")) {
                deviceName = intent.getStringExtra("device_name");
                if (TextUtils.isEmpty(deviceName)) {
                    Log.d("PersonalFragment", "连接上的设备名为null或者\"\"");
                } else {

                    // Names containing "IGS01-0" never show the hint. Other names show it if they
                    // contain "JALRORO-SPO" or "IGS01". For example, "IGS01-1x" shows it and
                    // "IGS01-0x" does not.
                    if (!deviceName.contains("IGS01-0")) {
                        if (deviceName.contains("JALRORO-SPO")) {
                            showBondHint();
                        } else if (deviceName.contains("IGS01")) {
                            showBondHint();
                        }
                    }
                    // The runnable reads the deviceName field when it executes, and tvIsConn may
                    // already be unbound by then.
                    UiUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tvIsConn != null) {
                                tvIsConn.setText(deviceName);
                            }
                        }
                    });
                }
            } else if (intent.getAction().equals("state_disconnected")) {
                Log.d("PersonalFragment", "连接上的设备名为null或者\"\"");
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvIsConn != null) {
                            tvIsConn.setText("设备未连接");
                        }
                    }
                });
            } else if (intent.getAction().equals("spbond")) {
                // A bond broadcast closes the hint before its countdown ends.
                hideBondHint();
            }
        }
    };

    /**
     * 隐藏设备绑定提示
     */
    private void hideBondHint() {

        // Cancelling stops further ticks so a running countdown cannot update or hide the hint
        // after this.
        if (bondTimer != null)
            bondTimer.cancel();

        if (llBondHint != null && llBondHint.getVisibility() == View.VISIBLE) {
            llBondHint.setVisibility(View.GONE);
        }
    }

    /**
     * 显示设备绑定提示并开始倒计时
     */
    private void showBondHint() {

        // Counts 5,4,3,2,1,0 at one tick per second, starting one second after the hint is shown.
        // The tick that shows 0 hides the hint, about 5 s after the first tick.
        if (llBondHint == null) return;
        bondCountdown = 5;
        llBondHint.setVisibility(View.VISIBLE);
        // A second connect during a countdown restarts it. Without this cancel two timers would
        // both decrement the shared bondCountdown.
        if (bondTimer != null) bondTimer.cancel();
        // A cancelled java.util.Timer cannot schedule again, so each showing needs a fresh Timer.
        bondTimer = new Timer();
        bondTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The value is copied because this timer thread decrements bondCountdown right
                // after posting, and the UI runnable runs later. Without the copy the label could
                // show 4 on the tick meant to show 5.
                final int countdown = bondCountdown;
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvBondHintNumber != null) {
                            tvBondHintNumber.setText(countdown + "");
                        }
                    }
                });

                if (bondCountdown > 0) {
                    bondCountdown--;
                } else {
                    UiUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (llBondHint != null) {
                                llBondHint.setVisibility(View.GONE);
                            }
                            bondTimer.cancel();
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * 注册设备状态改变的广播
     */
    private void registerDeviceStateReceiver() {

        // These action strings must match exactly what the broadcasting side sends, or onReceive
        // never fires for them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("state_connected");
        filter.addAction("state_disconnected");
        filter.addAction("spbond");
        HandsetUtil.registerLocalReceiver(deviceStateReceiver, filter);
        Log.d("PersonalFragment", "registerDeviceStateReceiver");
    }

    /**
     * 解除注册设备状态改变的广播
     */
    private void unregisterDeviceStateReceiver() {
        HandsetUtil.unregisterLocalReceiver(deviceStateReceiver);
        Log.d("PersonalFragment", "unregisterDeviceStateReceiver");
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for an in-process bind, where the service returns its own
            // LocalBinder.
            BluetoothService.LocalBinder binder = (BluetoothService.LocalBinder)service;
            bluetoothService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Reads the static user values from MyApplication. TextUtils.equals accepts null, so a
        // null or any non-"女" sex falls back to the default avatar.
        tvName.setText(MyApplication.realName);
        tvTelephone.setText(MyApplication.userPhone);

        if (TextUtils.equals(MyApplication.userSex, "女")) {
            ivPersonalDetail.setImageResource(R.mipmap.user_img_female);
        } else {
            ivPersonalDetail.setImageResource(R.mipmap.user_img);
        }
    }


    @Override
    protected void initView() {
        registerDeviceStateReceiver();
        // BIND_AUTO_CREATE starts the service if it is not running. The binding belongs to the
        // host activity, so onDestroy must unbind with this same connection object.
        Intent bindIntent = new Intent(activity, BluetoothService.class);
        activity.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initData() {
        titleView.setText("个人中心");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /** 支付结果回调 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment request code with RESULT_OK is handled. The alert shows the pay_result
        // text with the error and extra messages.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                UiUtil.showAlert(getActivity(), result, new String[]{errorMsg, extraMsg});
            }
        }
    }

    @OnClick({R.id.iv_personal_detail, R.id.iv_mywallet, R.id.iv_myorder, R.id.ll_pdf,
            R.id.ll_user_safe, R.id.ll_tenancy, R.id.ll_change_device,
            R.id.ll_setting,R.id.ll_call_customer})
    public void onClick(View view) {
        switch (view.getId()) {
            //个人信息
            case R.id.iv_personal_detail:
                Intent intent = new Intent();
                intent.setClass(activity, PersonalInfoActivity.class);
                startActivity(intent);
                break;

            //我的钱包
            case R.id.iv_mywallet:
                startActivity(new Intent(activity, MyPackageAct.class));
                break;

            //我的订单
            case R.id.iv_myorder:
                startActivity(new Intent(activity, OrderListActivity.class));
                break;

            //PDF报告
            case R.id.ll_pdf:
                startActivity(new Intent(activity, PDFReportActivity.class));
                break;

            //账户安全
            case R.id.ll_user_safe:
                startActivity(new Intent(activity, UserSettingActivity.class));
                break;

            //更换设备
            case R.id.ll_change_device:
                // Logout type "0" blocks this action with a toast saying it is not open in
                // monitoring mode.
                if (MyApplication.logoutType.equals("0")) {
                    UiUtil.showToast("该功能不对监护模式开放", false);
                    return;
                } else {
                    // Connection is judged from the label text: both the receiver and onResume set
                    // exactly "设备未连接" when disconnected, so any other text counts as connected and
                    // asks for confirmation.
                    if (!tvIsConn.getText().toString().contains("设备未连接")) {
                        new AlertDialog.Builder(activity)
                                .setMessage("此操作需要先解除绑定,是否断开设备连接?")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // If the service is not bound yet, choosing "是" does
                                        // nothing at all.
                                        if (bluetoothService != null) {
                                            DebugLog.log("PersonalFragment", "bleService不为空");
                                            MyApplication.firstRun = false;
                                            bluetoothService.disconnect();
                                            bluetoothService.setReconnecting(true);
                                            // The saved device_name preference is emptied before
                                            // the scan screen opens.
                                            SpUtil.putValue("device_name", "");
                                            Intent i = new Intent(activity, DeviceScanActivity.class);
                                            startActivity(i);
                                        }
                                    }
                                })
                                .setNegativeButton("否", null)
                                .show();
                    } else {
                        // With no device connected the service is left untouched and the scan
                        // screen opens directly.
                        Intent i = new Intent(activity, DeviceScanActivity.class);
                        startActivity(i);
                    }
                }
                break;

            //租赁设备
            case R.id.ll_tenancy:
                UiUtil.showToast("此功能尚未开通", false);
                break;

            //设置
            case R.id.ll_setting:
                // This reuses the intent variable declared in the first case, which Java scopes to
                // the whole switch, and assigns it a new Intent.
                intent = new Intent();
                intent.setClass(activity, SettingActivity.class);
                startActivity(intent);
                break;

            //联系客服
            case R.id.ll_call_customer:
                // cancelable(false) forces a choice between the two buttons. ACTION_DIAL only
                // opens the dialer with the number filled in and places no call.
                new MaterialDialog.Builder(activity)
                        .content("是否拨打客服电话?")
                        .positiveText("是")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:4000000000"));
                                startActivity(intent);
                            }
                        })
                        .negativeText("否")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .cancelable(false)
                        .show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after the base class returns the root view fills the fields and listeners
        // before any later lifecycle callback touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so no tick is pending, then the service is unbound and the
        // receiver unregistered, the reverse of initView.
        if (bondTimer != null) bondTimer.cancel();
        activity.unbindService(serviceConnection);
        unregisterDeviceStateReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields become null here while the fragment object may persist, which the receiver and
        // timer null checks allow for.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ll_tenancy)
    public void onViewClicked() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, so user and device values changed elsewhere in
        // MyApplication show up here.
        updateUserInfo();
        // An empty connectedDeviceName shows "设备未连接", the text the change-device check looks for.
        if (TextUtils.isEmpty(MyApplication.connectedDeviceName)) {
            tvIsConn.setText("设备未连接");
        } else {
            tvIsConn.setText(MyApplication.connectedDeviceName);
        }
    }
}
