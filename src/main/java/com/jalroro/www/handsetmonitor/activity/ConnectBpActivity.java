/*
 * Blood-pressure screen: it shows the latest systolic/diastolic reading and lets the user start a
 * recording session on a server or end it and generate a report. onCreate binds views, registers a
 * local "connectDevice" receiver and fills the reading from the MyApplication slot state. The
 * activity binds BluetoothService in onStart and unbinds it in onStop; while bound, its listener
 * writes new pressure readings both to the screen and to the shared slot state. The two buttons
 * call startAbpmByHand or stopAbpmByHand through HttpMethods, and the SharedPreferences flag
 * "starAbp" records whether a session was started and not yet closed by a successful report.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 血压计页面
 */

public class ConnectBpActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * ConnectBpActivity$$ViewBinder, and each id must exist in activity_connectbp or binding
     * fails.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.bt_starAbp)
    Button btStarAbp;
    @Bind(R.id.bt_report)
    Button btReport;
    @Bind(R.id.tv_bp_connnect)
    TextView tvBpConnnect;

    /**
     * Null until onServiceConnected runs after bindService in onStart.
     */
    private BluetoothService bluetoothService;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity and not just while it is visible.
     */
    private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals("connectDevice")){
            }
        }
    };

    /**
     * Holds whatever getSlotState returns; slot B is systolic and slot C is diastolic, and -1 in
     * either means no reading. onBloodPressure writes into this object, so the next onCreate can
     * show the stored value.
     */
    private MyApplication.SlotState bpData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectbp);
        ButterKnife.bind(this);
        registerConnectReceiver();
        tvTitle.setText("血压测量");

        Intent intent=getIntent();
        // The extra defaults to -1 when absent; any other value means another screen opened this
        // one, so a notice dialog explains the switch.
        int from=intent.getIntExtra("from",-1);
        if(from!=-1){
            showMessage("由于当前连接设备为血压计,系统自动切换到指定页面");
        }

        bpData=((MyApplication)getApplication()).getSlotState();
        // Both values must be set: B=120 and C=80 shows "120/80", while B=120 and C=-1 leaves the
        // layout's default text.
        if(bpData.getSlotB()!=-1&&bpData.getSlotC()!=-1){
            tvBpConnnect.setText(String.valueOf(bpData.getSlotB())+"/"+String.valueOf(bpData.getSlotC()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HandsetUtil.unregisterLocalReceiver(connectReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE starts the service if it is not running, and the binding lasts only
        // from onStart to onStop.
        Intent intent = new Intent(context, BluetoothService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with bindService in onStart.
        unbindService(serviceConnection);
    }

    private void registerConnectReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("connectDevice");
        // The action set here must match the string checked in connectReceiver.onReceive.
        HandsetUtil.registerLocalReceiver(connectReceiver,intentFilter);
    }

    /**
     * A null positive listener makes the button only dismiss the dialog.
     */
    private void showMessage(String str){
        new AlertDialog.Builder(context)
                .setMessage(str)
                .setPositiveButton("确定", null)
                .show();
    }

    @OnClick({R.id.bt_starAbp, R.id.bt_report})
    public void onViewClicked(View view) {
        // Any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.bt_starAbp:
                startRecord();
                break;
            case R.id.bt_report:
                generateReport();
                break;
        }
    }

    /**
     * 开始血压计记录
     */
    private void startRecord(){
        //判断当前是否已经开启记录
        if(SpUtil.getBoolean2("starAbp",false)){
            // The flag is true only after a successful start response and false again after a
            // successful report, so a second tap asks for confirmation instead of starting
            // silently.
            confirmRestartRecord();
            return;
        }
        HttpMethods.getInstance().startAbpmByHand(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response shows no dialog and leaves the flag unchanged.
                if(response.isSuccessful()){
                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                    Log.e("开始",httpResponse.toString());
                    if(httpResponse.getStatus()){
                        showMessage("开始记录生成报告数据");
                        // The flag is set only when the server's status is true, so a failed start
                        // still lets the next tap start without confirmation.
                        SpUtil.putValue("starAbp",true);
                    }else{
                        showMessage("记录失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves the flag as it was.
                showMessage("记录失败,请检查网络");
            }
        });
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes the binder is BluetoothService.LocalBinder, which holds only for
            // binding to the service in the same process.
            bluetoothService = ((BluetoothService.LocalBinder) iBinder).getService();
            Log.d("HealthCheckActivity", "onServiceConnected");

            // Setting a new listener on every connect means the callbacks refer to this activity
            // instance and its views.
            bluetoothService.setVitalSignsListener(new BluetoothService.VitalSignsListener() {
                @Override
                public void onHeartRate(int v) {

                }

                @Override
                public void onHrmBattery(int v) {

                }

                @Override
                public void onBloodPressure(final int sysPressure, final int diaPressure, final int pluse) {
                    // Both pressures at zero are treated as "no pressure yet": with sys=0, dia=0
                    // and pulse=72 the text becomes "72" and the slot state keeps its last
                    // reading.
                    if(sysPressure==0&&diaPressure==0){
                       UiUtil.runOnUiThread(new Runnable(){
                           @Override
                           public void run() {
                               tvBpConnnect.setText(""+pluse);
                           }
                       });
                    }else{
                        // The view and the slot state are only changed inside the runnable given
                        // to UiUtil.runOnUiThread. For example, sys=120 and dia=80 stores B=120
                        // and C=80 and shows "120/80".
                        UiUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bpData.setSlotB(sysPressure);
                                bpData.setSlotC(diaPressure);
                                String d1=String.valueOf(sysPressure);
                                String d3=String.valueOf(diaPressure);
                                tvBpConnnect.setText(d1+"/"+d3);
                            }
                        });
                    }
                }

                @Override
                public void onBpBattery(int v) {

                }

                @Override
                public void onSpo2Data(byte[] bytes) {

                }

                @Override
                public void onWatchSpo2(int v) {

                }

                @Override
                public void onWatchBos(int v) {

                }

                @Override
                public void onWatchBattery(int v) {

                }
            });

            // Called after the listener is set.
            bluetoothService.requestAllVersions();
        }


        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // This only logs; bluetoothService keeps its last value.
            Log.d("HealthCheckActivity", "onServiceDisconnected");
        }
    };

    /**
     * 生成报告
     */
    private void generateReport(){
        // Ends the recording session on the server and asks it to build the report from the data
        // recorded since the start.
        HttpMethods.getInstance().stopAbpmByHand(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                    Log.e("开始",httpResponse.toString());
                    // Insufficient data is detected from the message text; only a success status
                    // otherwise closes the session.
                    if(String.valueOf(httpResponse.getMsg()).contains("血压有效数据量不够")){
                        showMessage("血压有效数据量不够");
                    }else if(httpResponse.getStatus()){
                        showMessage("生成报告成功");
                        // Clearing the flag lets the next start tap go straight to a new session
                        // without the restart dialog.
                        SpUtil.putValue("starAbp",false);
                    }else{
                        // A failed status keeps the flag true, so the session is still treated as
                        // open.
                        showMessage("生成报告失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showMessage("生成报告失败,请检查网络");
            }
        });
    }

    /**
     * 重新开始记录
     */
    private void confirmRestartRecord(){
        // Choosing "是" sends the same start request as startRecord without checking the flag
        // again; "否" only dismisses and leaves the flag and the session unchanged.
        new AlertDialog.Builder(context)
                .setMessage("之前开启过记录 是否清空重新开始记录?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HttpMethods.getInstance().startAbpmByHand(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if(response.isSuccessful()){
                                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                                    Log.e("开始",httpResponse.toString());
                                    // The flag is already true here; it is set again only on
                                    // success, and a failure leaves it true.
                                    if(httpResponse.getStatus()){
                                        showMessage("开始记录生成报告数据");
                                        SpUtil.putValue("starAbp",true);
                                    }else{
                                        showMessage("记录失败");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                showMessage("记录失败,请检查网络");
                            }
                        });
                    }
                })
                .setNegativeButton("否",null)
                .show();
    }
}
