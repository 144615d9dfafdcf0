/*
 * Shows the progress of a Bluetooth firmware update that DfuTaskService performs. onStart reads
 * the file path, target MAC address and device name from the launching intent, picks a logo and
 * starts the service. The DFU progress listener then drives the progress bar and status text, and
 * closes the screen on completion, abort or error. A one-shot 60-second timer closes it if no
 * progress arrives in time. onDestroy stops the service, unregisters everything and resets the
 * shared flags BluetoothService.dfuPromptShown and MyApplication.debugFlag.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.service.DfuTaskService;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DFUHintActivity extends BaseActivity {

    @Bind(R.id.tv_name_dfuhint)
    TextView tvNameDfuhint;
    @Bind(R.id.pb_update)
    ProgressBar pbUpdate;
    @Bind(R.id.tv_update_file)
    TextView tvUpdateFile;
    @Bind(R.id.iv_dfu_logo)
    ImageView ivDfuLogo;

    /**
     * Callbacks before the transfer keep the bar indeterminate. onProgressChanged switches it to a
     * determinate value. Most callbacks set MyApplication.debugFlag, which onDestroy clears.
     */
    private DfuProgressListener dfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            MyApplication.debugFlag = true;
            pbUpdate.setIndeterminate(true);
            tvUpdateFile.setText("正在连接..");
            Log.e("devlog3", "onDeviceConnecting");

        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            MyApplication.debugFlag = true;
            // Sent through LocalBroadcastManager, so only receivers inside this app process see
            // "DfuStart".
            Intent intent = new Intent("DfuStart");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            Log.e("devlog3", "onDeviceConnected");


        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            MyApplication.debugFlag = true;
            pbUpdate.setIndeterminate(true);
            tvUpdateFile.setText("开始Dfu..");
            Log.e("devlog3", "onDfuProcessStarting");
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            MyApplication.debugFlag = true;
            tvNameDfuhint.setText("设备开始升级");
            Log.e("devlog3", "onDfuProcessStarted");
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            MyApplication.debugFlag = true;
            Log.e("devlog3", "onEnablingDfuMode");
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Log.e("devlog3", "onProgressChanged");
            // Example: percent 42, speed 1.5, avgSpeed 1.2, part 1 of 2 puts the bar at 42 and
            // shows "42%", both speeds and "1/2" on separate lines.
            pbUpdate.setIndeterminate(false);
            pbUpdate.setProgress(percent);
            tvUpdateFile.setText(percent +
                    "%\n" + "瞬间速度:" + speed +
                    "b/ms\n" + "平均速度:" + avgSpeed +
                    "b/ms\n" + "数据包数量:" + currentPart +
                    "/" + partsTotal);
            //标注收到更新进度
            progressReceived = true;
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            MyApplication.debugFlag = true;
            Log.e("devlog3", "onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Log.e("devlog3", "onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            Log.e("devlog3", "onDeviceDisconnected");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            // Completion, abort and error all just finish(). Stopping the service and the rest of
            // the cleanup happen in onDestroy.
            UiUtil.showToast("更新完成", false);
            Log.e("devlog3", "onDfuCompleted");
            finish();
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            UiUtil.showToast("异常中断", false);
            Log.e("devlog3", "onDfuAborted");
            finish();
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            UiUtil.showToast("发生错误", false);
            Log.e("devlog3", "onError");
            finish();
        }
    };
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("devlog3","接收到了广播");
            if(intent.getAction().equals("updataDfuZipError")){
            }else if(intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")){
                Log.e("devlog3","接到了蓝牙的广播");
                int blueState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
                if(blueState == 10){
                    Log.e("devlog3","接到了蓝牙断开的广播");
                }
            }
        }
    };
    /**
     * Undone by HandsetUtil.unregisterLocalReceiver in onDestroy.
     */
    private void registerStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updataDfuZipError");
        filter.addAction("updataDfuZipError");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        HandsetUtil.registerLocalReceiver(stateReceiver,filter);
    }
    /**
     * Created only when the device model is supported. It stays null otherwise, which is why
     * onDestroy checks it.
     */
    private Timer timeoutTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dfu_hint);
        ButterKnife.bind(this);
        //该机型的蓝牙硬件不支持升级,直接提示并关闭
        if(MyApplication.deviceModel.contains("CHE-TL00H")){
            UiUtil.showToast("您的手机蓝牙硬件不支持升级",false);
            // Calling finish() inside onCreate makes Android skip onStart and go straight to
            // onDestroy, so no update service is started for this model.
            finish();
        }else{
            DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);
            registerStateReceiver();
            timeoutTimer = new Timer();
            // schedule(task, delay) runs once, 60000 ms after creation, on the Timer's own thread.
            // progressReceived is therefore checked a single time. Progress after that point is
            // never rechecked.
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(!progressReceived){
                        // Toasts need a thread with a Looper, so the message is posted to the UI
                        // thread rather than shown from the Timer thread.
                        UiUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiUtil.showToast("异常关闭", false);
                            }
                        });
                        BluetoothService.dfuPromptShown = false;
                        DFUHintActivity.this.finish();

                    }
                }
            },1000*60);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit path, including a successful onDfuCompleted, so the service never
        // outlives this screen.
        stopService(new Intent(this, DfuTaskService.class));
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
        HandsetUtil.unregisterLocalReceiver(stateReceiver);
        // Null when onCreate took the unsupported-model branch.
        if(timeoutTimer != null){
            timeoutTimer.cancel();
        }
        BluetoothService.dfuPromptShown = false;
        // Sent on every destroy, whatever the outcome of the update.
        HandsetUtil.sendLocalBroadcast(new Intent("updataDfuZipError"));
        MyApplication.debugFlag = false;
        Log.e("devlog3", "页面已经销毁");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing the back key means the screen cannot be dismissed by the user. It closes only
        // through the listener, the timeout, or the empty-data check in onStart.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //记录是否收到update状态改变..否则就自己关闭..
    private boolean progressReceived = false;
    @Override
    protected void onStart() {
        // onStart runs each time the activity becomes visible, so the flag reset and the
        // startService call repeat. The timeout timer, however, is scheduled only once in
        // onCreate.
        super.onStart();
        Log.e("devlog3","页面已经开启");
        progressReceived = false;
        Intent intent=this.getIntent();
        //获取文件路径
        String dfuPath = intent.getStringExtra("dfuPath");
        //获取目标设备的mac地址
        String address=intent.getStringExtra("dfuMac");
        String name = intent.getStringExtra("name");
        // The checks run in order, so a name containing both "bp" and "sp", such as "bpsp", gets
        // the bp logo. A name matching none of them keeps the image from the layout.
        if(name.contains("bp")){
            ivDfuLogo.setImageResource(R.drawable.bplogo);
        }else if(name.contains("hrm")){
            ivDfuLogo.setImageResource(R.drawable.hrmlogo);
        }else if(name.contains("sp")){
            ivDfuLogo.setImageResource(R.drawable.splogo);
        }

        Log.e("devlog","dfuMac"+address);

        //数据不为空时开启升级服务
        if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(dfuPath)){
            // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both
            // take the else branch.
            MyApplication.debugFlag = true;
            Intent serviceIntent = new Intent(this, DfuTaskService.class);
            serviceIntent.putExtra("dfuPath", dfuPath);
            serviceIntent.putExtra("dfuMac", address);
            startService(serviceIntent);
        }else{
            Log.e("devlog3","数据为空,停止开启服务");
            UiUtil.showToast("mac地址或文件地址为空", false);
            // Cleared here as well because this path finishes before the timer or listener could.
            BluetoothService.dfuPromptShown = false;
            finish();
        }
    }


}
