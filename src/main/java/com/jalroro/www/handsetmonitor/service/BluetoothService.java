package com.jalroro.www.handsetmonitor.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalroro.www.handsetmonitor.RemoteInfoService;
import com.jalroro.www.handsetmonitor.activity.DFUHintActivity;
import com.jalroro.www.handsetmonitor.activity.GoDFUHintActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.BosData;
import com.jalroro.www.handsetmonitor.bean.BpData;
import com.jalroro.www.handsetmonitor.bean.HWUpdateInfo;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.MacAddress;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.db.OrmDatabaseManager;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BluetoothService extends Service implements Runnable {
    /**
     * Each of the three vendor services pairs a write characteristic for commands with a notify
     * characteristic for data. onServicesDiscovered looks each service up on its own, so a device
     * that exposes only one of them still gets that pair cached and its notifications enabled.
     */
    private static final UUID BP_SERVICE_UUID = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID BP_WRITE_UUID = UUID.fromString("6e400005-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID BP_NOTIFY_UUID = UUID.fromString("6e400006-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID SPO2_SERVICE_UUID = UUID.fromString("6e400007-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID SPO2_WRITE_UUID = UUID.fromString("6e400008-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID SPO2_NOTIFY_UUID = UUID.fromString("6e400009-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID HRM_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID HRM_WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID HRM_NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * The standard Client Characteristic Configuration descriptor. enableNotification writes
     * ENABLE_NOTIFICATION_VALUE into it so the device starts pushing values; setting notification
     * locally alone does not do that.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Every command built in this class is exactly this long, with the opcode in byte 0.
     * onCharacteristicChanged pads shorter notifications to this length, so the packet handlers
     * can read any index up to 19 safely.
     */
    private static final int PACKET_LENGTH = 20;
    /**
     * Static and shared by the heart-rate, blood-pressure and watch version checks. It is set when
     * an update prompt opens and cleared in onStart, so at most one prompt appears per service
     * start.
     */
    public static boolean dfuPromptShown = false;
    public Ringtone ringtone;
    /**
     * Created during field initialisation on the thread that constructs the service, which for an
     * Android service is the main thread. The polls, the scan stop, the delayed MAC uploads, the
     * bond timeouts and the upload retries posted here therefore all run on the main looper.
     */
    private Handler handler = new Handler();

    /**
     * Holds 18-byte chunks appended from the GATT callback thread by the 0x00 packet case.
     * flushReceivedData hands the whole list to cachedData for the file writer and replaces it
     * with a fresh list, so new chunks never land in the list being written.
     */
    private List<byte[]> receivedData = new LinkedList<>();
    private List<byte[]> cachedData = new LinkedList<>();
    /**
     * Stays 0 until the first chunk arrives and is then the start of the current 60 s window. It
     * is volatile because the background writer reads it to build the file name.
     */
    private volatile long lastFlushTime;
    /**
     * Holds the last step total decoded from a watch 0x05 packet. It is volatile because the timer
     * thread reads it for the 5-minute upload.
     */
    private volatile int stepCount = 0;
    /**
     * Ensures the BP_MEASURE task joins scheduleTimer only once, however many BP connections queue
     * that task. onDestroy resets it.
     */
    private boolean dailyTaskScheduled = false;
    private StepListener stepListener;
    /**
     * Set when onServicesDiscovered identifies the device by name or a bond reply succeeds, and
     * cleared by disconnect. The delayed MAC-upload runnables check it one second later, so no
     * upload is queued for a link that has already dropped.
     */
    private boolean deviceReady;
    /**
     * Filled field by field from 0x5D packets and blanked on disconnect. Each packet handler
     * compares it with serverMacAddress to decide whether to queue REQUEST_UPLOAD.
     */
    private MacAddress deviceMacAddress;
    private MacAddress serverMacAddress;

    /**
     * Handles the delayed saveAbpm retries that follow a failed blood-pressure upload. The server
     * message is only logged and nothing is stored locally.
     */
    private Callback bpUploadCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {

        }

        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                Log.d("BluetoothService", httpResponse.getMsg());
                if (httpResponse.getStatus()) {

                }
            }
        }

    };

    /**
     * On a network failure it calls getHWVersion again after 60 s, and keeps doing so for as long
     * as the request keeps failing. A response that parses with false status is not retried.
     */
    private Callback<ResponseBody> hardwareVersionCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HttpMethods.getInstance().getHWVersion(hardwareVersionCallback);
                }
            }, 60 * 1000);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
            if (httpResponse != null && httpResponse.getStatus()) {
                // datatype selects the slot: 1 heart-rate, 2 blood-pressure, 3 older watch, 4
                // newer watch. This differs from the task argument numbering used in run() and the
                // goDfu broadcast, where 1 is the watch, 2 heart-rate and 3 blood-pressure.
                List<HWUpdateInfo> updateInfos = JSON.parseArray(httpResponse.getResult(), HWUpdateInfo.class);
                // An empty or missing list keeps whatever update info was stored before.
                if (updateInfos == null || updateInfos.size() == 0) {
                    return;
                }
                for (HWUpdateInfo updateInfo : updateInfos) {
                    Log.e("BleDebug5", "硬件最新版本:" + updateInfo);
                    switch (updateInfo.getDatatype()) {
                        case 1:
                            hrmUpdateInfo = updateInfo;
                            break;

                        case 2:
                            bpUpdateInfo = updateInfo;
                            break;

                        case 3:
                            spo2UpdateInfo = updateInfo;
                            break;

                        case 4:
                            newSpo2UpdateInfo = updateInfo;
                            break;
                    }
                }
            }
        }
    };
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    /**
     * These are written on the Retrofit callback thread and read on the task thread, in the scan
     * callback and in the background version checks. They stay null until the server answers, and
     * each version check and scan-side DFU launch skips a device whose info is still null.
     */
    private volatile HWUpdateInfo hrmUpdateInfo;
    private volatile HWUpdateInfo bpUpdateInfo;
    private volatile HWUpdateInfo spo2UpdateInfo;
    private volatile HWUpdateInfo newSpo2UpdateInfo;
    /**
     * Holds the current connection. connect creates it, disconnect closes it and sets it to null.
     * While it is null, every write helper returns true without sending anything.
     */
    private BluetoothGatt gatt;
    /**
     * The six characteristic fields are filled only in onServicesDiscovered and cleared in
     * disconnect. A null write characteristic makes the matching write helper a no-op that reports
     * success.
     */
    private BluetoothGattCharacteristic spo2Characteristic;
    private BluetoothGattCharacteristic spo2NotifyCharacteristic;
    private BluetoothGattCharacteristic hrmCharacteristic;
    private BluetoothGattCharacteristic hrmNotifyCharacteristic;
    private BluetoothGattCharacteristic bpCharacteristic;
    private BluetoothGattCharacteristic bpNotifyCharacteristic;
    private VitalSignsListener vitalSignsListener;
    /**
     * Changed only through setReconnecting. While it is true, the 30 s timer skips its reconnect
     * attempt.
     */
    private boolean reconnecting = false;
    private BluetoothDevice connectedDevice;
    /**
     * Reads scanCallback when it runs, not when it is posted, so it stops whichever listener the
     * latest reconnect installed.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    };
    /**
     * The bond and SOS senders set this to false and schedule it back to true after 5 s.
     * Bond-failure replies use it to choose between the timeout message and the wrong-ID message.
     */
    private boolean bondTimedOut;
    private LeScanListener scanCallback;
    private volatile boolean running = true;
    /**
     * Unbounded queue with many producer threads and a single consumer, run(). disconnect clears
     * it, so commands queued for one connection never reach the next.
     */
    private LinkedBlockingQueue<BleTask> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Queues a heart-rate step request every 2 s and re-posts itself. It starts once an HRM device
     * is identified and stops only when disconnect removes it from the handler.
     */
    Runnable hrmPollTask = new Runnable() {
        @Override
        public void run() {
            taskQueue.add(new BleTask(BleTask.REQUEST_STEPS, 2));
            handler.postDelayed(this, 2 * 1000);
        }
    };
    /**
     * Works like hrmPollTask but targets the blood-pressure characteristic. It starts after a BP
     * device is identified.
     */
    Runnable bpPollTask = new Runnable() {
        @Override
        public void run() {
            taskQueue.add(new BleTask(BleTask.REQUEST_STEPS, 3));
            handler.postDelayed(this, 2 * 1000);
        }
    };
    /**
     * Created in initCallbacks during onCreate, which runs before onStartCommand binds
     * RemoteService with it.
     */
    private ServiceConnection remoteServiceConnection;
    private DefaultTask stateHelper;
    /**
     * A single Timer thread runs the three periodic tasks from startTimers and also the BP
     * measurement check, so a slow task delays the others.
     */
    private Timer scheduleTimer;

    /**
     * 上传设备的MAC地址
     */
    private void stopDeviceUpload() {
        // Runs on the task thread when REQUEST_UPLOAD is taken. It sends all three monitor
        // addresses from deviceMacAddress in one request, and only when isLegacyDevice holds. The
        // reply is only logged, and serverMacAddress keeps the value fetchMacAddress gave it.
        Log.e("shang", deviceMacAddress.toString());
        //上传地址
        if (isLegacyDevice())
            HttpMethods.getInstance().addMonitor(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    DebugLog.log("BluetoothService", "onFailure: getMacAddress");
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null && response.body() != null) {
                        HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                        DebugLog.log("BluetoothService", "onResponse: " + httpReslut.isStatus() + httpReslut.getMsg());
                        if (httpReslut.isStatus()) {
                            Log.e("shang", "上传地址成功");
                        } else {
                            DebugLog.log("BluetoothService", "onResponse: uploadMacAddress status is false");
                        }

                    } else {
                        DebugLog.log("BluetoothService", "onResponse: uploadMacAddress response's body is null ");
                    }

                }
            }, deviceMacAddress.getHrmmonitor(), deviceMacAddress.getBpmonitor(), deviceMacAddress.getSpo2monitor());
    }

    /**
     * Android delivers these callbacks on a binder thread. Connection changes are moved to the
     * main thread, and device commands are queued as tasks instead of being written here.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] data = characteristic.getValue();
            // A notification with no payload is dropped before routing.
            if (data == null || data.length == 0) {
                return;
            }
            // For example, a 4-byte notification becomes 20 bytes with bytes 4 to 19 set to zero,
            // so a cache parser reading byte 19 sees 0. Payloads of 20 bytes or more pass through
            // unchanged.
            if (data.length < PACKET_LENGTH) {
                data = Arrays.copyOf(data, PACKET_LENGTH);
            }
            // Routing uses only the notify UUID; the opcode in byte 0 is interpreted by each
            // handler. Notifications from any other characteristic are ignored.
            if (characteristic.getUuid().equals(HRM_NOTIFY_UUID)) {

                handleSystemPacket(data);
            } else if (characteristic.getUuid().equals(BP_NOTIFY_UUID)) {

                handleBpPacket(data);
            } else if (characteristic.getUuid().equals(SPO2_NOTIFY_UUID)) {

                handleSpo2Packet(data);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DebugLog.log("BluetoothService", "onCharacteristicRead:" + characteristic.getUuid());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DebugLog.log("BluetoothService", "onCharacteristicWrite:" + characteristic.getUuid());
                DebugLog.log("999", "发送值成功");
            } else
                DebugLog.log("999", "发送值失败");
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            DebugLog.log("BluetoothService", "Connected to GATT server." + "status:" + status + "newState:" + newState);
            Log.e("BleDebug", "Gatt连接状态改变");
            // Attempts to discover services after successful connection.
            if (newState == BluetoothProfile.STATE_CONNECTED && BluetoothService.this.gatt != null) {
                // Service discovery is skipped while an update is running, so the normal command
                // sequence never starts during one. Setting wasConnected here is what lets a later
                // unexpected disconnect trigger a rescan.
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!MyApplication.dfuRunning) {
                            boolean b = BluetoothService.this.gatt.discoverServices();
                            MyApplication.wasConnected = true;
                            DebugLog.log("BleDebug", "run: 连接成功,发现服务:" + b);
                        }
                    }
                });
                // The broadcast goes out as soon as the link is up, even when discovery was
                // skipped.
                Intent intent = new Intent("state_connected");
                intent.putExtra("device_name", connectedDevice.getName());
                HandsetUtil.sendLocalBroadcast(intent);
                MyApplication.connectedDeviceName = connectedDevice.getName();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // handle the case in which a device has disconnected from this device
                // unexpectedly
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("BleDebug", "断开连接的时候不触发close");
                        // disconnect resets all connection state first. The rescan then uses the
                        // scanCallback from the most recent reconnect call, and it runs only if a
                        // connection has succeeded earlier in this process.
                        disconnect();
                        if (MyApplication.wasConnected) {
                            startScan();     //开始扫描重连
                        }
                    }
                });

            } else {
                // Any other reported state is treated as a failed attempt: state is reset, the
                // notification sound plays and a toast is shown. deviceAddress is kept, so the 30
                // s timer tries again.
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disconnect();
                        playRingtone();
                        UiUtil.showToast("连接失败,正在尝试重新连接...", false);
                    }
                });
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            DebugLog.log("BluetoothService", "onServicesDiscovered: status" + status);
            // When discovery fails, no characteristic is cached and no task is queued, so the link
            // stays open but no commands are sent.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The no-response write type means the device sends no write acknowledgement. The
                // notification tasks are queued here, before the name-specific commands below, so
                // notifications are on before any replies can arrive.
                BluetoothGattService service = gatt.getService(HRM_SERVICE_UUID);
                if (service != null) {
                    hrmCharacteristic = service.getCharacteristic(HRM_WRITE_UUID);
                    hrmNotifyCharacteristic = service.getCharacteristic(HRM_NOTIFY_UUID);
                    hrmCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    taskQueue.add(new BleTask(BleTask.ENABLE_NOTIFICATION, gatt, hrmNotifyCharacteristic));
                }
                service = gatt.getService(SPO2_SERVICE_UUID);
                if (service != null) {
                    spo2Characteristic = service.getCharacteristic(SPO2_WRITE_UUID);
                    spo2NotifyCharacteristic = service.getCharacteristic(SPO2_NOTIFY_UUID);
                    spo2Characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    taskQueue.add(new BleTask(BleTask.ENABLE_NOTIFICATION, gatt, spo2NotifyCharacteristic));
                }

                service = gatt.getService(BP_SERVICE_UUID);
                if (service != null) {
                    bpCharacteristic = service.getCharacteristic(BP_WRITE_UUID);
                    bpNotifyCharacteristic = service.getCharacteristic(BP_NOTIFY_UUID);
                    bpCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    taskQueue.add(new BleTask(BleTask.ENABLE_NOTIFICATION, gatt, bpNotifyCharacteristic));
                }

                DebugLog.log("BluetoothService", "onServicesDiscovered: " + deviceAddress);
                String deviceName = connectedDevice.getName();
                Log.d("BluetoothService", " mDevice.getName():" + deviceName);
                Intent intent = new Intent("connectDevice");

                // The checks run in this order, so an earlier match wins. Each branch stores an
                // equipment value that isLegacyDevice reads: only "newspo" makes the device
                // non-legacy. That switches off the ECG file upload, the blood-pressure and oxygen
                // uploads and the MAC upload, and selects newSpo2UpdateInfo for updates.
                if (deviceName.contains("IGS01") || deviceName.contains("SPO")) {
                    intent.putExtra("connectDevice", "spo");
                    SpUtil.putValue("equipment", "spo");
                    deviceReady = true;
                    Log.d("BluetoothService", " mDevice.getName():" + deviceName);
                    Log.d("BluetoothService", "name.charAt(6):" + deviceName.charAt(6));
                    Log.d("BluetoothService", "name.charAt(7):" + deviceName.charAt(7));
                    //判断是新品还是非新品(老的spo2)
                    if (deviceName.contains("IGS01-0")) {
                        // Names containing "IGS01-0" get the 0x52 configuration command instead of
                        // the phone-number bond. The 0xBB reply whose byte 1 is 0x52 is handled in
                        // handleSpo2Packet.
                        taskQueue.add(new BleTask(BleTask.REQUEST_SPO2_CONFIG, 1));

                    } else {
                        taskQueue.add(new BleTask(BleTask.REQUEST_BOND, 1));

                    }
                    // The watch sequence is time sync, two update-status requests, unbind for all
                    // three device kinds, then version for all three. Tasks aimed at a
                    // characteristic the device lacks report success from their write helper and
                    // are dropped.
                    taskQueue.add(new BleTask(BleTask.TIME_SYNC));
                    taskQueue.add(new BleTask(BleTask.REQUEST_DFU_STATUS, 1));
                    taskQueue.add(new BleTask(BleTask.REQUEST_DFU_STATUS, 3));
                    taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 2));
                    taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 1));
                    taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 3));
                    taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 2));
                    taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 1));
                    taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 3));
                } else if (deviceName.contains("HRM")) {
                    intent.putExtra("connectDevice", "hrm");
                    SpUtil.putValue("equipment", "HRM");
                    Log.d("BluetoothService", " mDevice.getName():" + deviceName);
                    // REQUEST_BOND with argument 2 runs requestHrmSync. The step poll starts 2 s
                    // later and repeats until disconnect.
                    taskQueue.add(new BleTask(BleTask.REQUEST_BOND, 2));
                    taskQueue.add(new BleTask(BleTask.REQUEST_HRM_BOND));
                    deviceReady = true;
                    taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 2));
                    taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 2));
                    handler.postDelayed(hrmPollTask, 2 * 1000);
                } else if (deviceName.contains("BP")) {
                    Log.d("BluetoothService", " mDevice.getName():" + deviceName);
                    intent.putExtra("connectDevice", "bp");
                    SpUtil.putValue("equipment", "BP");
                    deviceReady = true;
                    // REQUEST_BOND with argument 3 runs sendBpCommand8. BP_MEASURE schedules the
                    // periodic measurement check once, and the step poll starts 2 s later.
                    taskQueue.add(new BleTask(BleTask.REQUEST_BOND, 3));
                    taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 3));
                    taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 3));
                    taskQueue.add(new BleTask(BleTask.BP_MEASURE, 3));
                    handler.postDelayed(bpPollTask, 2 * 1000);
                } else if(deviceName.contains("IGS02")){
                    //新版手表
                    deviceReady = true;
                    // This branch puts no "connectDevice" extra on the intent, unlike the three
                    // above. It ends with NEW_BOND_ID, which sends the family or user number
                    // through sendPhoneNumber.
                    SpUtil.putValue("equipment", "newspo");
                    taskQueue.add(new BleTask(BleTask.REQUEST_BOND, 1));
                    //同步时间
                    taskQueue.add(new BleTask(BleTask.TIME_SYNC));
                    taskQueue.add(new BleTask(BleTask.REQUEST_DFU_STATUS, 1));
                    taskQueue.add(new BleTask(BleTask.REQUEST_DFU_STATUS, 3));
                    taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 2));
                    taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 1));
                    taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 3));
                    //获取设备版本
                    taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 2));
                    taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 1));
                    taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 3));
                    taskQueue.add(new BleTask(BleTask.NEW_BOND_ID, 1));
                }


                // Sent after every successful discovery, including for a name that matched no
                // branch, in which case the intent carries no extra.
                HandsetUtil.sendLocalBroadcast(intent);
            }
        }
    };

    /**
     * 开启定时任务:上传缓存、上传步数、断线重连
     */
    private void startTimers() {
        // enable() only starts switching the radio on and returns at once. The timers are
        // scheduled anyway, and the first reconnect check runs 5 s later.
        if (!bluetoothAdapter.isEnabled()) {
            DebugLog.log("BluetoothService", "请求打开蓝牙");
            bluetoothAdapter.enable();
        }
        // A new Timer is created on each call. onCreate is the only caller.
        scheduleTimer = new Timer();
        //每60秒向服务器更新数据
        scheduleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Starts UploadDeviceCacheService every 60 s, beginning 25 s after onCreate.
                startService(new Intent(BluetoothService.this, UploadDeviceCacheService.class));
            }
        }, 25 * 1000, 60 * 1000); //25秒延时

        //每5分钟向服务器更新步数
        scheduleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Sends whatever stepCount holds at that moment, which is 0 if no watch has
                // reported yet. A failed request is not retried; the next run 5 minutes later
                // sends a fresh value.
                HttpMethods.getInstance().updateStepRecord(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        if (httpResponse.getStatus()) {
                            Log.d("StepUploadService", httpResponse.getMsg());
                        }
                    }
                }, stepCount, UiUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            }
        }, 25 * 1000, 5 * 60 * 1000); //25秒延时

        //每30秒进行一次重连
        scheduleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //判断是否存在连接
                DebugLog.log("BleDebug", "循环");
                // isConnected also counts a connection attempt in progress, so no scan starts
                // while connectGatt is still pending.
                if (!reconnecting && !isConnected()) {
                    Log.e("BleDebug","循环执行重连");
                    // Without a device from the server, the one the setup wizard stored is the target.
                    if (TextUtils.isEmpty(deviceAddress)) {
                        deviceAddress = SpUtil.getString2("device_address");
                    }
                    // When both the server address and the stored one are empty, reconnect returns
                    // false and the timer does nothing until an address is set.
                    reconnect(deviceAddress);
                    DebugLog.log("BluetoothService", "run:  reConnect");
                }
            }
        }, 5 * 1000, 30 * 1000);
    }

    /**
     * 开启扫描计时器
     */
    private void startScan() {
        // Each call posts its own stop runnable 5 s later. scanCallback must already be set, which
        // reconnect does before calling this method.
        DebugLog.log("BluetoothService", "搜索蓝牙设备");
        bluetoothAdapter.startLeScan(scanCallback);
        handler.postDelayed(stopScanTask, 5 * 1000);
    }

    /**
     * 播放铃声
     */
    private void playRingtone() {
        // Creates a new Ringtone on every call and keeps only the latest in the field, so
        // stopRingtone can stop only that one.
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), alert);
        ringtone.play();
    }

    /**
     * 停止铃声
     */
    private void stopRingtone() {
        if (ringtone != null)
            ringtone.stop();
    }

    private boolean isLegacyDevice() {
        // An unset or empty equipment value counts as legacy. For example, "spo", "HRM" and "BP"
        // give true, while "newspo" gives false.
        String equipment = SpUtil.getString2("equipment");
        return TextUtils.isEmpty(equipment) || !equipment.contains("newspo");
    }

    private void flushReceivedData() {
        // Runs once per ECG chunk. The first chunk only starts the window; the first chunk
        // arriving 60 s or more after the stamp triggers a write. If chunks stop arriving, nothing
        // is written until the next one.
        if (!isLegacyDevice()) {
            return;
        }
        if (lastFlushTime == 0L) {
            lastFlushTime = System.currentTimeMillis();
            DebugLog.log("BluetoothService", "初始化接收数据时间" + lastFlushTime);
        }


        else if (System.currentTimeMillis() - lastFlushTime >= 60L * 1000L) {
            lastFlushTime = System.currentTimeMillis();
            // cachedData is cleared and refilled with the finished window. receivedData is then
            // replaced, so the callback thread keeps appending to a new list while the background
            // writer reads cachedData.
            cachedData.clear();
            cachedData.addAll(receivedData);
            receivedData = new LinkedList<>();

            // 写文件
            HandsetUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Runs off the callback thread so that file input and output and the upload
                    // call do not hold up GATT notifications.
                    File dir = new File(HandsetUtil.getExternalFilePath("jalroro_data"));
                    if (!dir.exists()) {
                        dir.mkdirs();
                        DebugLog.log("BluetoothService", "文件夹" + dir.getAbsolutePath() + "创建成功");
                    }
                    // The file name combines the stored user phone and the window start, formatted
                    // with "&" and "_" so the name contains no space or colon.
                    String fileName = SpUtil.getString2("user_phone") + "%"
                            + UiUtil.formatTime(lastFlushTime, "yyyy-MM-dd&HH_mm_ss");
                    File file = new File(dir, fileName);

                    StringBuilder logString = new StringBuilder();
                    FileOutputStream out = null;
                    try {
                        // Any file with the same name is deleted and created again, so opening it
                        // in append mode writes onto an empty file.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        DebugLog.log("BluetoothService", "文件" + file.getName() + "创建成功");
                        out = new FileOutputStream(file, true);
                        // An empty window returns at this point, leaving an empty file on disk;
                        // the finally block still closes the stream.
                        if (cachedData.isEmpty()) {
                            return;
                        }
                        for (byte[] buff : cachedData) {
                            out.write(buff);
                            out.flush();
                        }
                        logString.append(fileName);
                        //只上传大小在5900到6100字节之间的文件
                        if (5900 < file.length() &&
                                file.length() < 6100) {
                            DebugLog.log("BluetoothService", "存储文件success");

                            String[] parts = file.getName().split("%");

                            // Takes the part after "%" and turns "yyyy-MM-dd&HH_mm_ss" back into
                            // "yyyy-MM-dd HH:mm:ss". For example, "…&14_30_05" becomes "…
                            // 14:30:05". That string is what gets passed as macAddress.
                            String macAddress = parts[parts.length - 1].replace("&", " ").replaceAll("_", ":");

                            DebugLog.log("BluetoothService", macAddress);

                            // The file is deleted only when the server reports success. On a
                            // network failure or a false status it stays in the jalroro_data
                            // folder.
                            HttpMethods.getInstance().uploadEcg(new Callback<ResponseBody>() {
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Log.d("BluetoothService", t.toString());
                                    logString.append(t.getMessage());
                                }

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                                        DebugLog.log("BluetoothService", httpResponse.toString());
                                        if (httpResponse.getStatus()) {
                                            logString.append("上传成功 ");
                                            DebugLog.log("BluetoothService", "心电文件Delete");
                                            boolean delete = file.delete();
                                            logString.append(delete ? "文件删除成功" : "文件删除失败");
                                        } else {
                                            logString.append("上传失败");
                                        }
                                    }
                                }
                            }, macAddress, file);

                        } else {
                            DebugLog.log("BluetoothService", "文件大小不合规范,存储文件failure");
                            logString.append("文件大小不合规范 ");
                            // A file with an out-of-range size is removed at once and never
                            // uploaded.
                            boolean delete = file.delete();
                            logString.append(delete ? "文件删除成功" : "文件删除失败");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.d("BluetoothService", "创建或储存文件failure");
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    public void setVitalSignsListener(VitalSignsListener listener) {
        this.vitalSignsListener = listener;
    }

    public void setStepListener(StepListener listener) {
        this.stepListener = listener;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    /**
     * 是否被连接
     */
    public boolean isConnected() {

        // Without a known address, this reports not connected and the reconnect timer goes on to
        // try the stored preference.
        if (TextUtils.isEmpty(deviceAddress)) {
            DebugLog.log("BluetoothService", "isConnect: 请连接配对设备");
            return false;
        }
        if (BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            Log.e("aaaa", deviceAddress);
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
            // Asks BluetoothManager for the GATT state of that address instead of trusting the
            // gatt field. STATE_CONNECTING counts as connected, so an attempt in progress blocks
            // the timer's rescan. An invalid address returns false.
            int connectionState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
            if (connectionState == BluetoothProfile.STATE_CONNECTED
                    || connectionState == BluetoothProfile.STATE_CONNECTING) {
                return true;
            }
        }
        return false;
    }

    /**
     * The scan listener calls this on the main thread. It fails only when the adapter is missing
     * or device is null, and otherwise returns true before the link exists; the outcome arrives
     * later in onConnectionStateChange.
     */
    public boolean connect(BluetoothDevice device) {
        if (bluetoothAdapter == null) {
            DebugLog.log("BluetoothService",
                    "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        if (device == null) {
            DebugLog.log("BluetoothService", "Device not found.  Unable to connect.");
            return false;
        }

        // We want to directly connect to the device, so we are setting the
        // autoConnect parameter to false.
        disconnect();
        // With autoConnect false, Android tries a direct connection once and reports failure
        // through the callback, instead of waiting in the background for the device to appear.
        gatt = device.connectGatt(this, false, gattCallback);
        // Recording the address lets isConnected and the 30 s timer follow this device from now
        // on.
        deviceAddress = device.getAddress();
        connectedDevice = device;
        return true;
    }

    /**
     * Calls the hidden BluetoothGatt.refresh method by reflection to drop Android's cached service
     * table for the device, so the next discovery reads the services again. Any exception,
     * including a missing method, yields false.
     */
    public boolean refreshGattCache(BluetoothGatt gatt) {
        boolean isSuccess = false;
        try {
            Method localMethod = BluetoothGatt.class.getMethod("refresh");
            if (localMethod != null) {
                boolean bool = ((Boolean) localMethod.invoke(gatt)).booleanValue();
                String str = "BluetoothService";
                StringBuilder localStringBuilder = new StringBuilder();

                localStringBuilder.append("refreshDeviceCache, is success:  ");
                localStringBuilder.append(bool);

                Log.i(str, localStringBuilder.toString());

                isSuccess = bool;
            }
        } catch (Exception localException) {
            Log.i("BluetoothService", "exception occur while refreshing device: " + localException.getMessage());
            localException.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * The return value tells the task loop whether to queue the task again. Only a refused
     * descriptor write returns false.
     */
    public boolean enableNotification(BluetoothGatt gatt, boolean enable,
                                      BluetoothGattCharacteristic characteristic) {
        // A missing gatt or characteristic returns true so the task is dropped rather than queued
        // again forever after a disconnect.
        if ((gatt == null) || (characteristic == null)){
            return true;
        }else{
            // This only registers for callbacks on the phone. Its failure is logged but does not
            // decide the result; the descriptor write below does.
            boolean success = gatt.setCharacteristicNotification(characteristic, enable);
            if (!success)
                Log.d("BluetoothService", "setCharacteristicNotification:false");
            // A characteristic without the configuration descriptor is treated as done and returns
            // true.
            BluetoothGattDescriptor gattDescriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            if (gattDescriptor != null) {
                if (enable)
                    gattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                else
                    gattDescriptor
                            .setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                success = gatt.writeDescriptor(gattDescriptor);
                Log.d("BluetoothService", "Gatt.writeDescriptor(clientConfig):" + success);
                return success;
            } else {
                Log.d("BluetoothService", "clientConfig==null");
                return true;
            }
        }
    }

    /**
     * 重新连接
     */
    public boolean reconnect(String address) {
        // Returns true once a 5 s scan for the address has started, not once connected. The scan
        // listener then calls connect when it sees that address.
        DebugLog.log("BluetoothService", "进入了重新连接的方法");
        if (bluetoothAdapter == null) {
            DebugLog.log("BluetoothService", "BluetoothAdapter not");
        }

        if (TextUtils.isEmpty(address)) {
            DebugLog.log("BluetoothService", "initialized or unspecified address.");
        }

        if ((bluetoothAdapter == null) || TextUtils.isEmpty(address)) {
            DebugLog.log("BluetoothService", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        } else if (BluetoothAdapter.checkBluetoothAddress(address)) {
            // Previously connected device.  Try to reconnect.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                DebugLog.log("BluetoothService", "Device not found.  Unable to connect.");
                return false;
            }
            // A new listener is installed for each call, so stopScanTask and the disconnect path's
            // rescan target the latest address. disconnect runs before the scan so no old link
            // competes.
            scanCallback = new LeScanListener(address);
            disconnect();
            startScan();

            return true;
        } else {
            DebugLog.log("BluetoothService", "蓝牙地址无效");
            return false;
        }
    }

    /**
     * Packet layout is opcode 0x07 in byte 0, one digit value per byte from byte 1, and digit
     * count + 1 in byte 19. For an 11-digit number, bytes 1–11 hold the digits and byte 19 is 12.
     * The byte 19 value survives only while the number has at most 18 digits.
     */
    public boolean sendSpo2BondId(byte[] serialNumber) {
        byte data[] = new byte[PACKET_LENGTH];
        data[19] = (byte) (serialNumber.length+1);
        data[0] = (byte) 0x07;
        System.arraycopy(serialNumber, 0, data, 1, serialNumber.length);
        StringBuilder debugString = new StringBuilder();
        for (byte b : data) {
            debugString.append(b).append(" ");
        }
        Log.d("BLEService", "sendSpo2BondId:" + debugString);
        boolean success = true;

        if (spo2Characteristic != null && gatt != null) {
            spo2Characteristic.setValue(data);
            success = gatt.writeCharacteristic(spo2Characteristic);
            if (success) {
                Log.d("BLEService", "sendSpo2BondId成功");
            } else {
                Log.d("BLEService", "sendSpo2BondId发送失败");
            }
            // Arms the 5 s bond window only when something was actually written. A bond-failure
            // reply before then logs a failure; after it, a timeout.
            bondTimedOut = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bondTimedOut = true;
                }
            }, 5 * 1000);
        }
        return success;
    }

    /**
     * Reuses an existing manager. A device without Bluetooth makes getAdapter return null, and
     * then onCreate stops early.
     */
    public boolean initBluetooth() {
        // For API level 18 and above, get a reference to BluetoothAdapter
        // through
        // BluetoothManager.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                DebugLog.log("BluetoothService", "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            DebugLog.log("BluetoothService", "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Same layout and bond window as sendSpo2BondId, but with opcode 0x09. sendPhoneNumber is the
     * caller.
     */
    public boolean sendSpo2Sos(byte[] serialNumber) {
        byte data[] = new byte[PACKET_LENGTH];

        data[19] = (byte) (serialNumber.length + 1);
        data[0] = (byte) 0x09;
        System.arraycopy(serialNumber, 0, data, 1, serialNumber.length);
        StringBuilder debugString = new StringBuilder();
        for (byte b : data) {
            debugString.append(b).append(" ");
        }
        Log.d("BLEService", "sendSpo2Sos:" + debugString);
        boolean success = true;

        if (spo2Characteristic != null && gatt != null) {
            spo2Characteristic.setValue(data);
            success = gatt.writeCharacteristic(spo2Characteristic);
            if (success) {
                Log.d("BLEService", "sendSpo2Sos成功");
            } else {
                Log.d("BLEService", "sendSpo2Sos发送失败");
            }
            bondTimedOut = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bondTimedOut = true;
                }
            }, 5 * 1000);
        }
        return success;
    }

    public void disconnect() {
        // Synchronized because the main thread, the task thread (through startDfuActivity) and
        // binder callbacks all call it. The "state_disconnected" broadcast goes out even when
        // nothing was connected.
        synchronized (this) {
            deviceReady = false;
            MyApplication.connectedDeviceName = "";
            HandsetUtil.sendLocalBroadcast(new Intent("state_disconnected"));
            if (gatt != null) {
                gatt.disconnect();
                // The cache refresh has to run before close, because a closed BluetoothGatt cannot
                // be used again.
                refreshGattCache(gatt);
                gatt.close();
                gatt = null;

            }
            // Blanking the reported addresses means the next 0x5D packets compare from scratch,
            // and stale addresses cannot be uploaded or used for an update.
            deviceMacAddress.setSpo2monitor("");
            deviceMacAddress.setHrmmonitor("");
            deviceMacAddress.setBpmonitor("");

            // Stopping both polls and clearing the queue drops every pending command.
            // onServicesDiscovered builds the full sequence again on the next connection.
            handler.removeCallbacks(bpPollTask);
            handler.removeCallbacks(hrmPollTask);
            taskQueue.clear();
            connectedDevice = null;
            spo2Characteristic = null;
            spo2NotifyCharacteristic = null;
            hrmCharacteristic = null;
            hrmNotifyCharacteristic = null;
            bpCharacteristic = null;
            bpNotifyCharacteristic = null;
        }


    }

    public void requestAllVersions() {
        // Queues status requests for the watch, the blood-pressure device and the heart-rate
        // device, in that order.
        taskQueue.add(new BleTask(BleTask.REQUEST_STATUS, 1));
        taskQueue.add(new BleTask(BleTask.REQUEST_STATUS, 3));
        taskQueue.add(new BleTask(BleTask.REQUEST_STATUS, 2));
    }

    /**
     * Opcode 0x02 with byte 19 = 1, the same packet that requestHrmStatus and requestBpStatus send
     * to their own characteristics.
     */
    public boolean requestSpo2Status() {
        byte data[] = new byte[PACKET_LENGTH];
        data[0] = (byte) 0x02;
        data[19] = 0x01;
        return writeSpo2Bytes(data);
    }

    public boolean sendUserPhone() {
        // Nothing is sent when no phone is stored; the method then returns true and the task is
        // dropped.
        String userPhone = SpUtil.getString2("user_phone");
        int result = 0;
        boolean success = true;
        if (!TextUtils.isEmpty(userPhone)) {
            char[] userPhoneDigits = userPhone.toCharArray();
            byte bondId[] = new byte[userPhoneDigits.length];
            for (int i = 0; i < userPhoneDigits.length; i++) {
                // Each character must be a decimal digit, which parseInt turns into that digit's
                // value rather than its character code. For example, "4096" becomes bytes 4, 0, 9,
                // 6.
                result = Integer.parseInt("" + userPhoneDigits[i]);
                bondId[i] = (byte) result;
            }
            success = sendSpo2BondId(bondId);
        }
        return success;
    }

    public boolean sendSpo2Config() {
        // Uses bytes 0 and 1, and byte 19 gives that count of 2, following the pattern of
        // sendSpo2BondId.
        byte[] operation = new byte[PACKET_LENGTH];
        operation[0] = (byte) 0x52;
        operation[1] = (byte) 0x01;
        operation[19] = (byte) 0x02;

        boolean success = writeSpo2Bytes(operation);

        return success;
    }

    /**
     * 请求心率版本升级状态
     */
    public boolean requestHrmDfuStatus() {
        // Both update-status requests go to the watch characteristic; the heart-rate and
        // blood-pressure variants differ only in opcode, 0x40 and 0x41.
        byte data[] = new byte[PACKET_LENGTH];
        data[0] = 0x40;
        data[19] = 0x01;
        return writeSpo2Bytes(data);
    }

    /**
     * 请求血压版本升级状态
     */
    public boolean requestBpDfuStatus() {
        byte data[] = new byte[PACKET_LENGTH];
        data[0] = 0x41;
        data[19] = 0x01;
        return writeSpo2Bytes(data);
    }

    public boolean requestHrmStatus() {
        byte data[] = new byte[PACKET_LENGTH];
        data[0] = 0x02;
        data[19] = 0x01;
        return writeHrmBytes(data);
    }

    /**
     * 请求血压状态
     */
    public boolean requestBpStatus() {
        byte data[] = new byte[PACKET_LENGTH];
        data[0] = 0x02;
        data[19] = 0x01;
        return writeBpBytes(data);
    }

    /**
     * 同步心率设备
     */
    public boolean requestHrmSync() {
        byte data[] = new byte[PACKET_LENGTH];
        data[0] = 0x05;
        data[19] = 0x01;
        return writeHrmBytes(data);
    }

    public boolean syncTime() {
        // Sends the phone's local time as one decimal digit per byte. For 09:05:30, bytes 9 to 14
        // are 0, 9, 0, 5, 3, 0.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int year, month, date, hour, minute, second;
        year = now.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to send months 1 to 12.
        month = now.get(Calendar.MONTH) + 1;
        date = now.get(Calendar.DATE);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        second = now.get(Calendar.SECOND);

        byte data[] = new byte[PACKET_LENGTH];
        data[0] = (byte) 0x04;
        data[1] = (byte) (year / 1000);
        data[2] = (byte) ((year % 1000) / 100);
        data[3] = (byte) ((year % 100) / 10);
        data[4] = (byte) (year % 10);
        data[5] = (byte) (month / 10);
        data[6] = (byte) (month % 10);
        data[7] = (byte) (date / 10);
        data[8] = (byte) (date % 10);
        data[9] = (byte) (hour / 10);
        data[10] = (byte) (hour % 10);
        data[11] = (byte) (minute / 10);
        data[12] = (byte) (minute % 10);
        data[13] = (byte) (second / 10);
        data[14] = (byte) (second % 10);
        // Bytes 0 to 14 are used, and byte 19 = 15 gives that count. A failed time write reported
        // by the watch in a 0xBB reply queues TIME_SYNC again.
        data[19] = 0x0f;
        return writeSpo2Bytes(data);
    }

    /**
     * 请求手环步数
     */
    public boolean requestHrmSteps() {
        // The heart-rate step request uses opcode 0x1f, the blood-pressure one 0x1e. The 2 s polls
        // queue them, and run() ignores their result, so a refused write is not retried.
        byte data[] = new byte[PACKET_LENGTH];
        data[0] = 0x1f;
        data[19] = 0x01;
        return writeHrmBytes(data);
    }

    public boolean requestBpSteps() {
        byte data[] = new byte[PACKET_LENGTH];
        data[0] = 0x1e;
        data[19] = 0x01;
        return writeBpBytes(data);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, but every one of them returns this same service
        // instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If Bluetooth cannot be set up, nothing below runs: no address holders, no receiver, no
        // worker thread, no timers and no callbacks.
        if (!initBluetooth()) {
            return;
        }
        // These holders must exist before the task thread and the packet handlers use them;
        // serverMacAddress stays empty until fetchMacAddress succeeds.
        deviceMacAddress = new MacAddress();
        serverMacAddress = new MacAddress();
        registerDfuReceiver();

        HttpMethods.getInstance().getHWVersion(hardwareVersionCallback);
        // The worker starts before any task is queued. It blocks in take() until FETCH_MAC arrives
        // on the next line.
        new Thread(this).start();
        taskQueue.add(new BleTask(BleTask.FETCH_MAC));
        startTimers();
        initCallbacks();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            // Resetting the flag lets a later service instance schedule the BP measurement check
            // again.
            dailyTaskScheduled = false;
        }
        stopRingtone();
        // The loop checks running only between tasks, so it ends after the next take() returns.
        running = false;
        handler.removeCallbacks(stopScanTask);
        disconnect();
        HandsetUtil.unregisterLocalReceiver(dfuReceiver);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Service.onStartCommand calls onStart by default, so the super call in onStartCommand
        // clears the prompt flag and the DFU flag on every startService.
        dfuPromptShown = false;
        MyApplication.dfuRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Intent bindIntent = new Intent();
        bindIntent.setClass(this, RemoteService.class);

        // Binds RemoteService with BIND_IMPORTANT on every start command. START_STICKY asks the
        // system to recreate the service after it is killed.
        bindService(bindIntent, remoteServiceConnection, Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void run() {
        // The only consumer of taskQueue. Android's GATT client accepts one pending operation at a
        // time and refuses new writes while one is in flight, so tasks run one by one with a pause
        // in between and a refused write is queued again.
        while (running) {
            try {
                BleTask task = taskQueue.take();
                DebugLog.log("BluetoothService", "获取一个任务:" + task.type);
                boolean writeResult = true;
                switch (task.type) {
                    case BleTask.ENABLE_NOTIFICATION:
                        // ENABLE_NOTIFICATION carries the gatt and the notify characteristic as
                        // arguments 0 and 1. Every other device task carries an Integer selector:
                        // 1 watch, 2 heart-rate, 3 blood-pressure.
                        writeResult = enableNotification((BluetoothGatt) task.args[0], true, (BluetoothGattCharacteristic) task.args[1]);
                        break;

                    case BleTask.TIME_SYNC:
                        writeResult = syncTime();
                        break;

                    case BleTask.REQUEST_BOND:
                        // For bonding, 2 sends the heart-rate sync command, 3 sends the 0x08
                        // command to the blood-pressure device, and 1 sends the stored phone
                        // number as a bond ID.
                        if ((Integer) task.args[0] == 2) {
                            writeResult = requestHrmSync();
                        } else if ((Integer) task.args[0] == 3) {
                            writeResult = sendBpCommand8();
                        } else if ((Integer) task.args[0] == 1) {
                            writeResult = sendUserPhone();
                        }
                        break;

                    case BleTask.REQUEST_STEPS:
                        if ((Integer) task.args[0] == 2) {
                            // Step requests leave writeResult true, so a refused write is not
                            // requeued; the next poll sends another.
                            requestHrmSteps();
                        } else if ((Integer) task.args[0] == 3) {
                            requestBpSteps();
                        }

                        break;

                    case BleTask.REQUEST_HRM_BOND:
                        writeResult = requestHrmBond();
                        break;

                    case BleTask.REQUEST_DFU_STATUS:
                        // Only selectors 3 and 1 are handled; any other value does nothing, and
                        // the task still counts as done.
                        if ((Integer) task.args[0] == 3) {
                            writeResult = requestBpDfuStatus();
                        } else if ((Integer) task.args[0] == 1) {
                            writeResult = requestHrmDfuStatus();
                        }
                        break;

                    case BleTask.FETCH_MAC:
                        // FETCH_MAC, REQUEST_UPLOAD and NEW_BOND_ID start asynchronous work or
                        // ignore their result, so they are never requeued.
                        fetchMacAddress();
                        break;

                    case BleTask.REQUEST_UPLOAD:
                        stopDeviceUpload();
                        break;

                    case BleTask.REQUEST_VERSION:
                        if ((Integer) task.args[0] == 2) {
                            writeResult = requestHrmVersion();
                            Log.d("BluetoothService", "requestHrmVersion");
                        } else if ((Integer) task.args[0] == 3) {
                            writeResult = requestBpVersion();
                            Log.d("BluetoothService", "requestBpVersion");
                        } else if ((Integer) task.args[0] == 1) {
                            writeResult = requestSpo2Version();
                            Log.e("BleDebug", "requestSpo2Version");
                        }
                        break;

                    case BleTask.REQUEST_STATUS:
                        if ((Integer) task.args[0] == 2) {
                            writeResult = requestHrmStatus();
                        } else if ((Integer) task.args[0] == 3) {
                            writeResult = requestBpStatus();
                        } else if ((Integer) task.args[0] == 1) {
                            writeResult = requestSpo2Status();
                        }
                        break;

                    case BleTask.REQUEST_NEWDFU:
                        if ((Integer) task.args[0] == 2) {
                            // The update target address is the reported device address with its
                            // last byte raised by one, for example "…:EE:0F" becomes "…:EE:10". A
                            // blank address, meaning no 0x5D packet arrived on this connection,
                            // makes it null and the update is only logged.
                            String hrmDfuMacAddress = incrementMacAddress(deviceMacAddress.getHrmmonitor());
                            String hrmDfuPath = hrmUpdateInfo.getPath();
                            if (TextUtils.isEmpty(hrmDfuMacAddress) || TextUtils.isEmpty(hrmDfuPath)) {

                                Log.e("BleDebug", "dfumac" + TextUtils.isEmpty(hrmDfuMacAddress) + "dfupath" + TextUtils.isEmpty(hrmDfuPath));
                            } else {
                                //只有连接上心电,才能进行心电升级
                                writeResult = requestHrmDfuStart();
                                Log.d("BluetoothService", "goHrmDfu:" + (writeResult));
                                // Waits one second after the start command before opening the
                                // update activity, which itself sleeps one more second and then
                                // disconnects.
                                Thread.sleep(1000);
                                if (writeResult) {
                                    startDfuActivity(hrmDfuMacAddress, hrmDfuPath, "hrm");
                                }

                            }
                        } else if ((Integer) task.args[0] == 3) {
                            // 升级血压
                            String bpDfuMacAddress = incrementMacAddress(deviceMacAddress.getBpmonitor());
                            String bpDfuPath = bpUpdateInfo.getPath();
                            if (TextUtils.isEmpty(bpDfuMacAddress) || TextUtils.isEmpty(bpDfuPath)) {
                                Log.e("BleDebug", "dfumac" + TextUtils.isEmpty(bpDfuMacAddress) + "dfupath" + TextUtils.isEmpty(bpDfuPath));
                            } else {
                                writeResult = requestBpDfuStart();
                                Log.d("BluetoothService", "goBpDfu:" + (writeResult));
                                Thread.sleep(1000);
                                if (writeResult) {
                                    startDfuActivity(bpDfuMacAddress, bpDfuPath, "bp");
                                }

                            }
                        } else if ((Integer) task.args[0] == 1) {
                            //请求升级手表
                            String spo2DfuMacAddress = incrementMacAddress(deviceMacAddress.getSpo2monitor());
                            String spo2DfuPath;
                            //判断手表类型执行不同的dfu路径
                            if (!isLegacyDevice()) {
                                Log.e("BleDebug", "dfu下载新");
                                spo2DfuPath = newSpo2UpdateInfo.getPath();
                            } else {
                                Log.e("BleDebug", "dfu下载旧");
                                spo2DfuPath = spo2UpdateInfo.getPath();
                            }
                            if (TextUtils.isEmpty(spo2DfuMacAddress) || TextUtils.isEmpty(spo2DfuPath)) {
                                Log.e("BleDebug", "dfumac" + TextUtils.isEmpty(spo2DfuMacAddress) + "dfupath" + TextUtils.isEmpty(spo2DfuPath));
                            } else {
                                writeResult = requestSpo2DfuStart();
                                Log.d("BluetoothService", "goSpo2Dfu:" + (writeResult));
                                Thread.sleep(1000);
                                if (writeResult) {
                                    startDfuActivity(spo2DfuMacAddress, spo2DfuPath, "sp");
                                }
                            }
                        }
                        break;
                    case BleTask.REQUEST_UNBIND:
                        if ((Integer) task.args[0] == 2) {
                            writeResult = requestHrmUnbond();
                        } else if ((Integer) task.args[0] == 3) {
                            writeResult = requestBpUnbond();
                        } else if ((Integer) task.args[0] == 1) {
                            writeResult = requestSpo2Unbond();
                        }
                        break;
                    case BleTask.REQUEST_SN:
                        if ((Integer) task.args[0] == 2) {
                            writeResult = requestHrmSn();
                        } else if ((Integer) task.args[0] == 3) {
                            writeResult = requestBpSn();
                        } else if ((Integer) task.args[0] == 1) {
                            writeResult = requestSpo2Sn();
                        }
                        break;
                    case BleTask.REQUEST_SPO2_CONFIG:
                        writeResult = sendSpo2Config();
                        break;
                    case BleTask.BP_MEASURE:
                        // Each run reads the local clock. Because it runs every 55 s, at least one
                        // run falls inside every clock minute, so no half-hour or hour mark is
                        // missed.
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                Date date = new Date(System.currentTimeMillis());
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                String[] p = simpleDateFormat.format(date).split(":");
                                int h = Integer.valueOf(p[0]);
                                int m = Integer.valueOf(p[1]);
                                Log.e("time", h + "....." + m);
                                // From 06:00 to 22:59 a measurement is sent at minute 0 and minute
                                // 30; outside those hours only at minute 0. For example, 14:30 and
                                // 23:00 send one, while 14:15 and 23:30 do not.
                                if (h >= 6 && h <= 22) {
                                    if (m == 30 || m == 0)
                                        sendBpMeasure();
                                } else {
                                    if ((h < 6 || h > 22) && m == 0)
                                        sendBpMeasure();
                                }
                            }
                        };
                        // The check is scheduled once per service instance; a later BP_MEASURE
                        // task only re-runs this check.
                        if (!dailyTaskScheduled) {
                            scheduleTimer.schedule(timerTask, 0, 55 * 1000);
                            dailyTaskScheduled = true;
                        }

                        break;
                    case BleTask.NEW_BOND_ID:
                        sendPhoneNumber();
                        break;
                }
                DebugLog.log("BluetoothService", "isWrite: 任务:" + task.type + writeResult);
                // A refused write goes back to the tail, behind tasks queued meanwhile, and is
                // retried until it is accepted or disconnect clears the queue.
                if (!writeResult) {
                    taskQueue.add(task);
                }
                // Keeps 300 ms between commands so the device can process one before the next
                // arrives.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void initCallbacks() {
        // Only the first call creates the connection listener. stateHelper is replaced on every
        // call.
        if (remoteServiceConnection == null)
            remoteServiceConnection = new ServiceConnectionListener();
        stateHelper = new DefaultTask();
    }

    private int monthDays(boolean leapYear, int month) {
        // month is 0-based: 1 is February, and 3, 5, 8 and 10 are April, June, September and
        // November with 30 days.
        if (month == 1) {
            return leapYear ? 29 : 28;
        }
        return month == 3 || month == 5 || month == 8 || month == 10 ? 30 : 31;
    }

    /**
     * timestamp counts seconds from the start of 2000. For 90061: day index 1 with 3661 seconds
     * left, so 01:01:01. Year offset 0 and month index 0 remain, giving day-of-month 2.
     */
    private String formatTimestamp(int timestamp) {
        int second = timestamp % 86400 % 60;
        int minutes = timestamp % 86400 % 3600 / 60;
        int hours = timestamp % 86400 / 3600;

        int days = timestamp / 86400;
        int year = 0;
        // Whole years are peeled off first, then whole months. For day index 60 in the leap year
        // at offset 0, 31 January days and 29 February days leave 0, so the result is month index
        // 2, day-of-month 1.
        while (days >= yearDays(year)) {
            days -= yearDays(year);
            ++year;
        }
        int month = 0;
        while (days >= monthDays(isLeapYear(year), month)) {
            days -= monthDays(isLeapYear(year), month);
            ++month;
        }
        Calendar c = Calendar.getInstance();
        c.set(2000 + year, month, days + 1, hours, minutes, second);
        String newDate = UiUtil.formatDate(c.getTime(), "yyyy-MM-dd HH:mm:ss");
        DebugLog.log("BLEService", newDate);
        return newDate;
    }

    /**
     * 把MAC地址最后一个字节加1,返回大写形式;地址无效时返回null
     */
    private String incrementMacAddress(String address) {
        // The address must pass checkBluetoothAddress, which expects six colon-separated
        // upper-case hex pairs; otherwise null.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        String[] parts = address.split(":");
        // The last pair is parsed as hex and one is added. For "AA:BB:CC:DD:EE:09", that gives 10,
        // written as "a", which is padded to "0a" and upper-cased to "AA:BB:CC:DD:EE:0A".
        String lastPart = Integer.toString(Integer.parseInt(parts[5], 16) + 1, 16);
        StringBuilder builder = new StringBuilder();
        int length = parts.length;
        for (int i = 0; i < length; i++) {
            if (i != length - 1) {
                builder.append(parts[i]).append(":");
            } else if (lastPart.length() == 2) {
                builder.append(lastPart);
            } else {
                builder.append("0" + lastPart);
            }
        }
        String result = builder.toString().toUpperCase();
        Log.d("BluetoothService", result);
        return result;
    }

    /**
     * Watches the binding to RemoteService made in onStartCommand.
     */
    class ServiceConnectionListener implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("aid", "获取链接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("aid", "blue远程被销毁");
            // When RemoteService goes away, this service starts it and binds to it again with the
            // same listener.
            startService(new Intent(BluetoothService.this, RemoteService.class));
            bindService(new Intent(BluetoothService.this, RemoteService.class), remoteServiceConnection, Context.BIND_IMPORTANT);
        }
    }

    /**
     * The stub handed out for the remote interface; getVersion always returns null.
     */
    class DefaultTask extends RemoteInfoService.RemoteInfoServiceStub {

        @Override
        public String getVersion() {

            return null;
        }

    }

    /**
     * Receives each new step total from a watch 0x05 packet, on the GATT callback thread.
     */
    public abstract static class StepListener {
        abstract public void onStepCount(int count);
    }

    /**
     * Every method has an empty default, so a client overrides only the readings it wants. All
     * calls come from the GATT callback thread.
     */
    public static class VitalSignsListener {
        public void onHeartRate(int value) {
        }

        public void onBloodPressure(int diastolic, int systolic, int value) {
        }

        public void onSpo2Data(byte spo2Data[]) {
        }

        public void onHrmBattery(int electricity) {
        }

        public void onBpBattery(int electricity) {
        }

        public void onWatchBos(int bos) {
        }

        public void onWatchBattery(int electricity) {
        }

        public void onWatchSpo2(int spo2) {
        }
    }

    /**
     * Created only inside the service because it is an inner class. type is one of the constants
     * below, and args follows the convention described in run().
     */
    public class BleTask {
        public static final int ENABLE_NOTIFICATION = 1;
        public static final int TIME_SYNC = 2;
        public static final int REQUEST_BOND = 3;
        public static final int REQUEST_STEPS = 4;
        public static final int REQUEST_HRM_BOND = 5;
        public static final int REQUEST_DFU_STATUS = 6;
        public static final int FETCH_MAC = 7;
        public static final int REQUEST_UPLOAD = 8;
        public static final int REQUEST_VERSION = 9;
        public static final int REQUEST_STATUS = 10;
        public static final int REQUEST_NEWDFU = 11;
        public static final int REQUEST_UNBIND = 12;
        public static final int REQUEST_SN = 13;
        public static final int REQUEST_SPO2_CONFIG = 14;
        public static final int BP_MEASURE = 15;
        public static final int NEW_BOND_ID = 16;
        public int type;
        Object[] args;

        BleTask(int type, Object... args) {
            this.type = type;
            this.args = args;
        }
    }

    public class LeScanListener implements BluetoothAdapter.LeScanCallback {

        /**
         * The address this scan should reconnect to, compared with each result ignoring case.
         */
        private String targetAddress;

        public LeScanListener(String address) {
            this.targetAddress = address;
        }

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            final String deviceMacAddrss = device.getAddress();
            String deviceName = device.getName();
            Log.d("pppppp", "搜索到设备的回调"+deviceName);
            boolean isCompatible = true;
            int brand = 0;
            // When MyApplication.deviceModel contains one particular model string, a toast appears
            // on every scan result and the update-mode name matching below is skipped. The address
            // match at the end still runs.
            if(MyApplication.deviceModel.contains("CHE-TL00H")){
                UiUtil.showToast("您的手机蓝牙硬件不支持升级", false);
                isCompatible = false;
            }
            if(!TextUtils.isEmpty(deviceName) && isCompatible){
                // A device advertising one of these four names is in update mode; the name selects
                // which stored package it receives. Names that match none leave brand at 0.
                switch (deviceName){
                    case ("DfuSpo"):
                        brand = 1;
                        break;
                    case("DfuBld"):
                        brand = 2;
                        break;
                    case("DfuHrm"):
                        brand = 3;
                        break;
                    case("DfuSim"):
                        brand = 4;
                        break;
                }
                // The update starts only when the matching server info is known; scanning stops
                // first so the result is not handled again. startDfuActivity leaves dfuRunning
                // true, so the reconnect check below is then skipped.
                switch (brand){
                    case 1:
                        if (spo2UpdateInfo != null) {
                            bluetoothAdapter.stopLeScan(this);
                            startDfuActivity(deviceMacAddrss,spo2UpdateInfo.getPath(),"sp");
                        }
                        break;
                    case 2:
                        if (bpUpdateInfo != null) {
                            bluetoothAdapter.stopLeScan(this);
                            startDfuActivity(deviceMacAddrss,bpUpdateInfo.getPath(),"bp");
                        }
                        break;
                    case 3:
                        if (hrmUpdateInfo != null) {
                            bluetoothAdapter.stopLeScan(this);
                            startDfuActivity(deviceMacAddrss,hrmUpdateInfo.getPath(),"hrm");
                        }
                        break;
                    case 4:
                        if (newSpo2UpdateInfo != null) {
                            bluetoothAdapter.stopLeScan(this);
                            startDfuActivity(deviceMacAddrss,newSpo2UpdateInfo.getPath(),"sp");
                        }

                }
            }
            // Reconnects only to the target address and never during an update. The scan stops
            // here, and the connect is posted to the main thread, where the GATT callbacks also
            // post their work.
            if (targetAddress.equalsIgnoreCase(deviceMacAddrss) && !MyApplication.dfuRunning) {
                Log.e("BluetoothService", "重新建立连接" + targetAddress);

                bluetoothAdapter.stopLeScan(this);
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disconnect();
                        connect(device);

                        connectedDevice = device;
                    }
                });


            }
        }
    }

    public class LocalBinder extends Binder {

        /**
         * Lets in-process clients reach the service to register listeners and call its public
         * methods.
         */
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }
    private int yearDays(int year) {
        // Uses the same offset convention as formatTimestamp.
        return isLeapYear(year) ? 366 : 365;
    }

    private boolean isLeapYear(int year) {
        // Applying the Gregorian rule to the offset from 2000 matches the real calendar, because
        // 2000 is divisible by 400. For example, offset 4 (2004) is leap and offset 100 (2100) is
        // not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * Decodes notifications from the heart-rate notify characteristic by opcode in byte 0.
     * Readings go to the listener, the server, preferences or the ECG file buffer, and some
     * replies queue follow-up tasks.
     */
    private void handleSystemPacket(byte data[]) {
        StringBuilder macString = null;
        switch (data[0]) {
            case 0x01:
                // The final & 0xff keeps only the low byte, so the result equals data[3] read
                // unsigned, from 0 to 255. The listener hears values up to 200.
                int result = (((data[2] & 0xff) * 256 + data[3]) & 0xff);
                DebugLog.log("BluetoothService", "hrm:" + result);
                if (vitalSignsListener != null && result <= 200) {
                    vitalSignsListener.onHeartRate(result);
                }
                break;

            case 0x5D:
                macString = new StringBuilder();
                Log.e("hh", "收到xindian");

                // The six address bytes are read in reverse. For data[1..6] = 11 22 33 44 55 66,
                // the string becomes "66:55:44:33:22:11", in whatever case byteToHex produces.
                for (int i = 6; i > 0; i--) {
                    String mac = HandsetUtil.byteToHex(data[i]);
                    if (i != 1) {
                        macString.append(mac).append(":");
                    } else {
                        macString.append(mac);
                    }
                }
                DebugLog.log("BluetoothService", "hrmMac:" + macString);
                deviceMacAddress.setHrmmonitor(macString.toString());
                Log.e("hh", deviceMacAddress.getHrmmonitor() + "..." + serverMacAddress.getHrmmonitor());
                // An upload is queued only when the reported MAC differs from the server copy, and
                // only if the device is still ready 1 s later. serverMacAddress is empty until a
                // successful fetchMacAddress response.
                if (!TextUtils.equals(deviceMacAddress.getHrmmonitor(), serverMacAddress.getHrmmonitor())) {
                    DebugLog.log("BluetoothService", "hrmDataParser: ");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceReady)
                                taskQueue.add(new BleTask(BleTask.REQUEST_UPLOAD));
                        }
                    }, 1000);
                }
                break;
            case 0x5B:
                macString = new StringBuilder();
                // Bytes 1 to 19 are appended as signed decimal numbers with no separator, for the
                // log only.
                for (int i = 1; i < PACKET_LENGTH; i++) {
                    macString.append(data[i]);
                }

                DebugLog.log("BluetoothService", "心电设备SN:" + macString);
                break;
            // A write acknowledgement: byte 1 names the command and byte 2 the outcome. Any byte 2
            // value other than 1 leaves success false.
            case (byte) 0xbb:
                boolean success = false;
                if (data[2] == 0x01) {
                    success = true;
                    DebugLog.log("BluetoothService", "Write成功");
                } else if (data[2] == 0x00) {
                    DebugLog.log("BluetoothService", "Write失败");
                }
                switch (data[1]) {

                    case 0x3a:
                        DebugLog.log("BluetoothService", "心电RESET" + String.valueOf(success));
                        break;
                    case 0x3b:
                        DebugLog.log("BluetoothService", "心电SN" + String.valueOf(success));
                        break;
                    case 0x3c:
                        DebugLog.log("BluetoothService", "心电UART" + String.valueOf(success));
                        break;
                }
                break;
            case 0x02:
                // Byte 3 reports wear state; only 0 and 1 are uploaded, as false and true.
                switch (data[3]) {
                    case 0x00:
                        DebugLog.log("BluetoothService", "心电脱落检测:脱落");
                        HttpMethods.getInstance().uploadHrmStatus(false);
                        break;

                    case 0x01:
                        HttpMethods.getInstance().uploadHrmStatus(true);
                        DebugLog.log("BluetoothService", "心电脱落检测:佩戴");
                        break;
                }
                break;

            case 0x03:
                switch (data[3]) {
                    case 0x00:
                        DebugLog.log("BluetoothService", "心电电源0级");
                        break;
                    case 0x01:
                        DebugLog.log("BluetoothService", "心电电源1级");
                        break;
                    case 0x02:
                        DebugLog.log("BluetoothService", "心电电源2级");
                        break;
                    case 0x03:
                        DebugLog.log("BluetoothService", "心电电源3级");
                        break;
                    case 0x04:
                        DebugLog.log("BluetoothService", "心电电源4级");
                        break;
                }
                if (vitalSignsListener != null)
                    vitalSignsListener.onHrmBattery(data[3] & 0xff);
                break;

            case 0x04:
                switch (data[3]) {

                    case 0x01:
                        DebugLog.log("BluetoothService", "心率过快");
                        break;

                    case 0x02:
                        DebugLog.log("BluetoothService", "心率过慢");
                        break;

                    case 0x03:
                        DebugLog.log("BluetoothService", "心率不齐");
                        break;
                }


                break;
            case 0x00:
                // An ECG data packet: bytes 1 to 18 become one 18-byte chunk that feeds the 60 s
                // file window and the listener.
                byte mBuff[] = new byte[18];
                for (int i = 1; i < 18; i++) {
                    mBuff[i - 1] = data[i];
                }

                System.arraycopy(data, 1, mBuff, 0, 18);
                receivedData.add(mBuff);
                flushReceivedData();
                if (vitalSignsListener != null)
                    vitalSignsListener.onSpo2Data(mBuff);
                break;

            case 0x5C:
                if (data[1] == 0x00) {
                    DebugLog.log("BluetoothService", "UART状态0");
                } else if (data[1] == 0x01) {
                    DebugLog.log("BluetoothService", "UART状态1");
                }
                break;

            case 0x05:
                switch (data[1]) {

                    case 0x00:
                        DebugLog.log("BluetoothService", "心电绑定不正常");
                        break;

                    case 0x01:
                        StringBuilder mac = new StringBuilder();
                        for (int i = 2; i < 8; i++) {

                            mac.append(HandsetUtil.byteToHex(data[i])).append("-");
                        }
                        DebugLog.log("BluetoothService", "心电绑定正常:" + mac);
                        // On a successful bond, unbind and version requests for the heart-rate
                        // device (selector 2) are queued.
                        taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 2));
                        taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 2));
                        break;
                }
                break;

            case 0x5A:
                macString = new StringBuilder();
                for (int i = 1; i < 7; i++) {
                    macString.append(HandsetUtil.byteToHex(data[i])).append("-");
                }
                DebugLog.log("BluetoothService", "心电绑定信息:" + macString);
                break;
            // Builds version "a.b.c" from bytes 1–3, unsigned, and stores it in preferences. A
            // prompt appears only when the server versionname is newer (isNewerVersion).
            // dfuPromptShown is static and shared by all three devices, so only one prompt appears
            // until the flag is cleared. The "coad" extra (1 watch, 2 HRM, 3 BP) uses the same
            // numbering as DFUNAME in the goDfu broadcast.
            case 0x70:
                HandsetUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        String version = (data[1] & 0xff) + "." + (data[2] & 0xff) + "." + (data[3] & 0xff);
                        //把版本码存入sp中
                        Log.e("BleDebug", "获取到设备的心电版本" + version);
                        Log.d("BluetoothService", "hrmVersion:" + version);
                        SpUtil.putValue("hrmVersion", version);
                        //判断是否与服务器一致
                        if (hrmUpdateInfo != null) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Log.e("BleDebug", "获取到服务器心电版本" + hrmUpdateInfo.getVersionname());
                            if (isNewerVersion(hrmUpdateInfo.getVersionname(), version) &&
                                    !BluetoothService.dfuPromptShown) {
                                BluetoothService.dfuPromptShown = true;
                                Log.e("BleDebug", "心电版本检测成功,进去提示");

                                Intent intent = new Intent(getBaseContext(), GoDFUHintActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("coad", 2);
                                getApplication().startActivity(intent);
                            }

                        }
                    }
                });
                break;
        }
    }

    /**
     * True when the server's version is newer than the device's "a.b.c", compared part by part as
     * numbers, so 1.10.0 is newer than 1.9.0.
     */
    private static boolean isNewerVersion(String server, String device) {
        String[] s = server.split("\\.");
        String[] d = device.split("\\.");
        for (int i = 0; i < Math.max(s.length, d.length); i++) {
            int a = i < s.length ? Integer.parseInt(s[i]) : 0;
            int b = i < d.length ? Integer.parseInt(d[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private void startDfuActivity(String dfuMacAddress, String dfuPath, String coad) {
        Log.e("BleDebug2", "进入开启DFU服务的方法");
        try {
            Log.e("BleDebug", "开始睡眠");
            Thread.sleep(1 * 1000);
        } catch (InterruptedException e) {
            Log.e("BleDebug", "睡眠的异常");
            e.printStackTrace();
        }
        Log.e("BleDebug", "睡眠结束");
        if (!MyApplication.dfuRunning) {
            disconnect();
            MyApplication.dfuRunning = true;
            Intent intent = new Intent(getBaseContext(), DFUHintActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("dfuPath", dfuPath);
            intent.putExtra("dfuMac", dfuMacAddress);
            intent.putExtra("name",coad);
            getApplication().startActivity(intent);
        }
    }

    private boolean sendBpCommand8() {
        byte[] resetCommand = new byte[PACKET_LENGTH];
        resetCommand[0] = (byte) 0x08;
        resetCommand[19] = (byte) 0x01;
        return writeBpBytes(resetCommand);

    }

    private boolean requestSpo2DfuStart() {
        byte[] dfuCommand = new byte[PACKET_LENGTH];
        dfuCommand[0] = (byte) 0x4f;
        dfuCommand[19] = (byte) 0x01;
        return writeSpo2Bytes(dfuCommand);
    }

    private boolean requestBpDfuStart() {
        byte[] dfuCommand = new byte[PACKET_LENGTH];
        dfuCommand[0] = (byte) 0x4f;
        dfuCommand[19] = (byte) 0x01;
        return writeBpBytes(dfuCommand);
    }

    private boolean requestHrmDfuStart() {
        byte[] dfuCommand = new byte[PACKET_LENGTH];
        dfuCommand[0] = (byte) 0x4f;
        dfuCommand[19] = (byte) 0x01;
        return writeHrmBytes(dfuCommand);
    }

    private boolean requestSpo2Sn() {
        byte[] snCommand = new byte[PACKET_LENGTH];
        snCommand[0] = (byte) 0x3b;
        snCommand[19] = (byte) 0x01;
        Log.d("BluetoothService", "请求腕表SN");
        return writeSpo2Bytes(snCommand);
    }

    private boolean requestBpSn() {
        byte[] snCommand = new byte[PACKET_LENGTH];
        snCommand[0] = (byte) 0x3b;
        snCommand[19] = (byte) 0x01;
        return writeBpBytes(snCommand);
    }

    private boolean requestHrmSn() {
        byte[] snCommand = new byte[PACKET_LENGTH];
        snCommand[0] = (byte) 0x3b;
        snCommand[19] = (byte) 0x01;
        return writeHrmBytes(snCommand);
    }

    private boolean requestHrmBond() {
        byte[] bondCommand = new byte[PACKET_LENGTH];
        bondCommand[0] = (byte) 0x06;
        bondCommand[1] = (byte) 0x01;
        bondCommand[19] = (byte) 0x02;
        return writeHrmBytes(bondCommand);
    }

    private boolean requestHrmUnbond() {
        byte[] unbondCommand = new byte[PACKET_LENGTH];
        unbondCommand[0] = (byte) 0x3d;
        unbondCommand[19] = (byte) 0x01;
        return writeHrmBytes(unbondCommand);
    }

    private boolean requestBpUnbond() {
        byte[] unbondCommand = new byte[PACKET_LENGTH];
        unbondCommand[0] = (byte) 0x3d;
        unbondCommand[19] = (byte) 0x01;
        return writeBpBytes(unbondCommand);
    }

    private boolean requestSpo2Unbond() {
        byte[] unbondCommand = new byte[PACKET_LENGTH];
        unbondCommand[0] = (byte) 0x3d;
        unbondCommand[19] = (byte) 0x01;
        return writeSpo2Bytes(unbondCommand);
    }

    private boolean requestSpo2Version() {
        byte[] versionCommand = new byte[PACKET_LENGTH];
        versionCommand[0] = (byte) 0x50;
        return writeSpo2Bytes(versionCommand);
    }

    private boolean requestBpVersion() {
        byte[] versionCommand = new byte[PACKET_LENGTH];
        versionCommand[0] = (byte) 0x50;
        return writeBpBytes(versionCommand);
    }

    private boolean requestHrmVersion() {
        byte[] versionCommand = new byte[PACKET_LENGTH];
        versionCommand[0] = (byte) 0x50;
        return writeHrmBytes(versionCommand);
    }

    /**
     * Decodes notifications from the blood-pressure notify characteristic. Readings go to the
     * listener and, for legacy devices, to the server or the local database; bond replies queue
     * follow-up tasks.
     */
    private void handleBpPacket(byte data[]) {
        boolean success = false;

        switch (data[0]) {
            case 0x01:
                // Byte 1 is read as the diastolic value, byte 2 as systolic and byte 3 as the
                // third value, all unsigned.
                int diastolic = data[1] & 0xff;
                int systolic = data[2] & 0xff;
                int value = data[3] & 0xff;
                // Upload happens only for legacy equipment and only when both pressures are
                // nonzero; the listener below is called either way.
                if (isLegacyDevice() && systolic != 0 && diastolic != 0) {
                    String timestamp = UiUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                    BpData bpData = new BpData(timestamp, diastolic, systolic);
                    String equipment = SpUtil.getString2("equipment");
                    // With "BP" equipment the reading goes through saveAbpmByHand. A network
                    // failure or a false status triggers one saveAbpm retry 10 s later, whose
                    // result bpUploadCallback only logs.
                    if (!TextUtils.isEmpty(equipment) && equipment.contains("BP")) {
                        HttpMethods.getInstance().saveAbpmByHand(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HttpMethods.getInstance().saveAbpm(bpUploadCallback, systolic, diastolic, timestamp);
                                    }
                                }, 10 * 1000);
                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                                    Log.d("BluetoothService", httpResponse.getMsg());
                                    if (!httpResponse.getStatus()) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                HttpMethods.getInstance().saveAbpm(bpUploadCallback, systolic, diastolic, timestamp);
                                            }
                                        }, 10 * 1000);
                                    }
                                }
                            }
                        }, systolic, diastolic, timestamp);
                    } else {
                        // For other legacy equipment, a failed request, a non-2xx reply or a false
                        // status stores the reading in the local database instead.
                        HttpMethods.getInstance().saveAbpm(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                DebugLog.log("BluetoothService", "t:" + t);
                                OrmDatabaseManager.getInstance().save(bpData);
                                DebugLog.log("BluetoothService", "bpData存储数据库成功");
                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                DebugLog.log("BluetoothService", "onResponse: " + response);
                                if (response.isSuccessful()) {
                                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                                    Log.d("BluetoothService", httpResponse.getMsg());
                                    if (httpResponse.getStatus()) {
                                        return;
                                    }
                                }
                                OrmDatabaseManager.getInstance().save(bpData);
                                DebugLog.log("BluetoothService", "bpData存储数据库成功");
                            }
                        }, systolic, diastolic, timestamp);
                    }
                }


                if (vitalSignsListener != null)
                    vitalSignsListener.onBloodPressure(diastolic, systolic, value);
                break;
            case 0x02:
                switch (data[3]) {
                    case 0x00:
                        DebugLog.log("BluetoothService", "血压电源0级");
                        break;
                    case 0x01:
                        DebugLog.log("BluetoothService", "血压电源1级");
                        break;
                    case 0x02:
                        DebugLog.log("BluetoothService", "血压电源2级");
                        break;
                    case 0x03:
                        DebugLog.log("BluetoothService", "血压电源3级");
                        break;
                    case 0x04:
                        DebugLog.log("BluetoothService", "血压电源4级");
                        break;
                }
                if (vitalSignsListener != null)
                    vitalSignsListener.onBpBattery(data[3] & 0xff);
                break;

            case 0x03:


                switch (data[1]) {
                    case 0x01:
                        DebugLog.log("BluetoothService", "血压高压 高");
                        break;
                    case 0x02:
                        DebugLog.log("BluetoothService", "血压高压 低");
                        break;
                    case 0x03:
                        DebugLog.log("BluetoothService", "血压低压 高");
                        break;
                    case 0x04:
                        DebugLog.log("BluetoothService", "血压低压 低");
                        break;
                }

                break;
            case 0x04:


                switch (data[1]) {

                    case 0x00:
                        StringBuilder macF = new StringBuilder();
                        for (int i = 2; i < 8; i++) {

                            macF.append(data[i]).append(" ");
                        }
                        // A zero result is a failed bond; bondTimedOut decides whether it is
                        // logged as a timeout or as a failure.
                        if (bondTimedOut)
                            DebugLog.log("BluetoothService", "血压BondOverTime:" + macF);
                        else
                            DebugLog.log("BluetoothService", "血压BondFailure:" + macF);
                        break;

                    case 0x01:
                        StringBuilder mac = new StringBuilder();
                        for (int i = 2; i < 8; i++) {

                            mac.append(data[i]).append(":");
                        }
                        DebugLog.log("BluetoothService", "血压BondSuccess:" + mac);
                        // On a successful bond, unbind and version requests for the blood-pressure
                        // device (selector 3) are queued.
                        taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 3));
                        taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 3));
                        break;
                }
                break;

            case 0x5A:
                StringBuilder bondInfo = new StringBuilder();
                for (int i = 1; i < 7; i++) {

                    bondInfo.append(HandsetUtil.byteToHex(data[i])).append("-");
                }
                DebugLog.log("BluetoothService", "血压BondInfo:" + bondInfo);
                break;

            case 0x5C:
                if (data[1] == 0x00) {
                    DebugLog.log("BluetoothService", "血压串口状态:0");
                } else if (data[1] == 0x01) {
                    DebugLog.log("BluetoothService", "血压串口状态:1");
                }
                break;

            case 0x5D:
                StringBuilder macString = new StringBuilder();
                Log.e("hh", "收到bp返回");
                for (int i = 6; i > 0; i--) {
                    String bpMac = HandsetUtil.byteToHex(data[i]);
                    if (i != 1) {
                        macString.append(bpMac).append(":");
                    } else {
                        macString.append(bpMac);
                    }
                }
                DebugLog.log("BluetoothService", "bpMac:" + macString);
                deviceMacAddress.setBpmonitor(macString.toString());
                Log.e("hh", deviceMacAddress.getBpmonitor() + "..." + serverMacAddress.getBpmonitor());
                // Same upload rule as the heart-rate 0x5D case: queue REQUEST_UPLOAD one second
                // later if the address differs from the server's and the device is still ready.
                if (!TextUtils.equals(deviceMacAddress.getBpmonitor(), serverMacAddress.getBpmonitor())) {
                    DebugLog.log("BluetoothService", "bpDataParser: ");

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceReady) {
                                Log.e("hh", "上传地址");
                                taskQueue.add(new BleTask(BleTask.REQUEST_UPLOAD));
                            }
                        }
                    }, 1000);
                }
                break;

            case (byte) 0xBB:
                if (data[2] == 0x01) {
                    DebugLog.log("BluetoothService", "Write成功");
                    success = true;
                } else if (data[2] == 0x00) {
                    DebugLog.log("BluetoothService", "Write失败");
                }
                switch (data[1]) {
                    case 0x3a:
                        DebugLog.log("BluetoothService", "血压RESET" + success);
                        break;
                    case 0x3b:
                        DebugLog.log("BluetoothService", "血压SN写入" + success);
                        break;
                    case 0x3c:
                        DebugLog.log("BluetoothService", "血压UART" + success);
                        break;
                }
                break;
            case 0x70:
                HandsetUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // The version comes from bytes 1 to 3, unsigned, and is saved as
                        // "bpVersion". The server comparison runs off the callback thread after a
                        // one-second pause and sends "coad" 3 to the prompt.
                        String version = (data[1] & 0xff) + "." + (data[2] & 0xff) + "." + (data[3] & 0xff);
                        //把版本码存入sp中
                        Log.e("BleDebug", "获取到血压设备版本" + version);
                        Log.d("BluetoothService", "bpVersion:" + version);
                        SpUtil.putValue("bpVersion", version);
                        //判断是否与服务器一致
                        if (bpUpdateInfo != null) {
                            Log.d("BluetoothService", "updateInfoBp 不为空");
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Log.e("BleDebug", "获取到服务器血压版本" + bpUpdateInfo.getVersionname());
                            if (isNewerVersion(bpUpdateInfo.getVersionname(), version) &&
                                    !BluetoothService.dfuPromptShown) {
                                BluetoothService.dfuPromptShown = true;
                                Log.d("BluetoothService", "血压DFU需要更新");
                                Log.e("BleDebug", "血压版本检测成功,进去提示");
                                Intent intent = new Intent(getBaseContext(), GoDFUHintActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("coad", 3);
                                getApplication().startActivity(intent);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Decodes notifications from the watch notify characteristic, which carries acknowledgements,
     * oxygen readings, battery, bond replies, steps, serial and address data, stored cache records
     * and version replies.
     */
    private void handleSpo2Packet(byte data[]) {
        switch (data[0]) {
            case (byte) 0xBB:
                boolean success = false;
                if (data[2] == 0x01) {
                    DebugLog.log("BluetoothService", "Write成功");
                    success = true;
                } else if (data[2] == 0x00) {
                    DebugLog.log("BluetoothService", "Write失败");
                }
                switch (data[1]) {
                    case 0x04:
                        if (success) {
                            DebugLog.log("BluetoothService", "TimeWrite成功");
                        } else {
                            // Only a failed time write is retried, by queuing TIME_SYNC again; the
                            // other acknowledgements are only logged.
                            DebugLog.log("BluetoothService", "TimeWrite失败");
                            // 时间写入失败时重新同步
                            taskQueue.add(new BleTask(BleTask.TIME_SYNC));
                        }
                        break;
                    case 0x05:
                        if (success) {
                            DebugLog.log("BluetoothService", "check_timeWrite成功");
                        } else {
                            DebugLog.log("BluetoothService", "check_timeWrite失败");
                        }
                        break;
                    case 0x06:
                        if (success) {
                            DebugLog.log("BluetoothService", " preinstallWrite成功");
                        } else {
                            DebugLog.log("BluetoothService", " preinstallWrite失败");
                        }
                        break;
                    // The reply to sendSpo2Config. On success it plays the same role as a bond
                    // success: the device is ready and unbind, version and time sync for the watch
                    // are queued.
                    case 0x52:
                        if (success) {
                            DebugLog.log("BluetoothService", " preinstallWrite成功");
                            StringBuilder mac = new StringBuilder();
                            for (int i = 2; i < 8; i++) {
                                mac.append(data[i]).append(":");
                            }
                            DebugLog.log("BluetoothService", "BondSuccess:" + mac);
                            Log.e("hh", "0x3d");
                            deviceReady = true;
                            taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 1));
                            taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 1));
                            taskQueue.add(new BleTask(BleTask.TIME_SYNC));
                            UiUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UiUtil.showToast("连接成功", false);
                                }
                            });
                        } else {
                            DebugLog.log("BluetoothService", " preinstallWrite失败");
                            StringBuilder macF = new StringBuilder();
                            for (int i = 2; i < 8; i++) {
                                macF.append(data[i]).append(" ");
                            }
                            if (bondTimedOut) {
                                DebugLog.log("BluetoothService", "BondOverTime:" + macF);
                                UiUtil.showToast("腕表绑定超时", false);
                            } else {
                                DebugLog.log("BluetoothService", "BondFailure:" + macF);
                                UiUtil.showToast("腕表不是绑定过的ID", false);
                            }
                            // On failure the link drops and both the in-memory address and the
                            // stored "device_address" are cleared. The 30 s timer then finds no
                            // address and stops reconnecting until one is set again.
                            disconnect();
                            SpUtil.putValue("device_address", "");
                            deviceAddress = "";
                        }
                        break;
                }
                break;

            case 0x01:
                // Byte 2 is the oxygen-side value uploaded and stored in BosData; byte 3 goes only
                // to onWatchSpo2.
                int value = data[2] & 0xff;
                String timestamp = UiUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                final BosData bosData = new BosData(timestamp, value);
                // Only legacy watches upload. A network failure, a non-2xx reply or a false status
                // saves the record to the local database.
                if (isLegacyDevice()) {
                    HttpMethods.getInstance().uploadBosRecord(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            DebugLog.log("BluetoothService", "t:" + t);
                            OrmDatabaseManager.getInstance().save(bosData);
                            DebugLog.log("BluetoothService", "bosData存储数据库成功");
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                                Log.d("BluetoothService", httpResponse.getMsg());
                                if (httpResponse.getStatus()) {
                                    return;
                                }
                            }
                            OrmDatabaseManager.getInstance().save(bosData);
                            DebugLog.log("BluetoothService", "bosData存储数据库成功");
                        }
                    }, value, timestamp);
                }
                if (vitalSignsListener != null) {
                    vitalSignsListener.onWatchBos(data[2] & 0xff);
                    vitalSignsListener.onWatchSpo2(data[3] & 0xff);
                }
                break;

            case 0x02:
                switch (data[3]) {
                    case 0x00:
                        DebugLog.log("BluetoothService", "手表电源缺电闪烁");
                        break;
                    case 0x01:
                        DebugLog.log("BluetoothService", "手表电源0级");
                        break;
                    case 0x02:
                        DebugLog.log("BluetoothService", "手表电源1级");
                        break;
                    case 0x03:
                        DebugLog.log("BluetoothService", "手表电源2级");
                        break;
                    case 0x04:
                        DebugLog.log("BluetoothService", "手表电源3级");
                        break;
                    case 0x05:
                        DebugLog.log("BluetoothService", "手表电源4级");
                        break;

                }
                if (vitalSignsListener != null)
                    vitalSignsListener.onWatchBattery(data[3] & 0xff);
                break;

            case 0x03:
                switch (data[1]) {
                    case 0x00:
                        DebugLog.log("BluetoothService", "Drop佩戴正常");
                        break;
                    case 0x01:
                        DebugLog.log("BluetoothService", "Drop佩戴探头未插");
                        break;
                    case 0x02:
                        DebugLog.log("BluetoothService", "Drop佩戴手指未插");
                        break;
                }
                break;

            case 0x04:
                switch (data[1]) {
                    case 0x00:
                        StringBuilder macF = new StringBuilder();
                        for (int i = 2; i < 8; i++) {

                            macF.append(data[i]).append(" ");
                        }
                        // Same failure handling as the 0x52 reply: a toast, disconnect, and the
                        // address cleared in memory and in preferences.
                        if (bondTimedOut) {
                            DebugLog.log("BluetoothService", "BondOverTime:" + macF);
                            UiUtil.showToast("腕表绑定超时", false);
                        } else {
                            DebugLog.log("BluetoothService", "BondFailure:" + macF);
                            UiUtil.showToast("腕表不是绑定过的ID", false);
                        }
                        disconnect();
                        SpUtil.putValue("device_address", "");
                        deviceAddress = "";
                        // The "spbond" broadcast goes out on both the failure and the success
                        // path, without any extra.
                        Intent intent = new Intent("spbond");
                        HandsetUtil.sendLocalBroadcast(intent);
                        break;

                    case 0x01:
                        StringBuilder mac = new StringBuilder();
                        for (int i = 2; i < 8; i++) {
                            mac.append(data[i]).append(":");
                        }
                        DebugLog.log("BluetoothService", "BondSuccess:" + mac);
                        deviceReady = true;
                        taskQueue.add(new BleTask(BleTask.REQUEST_UNBIND, 1));
                        taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 1));
                        taskQueue.add(new BleTask(BleTask.TIME_SYNC));
                        UiUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiUtil.showToast("连接成功", false);
                            }
                        });
                        Intent intentSp = new Intent("spbond");
                        HandsetUtil.sendLocalBroadcast(intentSp);
                        break;
                }
                break;

            case 0x05:
                // The step total is three big-endian bytes. For example, 0x00 0x27 0x10 gives 39 ×
                // 256 + 16 = 10000.
                stepCount = (data[1] & 0xff) * 256 * 256 +
                        (data[2] & 0xff) * 256 +
                        (data[3] & 0xff);
                if (stepListener != null)
                    stepListener.onStepCount(stepCount);
                DebugLog.log("BluetoothService", "今日步数:" + stepCount);
                break;

            case 0x5A:
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i < 7; i++) {

                    sb.append(HandsetUtil.byteToHex(data[i])).append(":");
                }
                DebugLog.log("BluetoothService", "BondInfo:" + sb);
                break;
            case 0x5B:
                StringBuilder snString = new StringBuilder();
                // Bytes 1 to 16 are logged as signed decimals joined by colons; byte 9 is also
                // logged separately.
                for (int i = 1; i < 17; i++) {

                    snString.append(data[i]);
                    if (i != 16) {
                        snString.append(":");
                    }
                }
                Log.d("BluetoothService", "SN:" + snString);
                Log.d("BluetoothService", "绑定标示码:" + data[9]);
                break;
            case 0x5C:
                if (data[1] == 0x00) {
                    DebugLog.log("BluetoothService", "当前UART状态0");
                } else if (data[1] == 0x01) {
                    DebugLog.log("BluetoothService", "当前UART状态1");
                }
                break;
            case 0x5D:
                StringBuilder macString = new StringBuilder();
                Log.e("hh", "收到spo返回值");
                for (int i = 6; i > 0; i--) {
                    String spo2Mac = HandsetUtil.byteToHex(data[i]);
                    if (i != 1) {
                        macString.append(spo2Mac).append(":");
                    } else {
                        macString.append(spo2Mac);
                    }
                }
                DebugLog.log("BluetoothService", "Spo2Mac:" + macString);
                deviceMacAddress.setSpo2monitor(macString.toString());
                Log.e("hh", deviceMacAddress.getSpo2monitor() + "..." + serverMacAddress.getSpo2monitor() + "    " + deviceReady);
                // Same address upload rule as the heart-rate and blood-pressure 0x5D cases.
                if (!TextUtils.equals(deviceMacAddress.getSpo2monitor(), serverMacAddress.getSpo2monitor())) {
                    DebugLog.log("BluetoothService", "spo2DataParser: ");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceReady) {
                                Log.e("hh", "上传地址");
                                taskQueue.add(new BleTask(BleTask.REQUEST_UPLOAD));
                            }
                        }
                    }, 1000);
                }
                break;
            case 0x60:
                // Both stored-record kinds arrive on the watch channel and are only decoded and
                // logged.
                parseSpo2Cache(data);
                break;
            case 0x61:
                parseBpCache(data);
                break;

            case 0x70:
                HandsetUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        String version = (data[1] & 0xff) + "." + (data[2] & 0xff) + "." + (data[3] & 0xff);
                        //把版本码存入sp中
                        Log.e("BleDebug", "手表连接成功后返回版本号" + version);
                        Log.d("BluetoothService", "spo2Version:" + version);
                        SpUtil.putValue("spo2Version", version);
                        //判断是否与服务器一致
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //判断是新手表还是旧手表
                        if (!isLegacyDevice() && newSpo2UpdateInfo != null) {
                            Log.e("BleDebug", "新版手表版本" + newSpo2UpdateInfo.getVersionname());
                            //判断版本高低
                            newSpo2UpdateInfo.getVersionname().compareToIgnoreCase(version);
                            if (isNewerVersion(newSpo2UpdateInfo.getVersionname(), version) &&
                                    !BluetoothService.dfuPromptShown) {
                                BluetoothService.dfuPromptShown = true;
                                Log.e("BleDebug", "新版手表版本检测成功,进去提示");
                                Intent intent = new Intent(getBaseContext(), GoDFUHintActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("coad", 1);
                                getApplication().startActivity(intent);
                            }
                        } else {
                            if (spo2UpdateInfo != null && (isNewerVersion(spo2UpdateInfo.getVersionname(), version) &&
                                    !BluetoothService.dfuPromptShown)) {
                                BluetoothService.dfuPromptShown = true;
                                Log.e("BleDebug", "手表版本检测成功" + spo2UpdateInfo.getVersionname());
                                Intent intent = new Intent(getBaseContext(), GoDFUHintActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("coad", 1);
                                getApplication().startActivity(intent);
                            }
                        }

                    }
                });
                break;
        }


    }

    /**
     * Byte 19 gives how much of the packet is filled. A value of 1 marks the end of the transfer.
     * At 7 or more, bytes 1–6 hold one record; at 13 or more, bytes 7–12 hold a second; at 19,
     * bytes 13–18 hold a third. Each record has two value bytes and a 4-byte big-endian seconds
     * count.
     */
    private void parseBpCache(byte[] data) {
        byte length = data[19];//包的长度,用来判断需要分3次解析多长数据
        if (length == 1) {
            DebugLog.log("BluetoothService", "BpCache传输完成");

        }
        if (length >= 7) {
            int bpMan = data[1] & 0x00ff;
            int bpWoman = data[2] & 0x00ff;

            int h = data[3] & 0x00ff;
            int i = data[4] & 0x00ff;
            int j = data[5] & 0x00ff;
            int k = data[6] & 0x00ff;
            // For time bytes 00 01 5F 90: 65536 + 95 × 256 + 144 = 90000 seconds, which
            // formatTimestamp shows as day index 1 at 01:00:00.
            int time = h * 256 * 256 * 256 + i * 256 * 256 + j * 256 + k;

            String formattedDate = formatTimestamp(time);

            DebugLog.log("BluetoothService", "totalTime:" + time);
            DebugLog.log("BluetoothService", "血氧值:" + bpMan + "脉率值:" + bpWoman + "time1:" + h + "time2:" + i + "time3:" + j + "time4:" + k + "实际时间:" + formattedDate);

        }
        if (length >= 13) {
            int rBpMan = data[7] & 0xff;
            int rBpWoman = data[8] & 0xff;
            int r1 = data[9] & 0xff;
            int r2 = data[10] & 0xff;
            int r3 = data[11] & 0xff;
            int r4 = data[12] & 0xff;
            int rTime = r1 * 256 * 256 * 256 + r2 * 256 * 256 + r3 * 256 + r4;
            String formattedDate = formatTimestamp(rTime);

            DebugLog.log("BluetoothService", "totalTime:" + rTime);

            DebugLog.log("BluetoothService", "血氧值:" + rBpMan + "脉率值:" + rBpWoman + "time1:" + r1 + "time2:" + r2 + "time3:" + r3 + "time4:" + r4 + "实际时间:" + formattedDate);
        }
        if (length >= 19) {
            int tBpMan = data[13] & 0xff;
            int tBpWoman = data[14] & 0xff;
            int t1 = data[15] & 0xff;
            int t2 = data[16] & 0xff;
            int t3 = data[17] & 0xff;
            int t4 = data[18] & 0xff;
            int tTime = t1 * 256 * 256 * 256 + t2 * 256 * 256 + t3 * 256 + t4;
            String formattedDate = formatTimestamp(tTime);

            DebugLog.log("BluetoothService", "totalTime:" + tTime);

            DebugLog.log("BluetoothService", "血氧值:" + tBpMan + "脉率值:" + tBpWoman + "time1:" + t1 + "time2:" + t2 + "time3:" + t3 + "time4:" + t4 + "实际时间:" + formattedDate);
        }
    }

    /**
     * Uses the same length byte and three-record layout as parseBpCache; each record is decoded,
     * converted with formatTimestamp and logged.
     */
    private void parseSpo2Cache(byte[] data) {
        byte length = data[19];//包的长度,用来判断需要分3次解析多长数据
        if (length == 1) {
            Log.d("BluetoothService", "Spo2Cache传输完成");

        }
        if (length >= 7) {
            int o2 = data[1] & 0xff;
            int rat = data[2] & 0xff;
            int time1 = data[3] & 0xff;
            int time2 = data[4] & 0xff;
            int time3 = data[5] & 0xff;
            int time4 = data[6] & 0xff;
            int time = time1 * 256 * 256 * 256 + time2 * 256 * 256 + time3 * 256 + time4;
            DebugLog.log("BluetoothService", "血氧值:" + o2 + " " + "脉率值:" + rat + " time1:" + time1 + " time2:" + time2 + " time3:" + time3 + " time4:" + time4);
            DebugLog.log("BluetoothService", "totalTime:" + time);
            String formattedDate = formatTimestamp(time);
            StringBuilder builder = new StringBuilder();
            builder.append("血氧值:").append(o2).append("脉率值:").append(rat)
                    .append("time1:").append(time1).append("time2:").append(time2)
                    .append("time3:").append(time3).append("time4:").append(time4)
                    .append("\n").append(formattedDate);
        }
        if (length >= 13) {
            int rO2 = data[7] & 0xff;
            int rRat = data[8] & 0xff;
            int r1 = data[9] & 0xff;
            int r2 = data[10] & 0xff;
            int r3 = data[11] & 0xff;
            int r4 = data[12] & 0xff;
            int rTime = r1 * 256 * 256 * 256 + r2 * 256 * 256 + r3 * 256 + r4;
            DebugLog.log("BluetoothService", "血氧值:" + rO2 + "脉率值:" + rRat + "time1:" + r1 + "time2:" + r2 + "time3:" + r3 + "time4:" + r4);
            DebugLog.log("BluetoothService", "totalTime:" + rTime);
            String formattedDate = formatTimestamp(rTime);
            StringBuilder builder = new StringBuilder();
            builder.append("血氧值:").append(rO2).append("脉率值:").append(rRat)
                    .append("time1:").append(r1).append("time2:").append(r2)
                    .append("time3:").append(r3).append("time4:").append(r4)
                    .append("\n").append(formattedDate);

        }
        if (length >= 19) {
            int tO2 = data[13] & 0xff;
            int tRat = data[14] & 0xff;
            int t1 = data[15] & 0xff;
            int t2 = data[16] & 0xff;
            int t3 = data[17] & 0xff;
            int t4 = data[18] & 0xff;
            int tTime = t1 * 256 * 256 * 256 + t2 * 256 * 256 + t3 * 256 + t4;
            DebugLog.log("BluetoothService", "血氧值:" + tO2 + " " + "脉率值:" + tRat + "time1:" + t1 + "time2:" + t2 + "time3:" + t3 + "time4:" + t4);
            DebugLog.log("BluetoothService", "totalTime:" + tTime);
            String formattedDate = formatTimestamp(tTime);
            StringBuilder builder = new StringBuilder();
            builder.append("血氧值:").append(tO2).append("脉率值:").append(tRat)
                    .append("time1:").append(t1).append("time2:").append(t2)
                    .append("time3:").append(t3).append("time4:").append(t4)
                    .append("\n").append(formattedDate);

        }


    }

    /**
     * Returns true without sending when the characteristic or gatt is missing, so the task loop
     * drops the task. Only a write that Android refuses returns false and gets the task queued
     * again. writeBpBytes and writeSpo2Bytes work the same way.
     */
    private boolean writeHrmBytes(byte data[]) {
        boolean success = true;

        if (hrmCharacteristic != null && gatt != null) {
            hrmCharacteristic.setValue(data);
            success = gatt.writeCharacteristic(hrmCharacteristic);
            if (success) {
                DebugLog.log("BluetoothService", "sendBytesToHrmDevice成功");
            } else {
                DebugLog.log("BluetoothService", "sendBytesToHrmDevice失败");
            }
        }

        return success;
    }

    private boolean writeBpBytes(byte data[]) {
        boolean success = true;

        if (bpCharacteristic != null && gatt != null) {
            bpCharacteristic.setValue(data);
            success = gatt.writeCharacteristic(bpCharacteristic);
            if (success) {
                DebugLog.log("BluetoothService", "sendBytesToBpDevice成功");
            } else {
                DebugLog.log("BluetoothService", "sendBytesToBpDevice失败");
            }
        }

        return success;
    }

    private boolean writeSpo2Bytes(byte data[]) {
        boolean success = true;

        if (spo2Characteristic != null && gatt != null) {
            spo2Characteristic.setValue(data);
            success = gatt.writeCharacteristic(spo2Characteristic);
            if (success) {
                DebugLog.log("BluetoothService", "sendBytesToSpo2Device成功");
            } else {
                DebugLog.log("BluetoothService", "sendBytesToSpo2Device失败");
            }
        }

        return success;
    }

    private BroadcastReceiver dfuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each action name passes the filter registered in registerDfuReceiver, and contains()
            // matches it.
            if (action.contains("goDfu")) {
                // DFUNAME 1, 2 and 3 queue an update for the watch, heart-rate and blood-pressure
                // device; any other value is ignored.
                int dfuOrder = intent.getIntExtra("DFUNAME", 0);
                Log.e("BleDebug5", "我接到了广播" + dfuOrder);
                if (dfuOrder == 1) {
                    taskQueue.add(new BleTask(BleTask.REQUEST_NEWDFU, 1));

                } else if (dfuOrder == 2) {
                    taskQueue.add(new BleTask(BleTask.REQUEST_NEWDFU, 2));
                } else if (dfuOrder == 3) {
                    taskQueue.add(new BleTask(BleTask.REQUEST_NEWDFU, 3));
                }

            } else if (action.contains("updataDfuZipError")) {
                // After a failed package download, the current link is dropped and a scan restarts
                // with the last listener, so the device can be found again.
                disconnect();
                startScan();
            } else if (action.contains("Hardware version update")) {
                //向后台请求最新的版本,并重新获取设备的版本
                HttpMethods.getInstance().getHWVersion(hardwareVersionCallback);
                // The server versions are fetched again, and the device named in "shebei" is asked
                // for its version. Its 0x70 reply repeats the comparison and may open a prompt.
                String shebei = intent.getStringExtra("shebei");
                if (!TextUtils.isEmpty(shebei)) {
                    Log.e("banben", "收到了版本信息的广播" + shebei);
                    if (shebei.contains("BP")) {
                        taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 3));


                    } else if (shebei.contains("HRM")) {
                        taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 2));

                    } else if (shebei.contains("SPO")) {
                        taskQueue.add(new BleTask(BleTask.REQUEST_VERSION, 1));

                    }
                }

            }
        }
    };

    /**
     * Registers through HandsetUtil's local broadcast helper, so only broadcasts from inside the
     * app arrive here. onDestroy unregisters the receiver.
     */
    private void registerDfuReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("goDfu");
        filter.addAction("updataDfuZipError");
        filter.addAction("Hardware version update");
        HandsetUtil.registerLocalReceiver(dfuReceiver, filter);
    }

    /**
     * Runs once per service start as the first task. It replaces serverMacAddress with the
     * server's record and picks the address to reconnect to.
     */
    private void fetchMacAddress() {
        HttpMethods.getInstance().findMonitor(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DebugLog.log("BluetoothService", "onFailure: getMacAddress");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);

                    if (httpReslut.isStatus()) {
                        String macResult = httpReslut.getResult();
                        serverMacAddress = JSON.parseObject(macResult, MacAddress.class);
                        if (serverMacAddress != null) {
                            Log.e("aaa", serverMacAddress.toString());

                            // The watch address takes priority over the heart-rate one, which
                            // takes priority over blood-pressure. If all three are empty,
                            // deviceAddress keeps its earlier value.
                            if (!TextUtils.isEmpty(serverMacAddress.getSpo2monitor())) {
                                deviceAddress = serverMacAddress.getSpo2monitor();
                            } else if (!TextUtils.isEmpty(serverMacAddress.getHrmmonitor())) {
                                deviceAddress = serverMacAddress.getHrmmonitor();
                            } else {
                                if (!TextUtils.isEmpty(serverMacAddress.getBpmonitor())) {
                                    deviceAddress = serverMacAddress.getBpmonitor();
                                }

                                DebugLog.log("BluetoothService", "onResponse: "
                                        + "spo2" + serverMacAddress.getSpo2monitor() +
                                        "hrm" + serverMacAddress.getHrmmonitor() +
                                        "bp" + serverMacAddress.getBpmonitor() +
                                        "mBluetoothDeviceAddress:" + deviceAddress
                                );
                            }
                        }
                    } else {
                        DebugLog.log("BluetoothService", "onResponse: getMacAddress status is false");
                    }
                } else {
                    DebugLog.log("BluetoothService", "onResponse: getMacAddress response's body is null ");
                }
            }
        });
    }

    /**
     * The stored family number is preferred over the user phone; each character must be a decimal
     * digit. With neither stored, nothing is sent and the result is true.
     */
    private boolean sendPhoneNumber() {
        String phone = SpUtil.getString2("user_phone");
        String familyNumber = SpUtil.getString2("familyNumber");
        boolean success = true;
        if (!TextUtils.isEmpty(familyNumber)) {
            char[] digits = familyNumber.toCharArray();
            byte[] bytes = new byte[digits.length];
            for (int i = 0; i < digits.length; i++) {
                bytes[i] = (byte) Integer.parseInt("" + digits[i]);
            }
            success = sendSpo2Sos(bytes);
        } else if (!TextUtils.isEmpty(phone)) {
            char[] digits = phone.toCharArray();
            byte[] bytes = new byte[digits.length];
            for (int i = 0; i < digits.length; i++) {
                bytes[i] = (byte) Integer.parseInt("" + digits[i]);
            }
            success = sendSpo2Sos(bytes);
        }
        return success;
    }

    /**
     * Uses bytes 0 to 2 with byte 19 = 3. The write result is not checked, and the next 55 s tick
     * decides when the next request goes out.
     */
    private void sendBpMeasure() {
        byte data[] = new byte[PACKET_LENGTH];
        data[0] = (byte) 0x01;
        data[1] = (byte) 0x00;
        data[2] = (byte) 0x01;
        data[19] = (byte) 0x03;
        writeBpBytes(data);
    }
}
