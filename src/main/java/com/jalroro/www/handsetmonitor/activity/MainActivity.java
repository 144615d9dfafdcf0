package com.jalroro.www.handsetmonitor.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.address.SelectionListener;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HealthInfo;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.Msg;
import com.jalroro.www.handsetmonitor.bean.UpdateInfo;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.fragment.CheckReportFragment;
import com.jalroro.www.handsetmonitor.fragment.DoctorOnlineFragment;
import com.jalroro.www.handsetmonitor.fragment.HealthCenterFragment;
import com.jalroro.www.handsetmonitor.fragment.PersonalFragment;
import com.jalroro.www.handsetmonitor.receiver.HomeClickReceiver;
import com.jalroro.www.handsetmonitor.receiver.KeepLiveReceiver;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.service.DownLoadService;
import com.jalroro.www.handsetmonitor.service.JobHandlerService;
import com.jalroro.www.handsetmonitor.service.LocationService;
import com.jalroro.www.handsetmonitor.service.RemoteService;
import com.jalroro.www.handsetmonitor.service.UpdateService;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import okhttp3.ResponseBody;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    @Bind(R.id.tv_main_bottom_1)
    TextView tvMainBottom1;
    @Bind(R.id.iv_main_bottom_2)
    ImageView ivMainBottom2;
    @Bind(R.id.tv_main_bottom_2)
    TextView tvMainBottom2;
    @Bind(R.id.iv_main_bottom_3)
    ImageView ivMainBottom3;
    @Bind(R.id.main_bottom_3)
    LinearLayout mainBottom3;
    @Bind(R.id.tv_main_bottom_3)
    TextView tvMainBottom3;
    @Bind(R.id.iv_main_bottom_4)
    ImageView ivMainBottom4;
    @Bind(R.id.tv_main_bottom_4)
    TextView tvMainBottom4;
    @Bind(R.id.main_bottom)
    LinearLayout mainBottom;
    @Bind(R.id.iv_main_bottom_1)
    ImageView ivMainBottom1;
    @Bind(R.id.main_bottom_1)
    LinearLayout mainBottom1;

    private List<Fragment> fragments;
    private List<Fragment> addedFragments = new ArrayList<>();
    private retrofit2.Callback<ResponseBody> reportCallback = new retrofit2.Callback<ResponseBody>() {

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.showToast("网络或服务器异常", false);
            Log.d("MainActivity", t.toString());
        }

        @Override
        public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
            Log.d("MainActivity", "response.headers():" + response.headers());
            HandsetUtil.runInBackground(new Runnable() {

                @Override
                public void run() {
                    if (response.isSuccessful()) {
                        if (HandsetUtil.downloadApk(response.body())) {
                            HandsetUtil.installUpdateApk();
                        }
                    }
                }
            });
        }
    };
    private Fragment currentFragment;
    private KeepLiveReceiver keepLiveReceiver;
    private Intent locationIntent;
    private HomeClickReceiver homeClickReceiver;

    private boolean backPressedOnce;
    public Handler handler;
    private HealthInfo healthInfo;
    private QBadgeView unreadBadge;
    private retrofit2.Callback<ResponseBody> healthInfoCallback = new retrofit2.Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response != null && response.body() != null) {
                HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                if (reslut.isStatus()) {
                    String healthInfoJson = reslut.getResult();
                    healthInfo = JSON.parseObject(healthInfoJson, HealthInfo.class);
                    if (healthInfo != null) {
                        String phoneNum = healthInfo.getRelativetelphone();
                        if (HandsetUtil.isPhoneNumber(phoneNum))
                            SpUtil.putValue("familyNumber", phoneNum);
                    }
                }

            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {

        }
    };

    private void initAll() {
        initFragments();
        registerKeepLiveReceiver();
        registerHomeReceiver();
        registerMsgReceiver();
        handler = new Handler();
        showMsgDialog(getIntent());
        checkUpdateDelayed();
        fetchNotice();
        initBadge();
        fetchHealthInfo();
        if (!MyApplication.logoutType.equals("0")) {
            requestLocationPermission();
            locationIntent = new Intent(context, LocationService.class);
            startService(locationIntent);
            Intent bluetoothService = new Intent(this, BluetoothService.class);
            startService(bluetoothService);
            Intent remoteService = new Intent(this, RemoteService.class);
            startService(remoteService);

            Log.e("aid", Build.VERSION.SDK_INT + "");
            if (Build.VERSION.SDK_INT >= 21) {

                Intent jobService = new Intent(this , JobHandlerService.class);

                startService(jobService);

            }
        }
    }

    private void fetchHealthInfo() {
        HttpMethods.getInstance().getBasicinfo(healthInfoCallback);
    }

    private void fetchNotice() {
        HttpMethods.getInstance().findMonitor(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {
                    String result = httpResponse.getResult();
                    if (!TextUtils.isEmpty(result)) {
                        Log.d("MainActivity", result);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void requestLocationPermission() {
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                        )
                .request();

    }

    private void requestStoragePermissions() {
        //动态获取权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            //申请 WRITE_EXTERNAL_STORAGE 权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            DebugLog.log("pwj", "有权限");
        }
        //动态获取权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            //申请 READ_EXTERNAL_STORAGE 权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        } else {
            DebugLog.log("pwj", "有权限");
        }

    }

    private void initBadge() {
        unreadBadge = new QBadgeView(this);
        unreadBadge.setBadgeGravity(Gravity.END | Gravity.TOP).bindTarget(mainBottom3).setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
            }
        });
    }

    private void refreshUnreadCount() {
        if (MyApplication.userId != null) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                    MyApplication.userId, EaseCommonUtils.getConversationType(EaseConstant.CHATTYPE_SINGLE));
            int unreadCount = conversation == null ? 0 : conversation.getUnreadMsgCount();
            unreadBadge.setBadgeNumber(unreadCount);
        }
    }

    private void registerKeepLiveReceiver() {
        keepLiveReceiver = new KeepLiveReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        this.registerReceiver(keepLiveReceiver, intentFilter);

    }

    private void registerHomeReceiver() {
        homeClickReceiver = new HomeClickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(homeClickReceiver, intentFilter);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new HealthCenterFragment());
        fragments.add(new CheckReportFragment());
        fragments.add(new DoctorOnlineFragment());
        fragments.add(new PersonalFragment());
    }

    private void switchFragment(Fragment targetFragment) {
        FragmentManager fragmentMan = getFragmentManager();
        FragmentTransaction transaction = fragmentMan.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        currentFragment = targetFragment;
        if (addedFragments.contains(targetFragment)) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.fragment_container, targetFragment);
            addedFragments.add(targetFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private MaterialDialog progressDialog;
    private ServiceConnection updateConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            UpdateService updateService = ((UpdateService.UpdateBinder) iBinder).getService();
            if (progressDialog == null) {
                progressDialog = new MaterialDialog.Builder(MainActivity.this).title(getResources().getString(R.string.app_name)+"版本升级").content("正在下载安装包，请稍候").progress(false, 100, false).canceledOnTouchOutside(true).show();
            }
            updateService.setProgressCallback(new SelectionListener() {
                @Override
                public void select(int index) {
                    progressDialog.setProgress(index);
                }

                @Override
                public void reset() {
                    progressDialog.dismiss();
                }


            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            DebugLog.log("pwj", "onServiceDisconnected: ");
        }
    };


    private void showMsgDialog(Intent intent) {
        int from = intent.getIntExtra("main_from", -1);
        DebugLog.log("pwj", "initMsg: " + from);
        if (from == -1) {
            return;
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            if (from == 10) {
                Msg alarm = (Msg) intent.getParcelableExtra("alarm");
                builder.cancelable(false).title(alarm.title).content(alarm.content).negativeText("知道了").titleColor(UiUtil.getColor2(R.color.white)).contentColor(UiUtil.getColor2(R.color.white)).negativeColor(UiUtil.getColor2(R.color.white)).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).backgroundColor(UiUtil.getColor2(R.color.alarm_color)).show();
            } else if (from == 11) {
                Msg warning = (Msg) intent.getParcelableExtra("warning");
                builder.cancelable(false).title(warning.title).content(warning.content).negativeText("知道了").titleColor(UiUtil.getColor2(R.color.white)).contentColor(UiUtil.getColor2(R.color.white)).negativeColor(UiUtil.getColor2(R.color.white)).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).backgroundColor(UiUtil.getColor2(R.color.warning_color)).show();
            }
        }

    }

    private void checkUpdateDelayed() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpMethods.getInstance().getNewVersion(updateCallback);
            }
        }, 2000);
    }

    public retrofit2.Callback<ResponseBody> updateCallback = new retrofit2.Callback<ResponseBody>() {

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // a reply to a screen already closed shows nothing
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {
                    final UpdateInfo updateInfo = JSON.parseObject(httpResponse.getResult(), UpdateInfo.class);
                    Log.d("GuideActivity", updateInfo.toString());
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        int versioncode = packageInfo.versionCode;
                        if (updateInfo.getVersioncode() > versioncode) {
                            new MaterialDialog.Builder(MainActivity.this).cancelable(false).content("有更新的版本可以使用,希望现在进行更新么?").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    UiUtil.showToast("更新操作", false);
                                    startUpdate(updateInfo.getPath());
                                    SpUtil.putValue("is_pdf", -1);
                                    dialog.dismiss();
                                }


                            }).positiveText("现在更新").negativeText("以后更新").onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                            return;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    UiUtil.showToast("您已经是最新的版本了", false);
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Log.d("MainActivity", "t:" + t.toString());
            UiUtil.showToast("连接服务器失败,请检查您的网络是否正常", false);

        }

    };


    private void startUpdate(String url) {
        requestStoragePermissions();
        Intent service = new Intent(context, UpdateService.class);
        service.putExtra("path", url);
        bindService(service, updateConnection, BIND_AUTO_CREATE);

    }


    private MsgReceiver msgReceiver;

    private void registerMsgReceiver() {
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("new_msg");

        this.registerReceiver(msgReceiver, intentFilter);
    }

    private class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("new_msg")) {
                refreshUnreadCount();
            }
        }
    }


    @OnClick({R.id.main_bottom_1, R.id.main_bottom_2, R.id.main_bottom_3, R.id.main_bottom_4})
    public void onClick(View view) {
        resetBottomTabs();
        int index = 0;
        switch (view.getId()) {
            case R.id.main_bottom_1:
                tvMainBottom1.setTextColor(UiUtil.getColor2(R.color.green));
                ivMainBottom1.setImageResource(R.drawable.bottom1_down);
                break;
            case R.id.main_bottom_2:
                ivMainBottom2.setImageResource(R.drawable.bottom2_down);
                tvMainBottom2.setTextColor(UiUtil.getColor2(R.color.green));
                index = 1;
                break;
            case R.id.main_bottom_3:
                ivMainBottom3.setImageResource(R.drawable.bottom3_down);
                tvMainBottom3.setTextColor(UiUtil.getColor2(R.color.green));
                index = 2;
                break;
            case R.id.main_bottom_4:
                ivMainBottom4.setImageResource(R.drawable.bottom4_down);
                tvMainBottom4.setTextColor(UiUtil.getColor2(R.color.green));
                index = 3;
                break;
        }
        if(index == 1){
            HandsetUtil.applyStatusBarColor(this, R.color.report_green);
        }else{
            HandsetUtil.applyStatusBarColor(this, R.color.white);
        }
        DebugLog.log("pwj", "onClick: " + fragments.size());
        switchFragment(fragments.get(index));
    }

    private void resetBottomTabs() {
        tvMainBottom1.setTextColor(UiUtil.getColor2(android.R.color.black));
        ivMainBottom1.setImageResource(R.drawable.bottom1_nor);
        tvMainBottom2.setTextColor(UiUtil.getColor2(android.R.color.black));
        ivMainBottom2.setImageResource(R.drawable.bottom2_nor);
        tvMainBottom3.setTextColor(UiUtil.getColor2(android.R.color.black));
        ivMainBottom3.setImageResource(R.drawable.bottom3_nor);
        tvMainBottom4.setTextColor(UiUtil.getColor2(android.R.color.black));
        ivMainBottom4.setImageResource(R.drawable.bottom4_nor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initAll();
        DebugLog.log("pwj", "onCreate: ");
        onClick(mainBottom1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(keepLiveReceiver);
        unregisterReceiver(homeClickReceiver);
        unregisterReceiver(msgReceiver);
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                unbindService(updateConnection);
            }
        }
        if (!MyApplication.logoutType.equals("0")) {
            stopService(locationIntent);
            Intent bluetoothService = new Intent(this, BluetoothService.class);
            stopService(bluetoothService);
        }
        Intent reportIntent = new Intent(this, DownLoadService.class);
        stopService(reportIntent);
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("MainActivity", "logout:onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("MainActivity", "logout:onError");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressedOnce) {
                this.finish();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.log("pwj", "onNewIntent: ");
        showMsgDialog(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Deliberately does not call super, so no instance state is saved.
    }

    @Override
    protected void onStart() {
        super.onStart();
        HttpMethods.getInstance().getBasicinfo(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if (response != null && response.body() != null) {
                        HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                        HealthInfo myInfo = JSON.parseObject(reslut.getResult(), HealthInfo.class);
                        if (myInfo != null) {
                            MyApplication.realName = myInfo.getRealname();
                            MyApplication.userSex = myInfo.getSex();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnreadCount();

    }

}
