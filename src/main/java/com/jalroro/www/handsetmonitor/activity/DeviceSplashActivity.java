/*
 * Drives a splash screen that takes the user from Bluetooth being off, through a low-energy scan,
 * to either a connected device or a failure message. The int field state selects which views
 * updateStatus shows, after hideAllViews resets them. state is changed in checkBluetooth,
 * onActivityResult, the connect branch of onClick, the scan timeout and connectReceiver, and each
 * change is followed by updateStatus. connectStage is a separate flag: the scan callback moves it
 * to 2 and the receiver moves it to 3, so the ten-second timeout only shows failure while it is
 * still 1. onDestroy cancels pending timeouts, stops the scan and unregisters the receiver.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

/**
 * 蓝牙连接页面
 */

public class DeviceSplashActivity extends BaseActivity {

    /**
     * Request code for the system enable-Bluetooth dialog; onActivityResult only reacts to a
     * result carrying this code.
     */
    private static final int OPEN_BT = 249;

    @Bind(R.id.tv_status_h)
    TextView tvStatusH;
    @Bind(R.id.tv_status_l)
    TextView tvStatusL;
    @Bind(R.id.tv_status_down)
    TextView tvStatusDown;
    @Bind(R.id.iv_ble_not_connect)
    ImageView ivBleNotConnect;
    @Bind(R.id.iv_on_bind)
    ImageView ivOnBind;
    @Bind(R.id.iv_bind_ok)
    ImageView ivBindOk;
    @Bind(R.id.iv_retry_bind)
    ImageView ivRetryBind;
    @Bind(R.id.btn_connect_device)
    Button btnConnectDevice;
    @Bind(R.id.rl_status_container)
    RelativeLayout rlStatusContainer;
    @Bind(R.id.pb_on_search)
    ProgressBar pbOnSearch;

    /**
     * 流程状态：
     * 0:  手机蓝牙未打开
     * 1:  蓝牙将连接
     * 2:  正在搜索
     * 3:  设备找到&&连接成功
     * 4:  设备找不到&&连接失败
     */
    private int state;

    /**
     * Null when the phone has no Bluetooth hardware; onDestroy checks for null before stopping the
     * scan.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Carries the ten-second scan timeout; it is created in init and cleared in onDestroy.
     */
    private Handler handler;

    /**
     * 连接阶段
     * 1:连接中，未连接成功
     * 2:扫描后，发现设备
     * 3:连接成功
     */
    private int connectStage;


    /**
     * Registers connectReceiver for the local "state_connected" broadcast before the Bluetooth
     * check, so a connection event is handled whatever state the screen is in.
     */
    private void init() {
        IntentFilter intentFilter = new IntentFilter("state_connected");
        HandsetUtil.registerLocalReceiver(connectReceiver, intentFilter);

        // The handler must exist before the connect button can be tapped, because onClick posts
        // the timeout on it.
        handler = new Handler();

        checkBluetooth();

    }

    /**
     * 检查手机蓝牙
     */
    private void checkBluetooth() {
        //判断手机蓝牙是否可用、是否打开
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter only a toast is shown; state keeps its default 0, but updateStatus is
        // not called, so the views stay as the layout defines them.
        if (bluetoothAdapter == null) {
            UiUtil.showToast("无可用蓝牙硬件", false);
        } else {

            if (!bluetoothAdapter.isEnabled()) {
                //手机蓝牙没有打开
                state = 0;
            } else {
                state = 1;
            }
            updateStatus();
        }
    }

