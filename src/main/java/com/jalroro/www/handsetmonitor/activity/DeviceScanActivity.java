/*
 * Scans for Bluetooth LE devices, lists those whose names contain one of a few markers, and
 * connects to a tapped device through a bound BluetoothService once the user confirms. onCreate
 * binds the views and calls initView, which registers a local receiver for connection state and
 * binds the service. It then either starts a five-second scan or first asks the user to turn
 * Bluetooth on. Each scan result moves to the UI thread, where it is filtered, checked against
 * known addresses and appended to the list the adapter shows; pulling to refresh scans again. A
 * "state_connected" broadcast closes the screen, and onDestroy undoes the receiver, scan, service
 * binding and view binding.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanActivity extends BaseActivity {

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothService bluetoothService;
    /**
     * Main-thread handler created in initView. Delayed scan stops and the progress dismissal are
     * posted here, so it must exist before the first scanLeDevices call.
     */
    private Handler handler;
    private DeviceListAdapter deviceAdapter;
    private String logTag = "DeviceScanAct";
    /**
     * Same list object the adapter wraps, so appending here and notifying is how new rows appear.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Registered for the two state actions through HandsetUtil's local receiver helper; a
     * connection closes this screen and a disconnection is ignored.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.log(logTag, "onReceive");
            if (intent.getAction().equals("state_connected")) {
                DeviceScanActivity.this.finish();

            } else if (intent.getAction().equals("state_disconnected")) {
            }
        }
    };
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.srf)
    SwipeRefreshLayout srf;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    // Device scan callback.
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        // Work is handed to the UI thread before devices or the adapter is touched, so the list
        // and adapter change only on that thread.
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {
            DebugLog.log(logTag, "onLeScan: " + device.getAddress());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DebugLog.log(logTag, "run: ");
                    //过滤设备名称
                    String deviceName = device.getName();
                    // Devices without a name are dropped, and a name is kept only if it contains
                    // IGS, SPO, HRM or BP, so "XY-BP01" is listed and "Phone" is not.
                    if (!TextUtils.isEmpty(deviceName)) {
                        if (!deviceName.contains("IGS") && !deviceName.contains("SPO")
                            && !deviceName.contains("HRM") && !deviceName.contains("BP")) {
                            return;
                        }
                    } else {
                        return;
                    }

                    // A device is reported many times during one scan; the address check keeps a
                    // single row per device.
                    if (!isDeviceListed(device)) {
                        devices.add(device);
                        deviceAdapter.notifyDataSetChanged();
                    }

                    if (devices.size() > 1) {
                        DebugLog.log(logTag, "run: " + devices.get(0).getAddress());
                    }
                }
            });

        }
    };

    /**
     * bluetoothService stays null until the binding started in initView completes.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BluetoothService.LocalBinder binder = (BluetoothService.LocalBinder) service;
            bluetoothService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Request code for the enable-Bluetooth prompt, matched in onActivityResult.
     */
    private int requestCode = 111;

    /**
     * Hides the progress dialog after two seconds whatever the outcome; the screen closes only
     * when a state_connected broadcast arrives.
     */
    private void showConnectingDialog() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UiUtil.dismissProgress();

            }
        }, 2000);
        UiUtil.showProgress(DeviceScanActivity.this,null,"正在连接设备...",-1);
    }

    /**
     * With true, a stop is scheduled five seconds ahead and scanning starts; with false, scanning
     * stops at once.
     */
    private void scanLeDevices(final boolean enable) {
        if (enable) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    bluetoothAdapter.stopLeScan(leScanCallback);

                }
            }, 5000);
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    //设备是否已列表
    private boolean isDeviceListed(BluetoothDevice device) {
        // Compares hardware addresses one by one; an empty list gives false.
        if (devices != null) {
            for (BluetoothDevice myDevice : devices) {
                if (myDevice.getAddress().equals(device.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The handler is created before initBluetooth because initBluetooth may call
     * scanLeDevices(true), which posts to it.
     */
    private void initView() {
        tvTitle.setText("搜索设备");
        registerStateReceiver();
        Intent intent = new Intent(this, BluetoothService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        handler = new Handler(getMainLooper());
        initBluetooth();
        deviceAdapter = new DeviceListAdapter(devices);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(deviceAdapter);

        mRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,final int position) {
                new AlertDialog.Builder(DeviceScanActivity.this)
                        .setMessage("是否连接此设备?")
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The adapter's data is the devices list, so position picks the
                                // device shown in the tapped row.
                                BluetoothDevice device = (BluetoothDevice) deviceAdapter.getData().get(position);
                                String deviceName = device.getName();
                                showConnectingDialog();
                                // The connect outcome is not awaited here; stateReceiver closes
                                // the screen if state_connected arrives.
                                bluetoothService.connect(device);
                                bluetoothService.setReconnecting(false);
                            }
                        }).show();

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the scan and the refresh spinner after five seconds. srf is checked
                // because ButterKnife.unbind in onDestroy sets it to null, and this runnable can
                // still run after that.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanLeDevices(false);

                        if (srf != null) {
                            srf.setRefreshing(false);
                        }
                    }
                }, 5000);

                // This also posts scanLeDevices' own five-second stop, so the scan is stopped
                // twice at about the same time.
                scanLeDevices(true);
            }
        });


    }

    private void registerStateReceiver() {
        //设备状态广播监听
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("state_connected");
        stateFilter.addAction("state_disconnected");
        // Matched by unregisterStateReceiver in onDestroy.
        HandsetUtil.registerLocalReceiver(stateReceiver, stateFilter);
        DebugLog.log(logTag, "registerDeviceStateReceiver");
    }

    private void unregisterStateReceiver() {
        HandsetUtil.unregisterLocalReceiver(stateReceiver);
        DebugLog.log(logTag, "unregisterDeviceStateReceiver");
    }

    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            // Without an adapter or with the radio off, the system enable prompt is shown and
            // scanning waits for onActivityResult.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, requestCode);
        } else {
            scanLeDevices(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enable prompt's code is handled here; if the user declines, the screen closes
        // because it cannot scan.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                UiUtil.showToast("开启蓝牙成功", false);
                scanLeDevices(true);
            } else {
                UiUtil.showToast("你拒绝开启蓝牙", false);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog whose two-second dismissal may not have run yet, then undoes
        // each registration made in initView and stops any running scan.
        UiUtil.dismissProgress();
        unregisterStateReceiver();
        scanLeDevices(false);
        unbindService(serviceConnection);
        ButterKnife.unbind(this);
    }


    /**
     * Raw BaseQuickAdapter over item_device rows; convert casts each entry to BluetoothDevice, so
     * the list must hold only devices.
     */
    private class DeviceListAdapter extends BaseQuickAdapter {

        public DeviceListAdapter(List<BluetoothDevice> data) {
            super(R.layout.item_device, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindDevice(baseViewHolder, (BluetoothDevice) o);
        }

        /**
         * The scan filter admits only named devices, so the name column is always filled for
         * listed rows.
         */
        protected void bindDevice(BaseViewHolder holder, BluetoothDevice device) {
            holder
                .setText(R.id.device_name, device.getName())
                .setText(R.id.device_address, device.getAddress());

        }

    }

}
