package com.jalroro.www.handsetmonitor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.LoginActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.Msg;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.db.OrmDatabaseManager;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.ThreadPoolUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageIntentService extends GTIntentService {

    private Msg msg;
    private LatLng location;
    private LocationService locationService;

    private ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationService = ((LocationService.LocationBinder) service).getService();
            location = locationService.getLatLng();
            DebugLog.log("GTIntentService", "onServiceConnected: " + location.longitude + location.latitude);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DebugLog.log("GTIntentService", "onServiceDisconnected: ");
        }
    };

    private void handleMessageType(Msg msg) {
        switch (msg.type) {
            case "3011":
            case "3012":
            case "3021":
            case "3022":
            case "3013":
            case "303":
                if (locationService != null) {
                    location = locationService.getLatLng();
                }
                if (location != null && location.latitude != Double.MIN_VALUE && location.longitude != Double.MIN_VALUE) {
                    HttpMethods.getInstance().savePatientPosition(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response != null && response.body() != null) {
                                DebugLog.log("pwj", "onResponse: location" + HandsetUtil.parseHttpResult(response).getMsg());
                            }
                        }
                    }, location.longitude, location.latitude);
                }
                break;
        }
    }

    private void showNotification(Msg msg, Intent intent) {
        int notificationId;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        PendingIntent pendingIntent;
        Notification notification;
        NotificationManager notificationManager;

        notificationId = (int) SystemClock.uptimeMillis();
        pendingIntent = PendingIntent.getActivity(this,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(msg.title)
                .setContentText(msg.content)
                .setSmallIcon(R.mipmap.logo)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        notification = builder.build();
        //自带提示音，震动
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, LocationService.class), locationConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(locationConnection);
    }

    /**
     * @param context   上下文引用
     * @param clientId  cid是SDK向个推后台服务器申请的设备唯一标识
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        DebugLog.log("GTIntentService", "onReceiveClientId -> clientid = " + clientId);
        Intent intent = new Intent();
        SpUtil.putValue("clientid", clientId);
        intent.putExtra("clientid", clientId);
        intent.setAction("clientid_received");

        sendBroadcast(intent);

    }

    /**
     * 处理命令回执
     *
     * @param context 上下文引用
     * @param message 反馈结果对象
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage message) {
        Log.d("GTIntentService", "onReceiveCommandResult -> " + message);
    }
    /**
     * 接收 cid 状态
     *
     * @param context 上下文引用
     * @param online  cid的在线状态  true：在线 , false:离线
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    /**
     * 当前SDK状态的返回结果
     *
     * @param context 上下文对象
     * @param pid     当前服务进程号
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }


    /**
     * 处理透传消息
     *
     * @param context 上下文引用
     * @param message 透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        Log.e("banben","收到了推送信息");
        byte[] payload = message.getPayload();
        if (payload == null) {
            DebugLog.log("GTIntentService", "receiver payload = null");
        } else {
            String data = new String(payload);
            DebugLog.log("GTIntentService", "receiver payload = " + data);
            msg = JSON.parseObject(JSON.parseObject(data).getString("content"),
                    Msg.class);
            handleMessageType(msg);
            Intent intent;

            if (msg.type.equals("701")) {
                DebugLog.log("GTIntentService", "onReceiveMessageData: login_notify");
                SpUtil.putValue("token", "");
                SpUtil.putValue("toChatUserId", "");
                SpUtil.putValue("toChatUserName", "");
                SpUtil.putValue("is_login", false);
                //关闭推送
                PushManager.getInstance().turnOffPush(MyApplication.appContext);
                //清空存储胡密码
                SpUtil.putValue("user_psw", null);

                //被迫下线处理
                intent = new Intent(MyApplication.appContext, LoginActivity.class);
                intent.putExtra("701", true);
                //设置新的task并清除task中堆叠的activity
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                stopService(new Intent(MyApplication.appContext, BluetoothService.class));
            } else if(msg.type.equals("1001")){
                Log.e("banben","心电有新版本");
                intent = new Intent();
                intent.setAction("Hardware version update");
                intent.putExtra("shebei","HRM");
                HandsetUtil.sendLocalBroadcast(intent);
            }else if(msg.type.equals("1002")){
                Log.e("banben","血压有新版本");
                intent = new Intent();
                intent.setAction("Hardware version update");
                intent.putExtra("shebei","BP");
                HandsetUtil.sendLocalBroadcast(intent);
            }else if(msg.type.equals("1003")){
                Log.e("banben","手表有新版本");
                intent = new Intent();
                intent.setAction("Hardware version update");
                intent.putExtra("shebei","SPO");
                HandsetUtil.sendLocalBroadcast(intent);
            }else {

                if (msg.time == null) {
                    msg.time = HandsetUtil.getCurrentTime();
                }

                final Msg saveMsg = msg;
                new ThreadPoolUtils(ThreadPoolUtils.Type.FixedThread, 3).execute(new Runnable() {
                    @Override
                    public void run() {
                        OrmDatabaseManager.getInstance().save(saveMsg);
                    }
                });

                intent = new Intent(context, LoginActivity.class);
                intent.putExtra("msg", msg);
                intent.putExtra("start_from", 1);
                //设置新的task并清除目标activity之上的activity
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SpUtil.putValue("red_dot", true);

                showNotification(msg, intent);
            }
        }
    }
}