    /**
     * 更新显示的状态
     */
    private void updateStatus() {
        // Every branch starts with all status views hidden and the help listener removed, so only
        // the views set visible below appear; an unknown state leaves everything hidden.
        hideAllViews();
        switch (state) {
            // State 0: the visible ivBleNotConnect icon is the tap target that opens the system
            // enable dialog.
            case 0:
                tvStatusH.setText("蓝牙未开启");
                tvStatusH.setVisibility(View.VISIBLE);
                tvStatusDown.setText("在弹出的对话框中点击允许");
                tvStatusDown.setVisibility(View.VISIBLE);
                ivBleNotConnect.setVisibility(View.VISIBLE);

                break;
            case 1:
                ivOnBind.setVisibility(View.VISIBLE);
                btnConnectDevice.setVisibility(View.VISIBLE);
                //显示连接设备按钮
                break;
            // State 2 shows the scanning texts and progress bar; leScanCallback later swaps the
            // texts to the connecting message while state stays 2.
            case 2:
                ivOnBind.setVisibility(View.VISIBLE);
                tvStatusH.setText("正在搜索设备");
                tvStatusH.setVisibility(View.VISIBLE);
                tvStatusL.setText("正在搜索设备正在搜索设备正在搜索设备");
                tvStatusL.setVisibility(View.VISIBLE);
                pbOnSearch.setVisibility(View.VISIBLE);

                //显示一些状态和进度动画
                break;
            // State 3 shows the success headline with the check-circle drawable on its right,
            // padded by 5 pixels.
            case 3:
                ivOnBind.setVisibility(View.INVISIBLE);
                tvStatusH.setText("设备连接成功");

                ivBindOk.setVisibility(View.VISIBLE);

                tvStatusH.setCompoundDrawablePadding(5);
                tvStatusH.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.checkbox_circle), null);
                tvStatusH.setVisibility(View.VISIBLE);
                break;
            // State 4 shows the failure explanation, a help link and the Bluetooth icon; tapping
            // that icon runs the enable-Bluetooth request branch of onClick.
            case 4:
                tvStatusH.setText("设备连接失败");
                tvStatusH.setVisibility(View.VISIBLE);
                tvStatusL.setText("请确保设备有电,并靠近手机");
                tvStatusL.setVisibility(View.VISIBLE);
                tvStatusDown.setText("获取帮助");
                tvStatusDown.setVisibility(View.VISIBLE);
                // The help listener is attached only in this state, and hideAllViews removes it on
                // the next redraw.
                tvStatusDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UiUtil.showToast("跳转帮助页面", false);
                    }
                });
                ivBleNotConnect.setVisibility(View.VISIBLE);

                //显示失败状态、说明和帮助入口
                break;
            default:
                break;
        }
    }

    /**
     * Hides every status view and drops the help link listener that state 4 adds, giving
     * updateStatus a blank start; rlStatusContainer is left untouched.
     */
    private void hideAllViews() {
        tvStatusDown.setOnClickListener(null);
        tvStatusH.setVisibility(View.INVISIBLE);
        tvStatusL.setVisibility(View.INVISIBLE);
        tvStatusDown.setVisibility(View.INVISIBLE);
        pbOnSearch.setVisibility(View.INVISIBLE);

        btnConnectDevice.setVisibility(View.INVISIBLE);
        ivBleNotConnect.setVisibility(View.INVISIBLE);
        ivOnBind.setVisibility(View.INVISIBLE);
        ivBindOk.setVisibility(View.INVISIBLE);
        ivRetryBind.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the enable dialog moves the screen to state 1; a refusal
        // leaves the Bluetooth-off screen showing.
        if (requestCode == OPEN_BT && resultCode == RESULT_OK) {
            //手机蓝牙开启成功,更改状态

            state = 1;
            updateStatus();
        }
    }

    /**
     * 蓝牙搜索callback
     */
    private BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // A device matches if its name contains "jalroro", and unnamed devices are
                    // skipped. The address is saved on every matching result, so the last one
                    // wins. Stage 2 stops the timeout from showing the failure state.
                    if (device.getName() != null && device.getName().contains("jalroro")) {
                        //正在链接设备
                        final String address = device.getAddress();
                        // The scan callback is not guaranteed to run on the main thread, so the
                        // field and view updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                connectStage = 2;
                                SpUtil.putValue("device_address", address);
                                tvStatusH.setText("正在链接设备");
                                tvStatusL.setText("正在链接设备正在链接设备正在链接设备");
                            }
                        });
                    }

                }
            };


    /**
     * Dispatches on view id for the three views bound to this method.
     */
    @OnClick({R.id.iv_retry_bind, R.id.btn_connect_device, R.id.iv_ble_not_connect})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_ble_not_connect:
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), OPEN_BT);
                break;

            case R.id.btn_connect_device:
                Log.d("DeviceSplashActivity", "btn_connect_device");
                // The scan is started without a filter and the callback matches by name.
                // connectStage 1 marks the attempt as pending until the callback or
                // connectReceiver moves it on.
                bluetoothAdapter.startLeScan(leScanCallback);
                connectStage = 1;
                state = 2;
                updateStatus();
                //开始扫描
                //10s时间，后如果没有连接成功，则开启失败状态
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //连接失败状态
                        bluetoothAdapter.stopLeScan(leScanCallback);
                        if (connectStage == 1) {
                            state = 4;
                            updateStatus();
                        }
                    }
                }, 10000);
                break;

            case R.id.iv_retry_bind:
                Log.d("DeviceSplashActivity", "iv_retry_bind");
                //点击直接重连
                btnConnectDevice.performClick();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_splash);
        // Binding must come before init, because checkBluetooth calls updateStatus, which uses the
        // bound views.
        ButterKnife.bind(this);


        init();

    }

    /**
     * Any broadcast received for "state_connected" marks the device as connected; the intent's
     * extras are not read.
     */
    private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //连接成功
            connectStage = 3;
            state = 3;
            updateStatus();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so it cannot call stopLeScan and updateStatus after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        HandsetUtil.unregisterLocalReceiver(connectReceiver);
    }
}
