package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.crypto.codec.StringCipher;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.Msg;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.service.JobHandlerService;
import com.jalroro.www.handsetmonitor.service.LocationService;
import com.jalroro.www.handsetmonitor.service.RemoteService;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import q.rorbin.badgeview.QBadgeView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The main screen after login: home tab (steps, banner, news), tabs, chat badge, alarm dialog, Back, self-update. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;

    /** Opens the main screen for the signed-in user the way LoginActivity.goMain does. */
    static ActivityController<MainActivity> openMain() {
        MyApplication.logoutType = SpUtil.getString2("hxid");
        MyApplication.userId = SpUtil.getString2("toChatUserId");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the home tab's banner reply sets the pager; it must not arrive after the screen is closed
        ViewPager banner = main.get().findViewById(R.id.home_top_vp);
        TestBackend.await(() -> banner.getAdapter().getCount() > 0);
        return main;
    }

    /** Opens the main screen and switches to the tab of the bottom bar (R.id.main_bottom_1..4). */
    static ActivityController<MainActivity> openMain(int tab) {
        ActivityController<MainActivity> main = openMain();
        main.get().findViewById(tab).performClick();
        TestBackend.await(() -> true);
        return main;
    }

    static String text(android.app.Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MyApplication.logoutType = "";
        TestBackend.await(() -> true);
    }

    @Test
    public void homeTabShowsTodaysStepsTargetNewsAndStepChart() throws Exception {
        TestBackend.signIn();
        // BluetoothService's 5-minute upload of the watch's count (updateStepRecord → monitorinter/saveStep)
        AtomicReference<Boolean> saved = new AtomicReference<>();
        HttpMethods.getInstance().updateStepRecord(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                saved.set(HandsetUtil.parseHttpResponse(response).getStatus());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                saved.set(false);
            }
        }, 4321, UiUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        TestBackend.await(() -> saved.get() != null);
        assertTrue(saved.get());

        controller = openMain();
        MainActivity main = controller.get();
        TestBackend.await(() -> text(main, R.id.tv_day_step).equals("4321") && text(main, R.id.tv_today_target).equals("10000"));
        assertEquals("柠檬管家", text(main, R.id.tv_main_bottom_1));
        ViewPager banner = main.findViewById(R.id.home_top_vp);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, banner.getCurrentItem());

        main.findViewById(R.id.home_bottom_1).performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(System.getProperty("handsetmonitor.api.url").replace("api/", "files/news3.html"), news.getStringExtra("bigpic_url"));
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class, news).setup().get();
        assertEquals("资讯", text(page, R.id.tv_title));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_container)).getChildAt(0);
        assertEquals(news.getStringExtra("bigpic_url"), shadowOf(web).getLastLoadedUrl());
        TestBackend.await(() -> true);

        main.findViewById(R.id.ll_step_number).performClick();
        Intent steps = shadowOf(main).getNextStartedActivity();
        assertEquals(StepNumberActivity.class.getName(), steps.getComponent().getClassName());
        StepNumberActivity chart = Robolectric.buildActivity(StepNumberActivity.class, steps).setup().get();
        TestBackend.await(() -> chart.roundProgressBar.getProgress() == 4321);
        assertEquals("10000", chart.tvTargetStep.getText().toString());
        assertEquals(10000, chart.roundProgressBar.getMax());
        assertEquals(7, chart.mChart.getData().getDataSets().get(0).getEntries().size());

        // 修改目标 (editTargetStep): a number becomes the screen's target, anything else keeps it
        chart.editTargetStep(null);
        android.app.AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) shadowOf(edit).getView()).setText("8000");
        edit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> true);
        assertEquals("8000/8000", chart.tvTargetStep.getText() + "/" + chart.roundProgressBar.getMax());
        chart.editTargetStep(null);
        edit = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) shadowOf(edit).getView()).setText("");
        edit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> true);
        assertEquals("输入的不为数字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsChatBadgeAlarmDialogAndDoubleBack() throws Exception {
        TestBackend.signIn();
        controller = openMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.main_bottom_4).performClick();
        TestBackend.await(() -> true);
        assertEquals(UiUtil.getColor2(R.color.green), ((TextView) main.findViewById(R.id.tv_main_bottom_4)).getCurrentTextColor());
        assertTrue(main.findViewById(R.id.ll_user_safe).isShown());
        assertFalse(main.findViewById(R.id.ll_step_number).isShown());

        // a message from the doctor (ImLoginService's chat login and LoginActivity's listener) badges the chat tab
        EMClient.getInstance().login(SpUtil.getString2("hxid"), SpUtil.getString2("hxpwd"), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        MyApplication.initMessageListener();
        EMChatManager.receiveFromServer(MyApplication.userId, "今天血压怎么样?");
        TestBackend.await(() -> true);
        QBadgeView badge = (QBadgeView) ((ViewGroup) main.findViewById(R.id.main_bottom_3).getParent()).getChildAt(1);
        assertEquals(1, badge.getBadgeNumber());

        // an alarm reaching a running main screen (LoginActivity's push routing, main_from 10)
        Msg alarm = new Msg();
        alarm.id = "1";
        alarm.type = "3011";
        alarm.title = "心率报警";
        alarm.content = "心率过高,请注意休息";
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("main_from", 10).putExtra("alarm", alarm));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("心率报警", dialog.getTitleView().getText().toString());
        assertEquals("心率过高,请注意休息", dialog.getContentView().getText().toString());
        assertTrue(dialog.isShowing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        TestBackend.signIn();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 165;
        installed.signatures = new Signature[]{new Signature("308201a2")};
        controller = openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith("有更新的版本"));
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != offer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0);
        String path = TestBackend.post("versioninter/getNewVersion", new JSONObject()).getJSONObject("result").getString("path");
        assertEquals(path, shadowOf(request).getUri().toString());
        // the download manager writes the file; at 100 % UpdateService's observer has it installed (Robolectric's
        // download cursor answers no sizes through getInt, so that last step is called here)
        File apk = new File(shadowOf(request).getDestination().getPath());
        Files.write(apk.toPath(), new byte[2048]);
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.other";
        shadowOf(app).clearNextStartedActivities();
        archive.signatures = installed.signatures;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        HandsetUtil.installUpdateApk();
        TestBackend.await(() -> true);
        assertEquals("没有找到更新包", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        archive.packageName = app.getPackageName();
        HandsetUtil.installUpdateApk();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateReplyToAClosedScreenShowsNoDialog() throws Exception {
        TestBackend.signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 165;
        ActivityController<MainActivity> closed = openMain();
        closed.get().finish();
        closed.pause().stop().destroy();
        String reply = TestBackend.post("versioninter/getNewVersion", new JSONObject()).toJSONString();
        closed.get().updateCallback.onResponse(null, Response.success(ResponseBody.create(null, new StringCipher().encrypt(reply, true))));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backgroundServicesRunOutsideGuardModeOnly() throws Exception {
        TestBackend.signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        controller = openMain();
        List<Intent> started = shadowOf(app).getAllStartedServices();
        for (Class<? extends Service> type : Arrays.asList(LocationService.class, BluetoothService.class, RemoteService.class, JobHandlerService.class)) {
            Intent intent = started.stream().filter(i -> i.getComponent().getClassName().equals(type.getName())).findFirst().get();
            // Android runs each started service; under Robolectric Bluetooth is off and there is no device
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
            TestBackend.await(() -> true);
            service.destroy();
        }
        controller.pause().stop().destroy();

        // guard mode (监护模式, hxid "0"): no location, keep-alive or job services
        shadowOf(app).clearStartedServices();
        SpUtil.putValue("hxid", "0");
        controller = openMain();
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            assertFalse(Arrays.asList(LocationService.class.getName(), RemoteService.class.getName(), JobHandlerService.class.getName())
                    .contains(i.getComponent().getClassName()));
        }
    }
}
