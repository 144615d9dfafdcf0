/*
 * Sets up process-wide state and SDKs when the app starts. onCreate marks the network ready,
 * records the device model and registers lifecycle callbacks. It then runs initComponents, which
 * installs the crash handler, stores the app context and the main-thread handler, thread and id,
 * initializes EaseUI chat and push, and listens for the push client id broadcast. The many public
 * static fields act as globals that are read and written from other classes. initMessageListener
 * is called separately, once appContext and userId hold values. onTerminate unregisters the
 * receiver and the listener and can log out of the server and chat.
 */
package com.jalroro.www.handsetmonitor.common;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.github.mikephil.charting.utils.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.igexin.sdk.PushManager;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.ConversationActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.service.MessageIntentService;
import com.jalroro.www.handsetmonitor.service.PushService;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplication extends MultiDexApplication {
    /**
     * Set in initBasics, so it is null until onCreate has run.
     */
    public static Context appContext;
    private static EMMessageListener messageListener;//消息监听
    /**
     * Created during onCreate on the main thread, so it posts to the main looper; CrashHandler
     * relies on it for its delayed restart.
     */
    public static Handler mainHandler;//主线程handler
    public static Thread mainThread;//主线程
    public static int mainThreadId;//主线程id
    public static String clientId;//cid
    /**
     * Compared with each message sender, and parsed as an int to serve as the notification id.
     */
    public static String userId;//用户账户
    public static String userName;//用户昵称
    public static String accountName;
    /**
     * Read in onTerminate: "0" sends logout type 2, and any other value sends 1.
     */
    public static String logoutType = "";
    public static boolean debugFlag = false;
    /**
     * Registered in initComponents and unregistered in onTerminate.
     */
    private ClientIdReceiver clientIdReceiver;
    /**
     * One instance per application, handed out through getSlotState.
     */
    public final SlotState slotState = new SlotState();//槽位状态
    public volatile static int pendingCount = 0;
    public static boolean firstRun = true;
    /**
     * Gates the lifecycle callbacks that set networkReady back to true.
     */
    public static boolean resumeCheckEnabled;
    /**
     * Starts true in onCreate and is set true again whenever an activity starts or resumes while
     * the app is in the foreground and resumeCheckEnabled holds; nothing here sets it false.
     */
    public static boolean networkReady;
    public static String unusedKeyA;
    public static String userSex;
    public static String userPhone;
    public static String deviceModel;
    public static String realName;
    public static boolean dfuRunning;
    public static boolean wasConnected;
    public static String connectedDeviceName;

    /**
     * Each call makes a new listener and overwrites messageListener, so onTerminate removes only
     * the most recently registered one.
     */
    public static void initMessageListener() {
        //开启消息通知
        EaseUI.getInstance().getNotifier().init(appContext);
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                // Only messages sent from userId count. Each one broadcasts new_msg, and a
                // notification is added only while the app is not in the foreground.
                for (EMMessage message : list) {
                    if (message.getFrom().contentEquals(userId)) {
                        Intent intent1 = new Intent();
                        intent1.setAction("new_msg");
                        appContext.sendBroadcast(intent1);
                        if (!HandsetUtil.isAppInForeground(appContext)) {
                            showNewMessageNotification();//来了新消息,进行通知
                        }
                    }

                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        };
        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * The notification opens ConversationActivity. Taking the request code from uptimeMillis, cast
     * to int, gives each PendingIntent its own code, so FLAG_UPDATE_CURRENT does not rewrite an
     * earlier one.
     */
    private static void showNewMessageNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
        int requestCode = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(appContext, ConversationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(MyApplication.userName).setContentText("您有新的消息,请注意查收!").setSmallIcon(R.mipmap.logo).setAutoCancel(true).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent);

        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;//设置提示音和震动
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        SpUtil.putValue("new_msg", true);

        // The id is userId parsed as an int, so new messages replace one notification instead of
        // stacking. For example, userId "42" always posts under id 42.
        int id = Integer.valueOf(MyApplication.userId);//用户id
        notificationManager.notify(id, notification);


    }

    //初始化对应类全局管理类
    private void initComponents() {
        // initBasics goes first because the later steps pass appContext, which it sets. It also
        // installs the crash handler before the SDK setup can fail.
        initBasics();
        initEaseUi();
        initPush();
        registerClientIdReceiver();
    }

    private void registerClientIdReceiver() {
        clientIdReceiver = new ClientIdReceiver();
        IntentFilter filter = new IntentFilter("clientid_received");
        registerReceiver(clientIdReceiver, filter);
    }

    class ClientIdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only clientid_received, and the push client id is read from the
            // clientid extra for later use in the logout call.
            if (intent.getAction().equals("clientid_received")) {
                clientId = intent.getStringExtra("clientid");
            } else {
                UiUtil.showToast("个推出错,请联系管理员", false);
            }
        }
    }

    /**
     * The intent service is registered before initialize. Utils.init hands the chart library the
     * context it needs.
     */
    private void initPush() {
        PushManager.getInstance().registerPushIntentService(appContext, MessageIntentService.class);
        PushManager.getInstance().initialize(appContext, PushService.class);
        PushManager.getInstance().turnOnPush(appContext);
        Utils.init(appContext);

    }

    private void initEaseUi() {
        EMOptions options = new EMOptions();
        options.setAutoLogin(false);//不自动登录
        options.setAcceptInvitationAlways(false);//不自动接收好友请求
        EaseUI.getInstance().init(appContext, options);
    }

    private void initBasics() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));//拦截错误异常，并重启应用
        appContext = getApplicationContext();
        // new Handler() binds to the current thread's looper, which is the main one here because
        // onCreate runs on the main thread.
        mainHandler = new Handler();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();
    }

    public SlotState getSlotState() {
        return slotState;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        networkReady = true;
        resumeCheckEnabled = true;
        deviceModel = Build.MODEL;
        // Started and resumed both raise networkReady under the same condition; the other
        // callbacks do nothing.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (resumeCheckEnabled && HandsetUtil.isAppInForeground(appContext)) {
                    DebugLog.log("dev", "onActivityStarted: ");
                    networkReady = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (resumeCheckEnabled && HandsetUtil.isAppInForeground(appContext)) {
                    DebugLog.log("dev", "onActivityResumed: ");
                    networkReady = true;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Runs after the callbacks are registered, so the SDKs start with lifecycle tracking
        // already in place.
        initComponents();
    }

    @Override
    public void onTerminate() {
        DebugLog.log("dev", "onTerminate: ");
        unregisterReceiver(clientIdReceiver);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (TextUtils.isEmpty(SpUtil.getString2("token"))) {
            // Server logout sends the push clientId and the type chosen from logoutType; the
            // result only shows a toast.
            HttpMethods.getInstance().logout(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful() && HandsetUtil.parseHttpResponse(response).getStatus()) {
                        UiUtil.showToast("退出登录", false);
                    } else {
                        UiUtil.showToast("退出登录失败", false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    UiUtil.showToast("退出登录失败", false);
                }
            }, clientId, logoutType.equals("0") ? 2 : 1);
            // Chat logout with true also unbinds the device token. On error it is retried with
            // false, which logs out without unbinding.
            EMClient.getInstance().logout(true, new EMCallBack() {

                @Override
                public void onSuccess() {
                    UiUtil.showToast("退出成功", false);
                    Log.d("MainActivity", "退出成功");

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    EMClient.getInstance().logout(false);
                }
            });


        }

        super.onTerminate();
    }

    /**
     * Holds integer readings set from outside. slotB to slotE start at -1, so a -1 means no setter
     * has run yet, while slotF to slotH start at 0. Getter names do not follow the fields:
     * getSpo2Battery reads slotH, getHeartRate reads slotD, getSpo2 reads slotE and getHrmBattery
     * reads slotF.
     */
    public class SlotState {
        private int slotB = -1;
        private int slotC = -1;
        private int slotD = -1;
        private int slotE = -1;
        private int slotF;
        private int slotG;
        private int slotH;

        public int getSpo2Battery() {
            return slotH;
        }

        public void setSlotH(int slotH) {
            this.slotH = slotH;
        }

        public int getSlotB() {
            return slotB;
        }

        public void setSlotG(int slotG) {
            this.slotG = slotG;
        }

        public int getSlotC() {
            return slotC;
        }

        public void setSlotB(int slotB) {
            this.slotB = slotB;
        }

        public int getHeartRate() {
            return slotD;
        }

        public void setSlotC(int slotC) {
            this.slotC = slotC;
        }

        public int getSpo2() {
            return slotE;
        }

        public void setSlotD(int slotD) {
            this.slotD = slotD;
        }


        public int getHrmBattery() {
            return slotF;
        }

        public void setSlotE(int slotE) {
            this.slotE = slotE;
        }

        public void setSlotF(int slotF) {
            this.slotF = slotF;
        }
    }
}
