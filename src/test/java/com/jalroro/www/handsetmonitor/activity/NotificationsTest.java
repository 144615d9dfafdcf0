package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.igexin.sdk.PushManager;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.bean.Msg;
import com.jalroro.www.handsetmonitor.db.OrmDatabaseManager;
import com.jalroro.www.handsetmonitor.service.MessageIntentService;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/** Pushed messages: stored and notified by MessageIntentService, badged on the home tab, listed by AlarmActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final OrmDatabaseManager db = OrmDatabaseManager.getInstance();
    private ActivityController<MainActivity> main;

    /** The push server sends a payload; Android starts the push intent service with it (as Getui's service does). */
    private static void push(String content) {
        assertTrue(PushManager.deliverForTest("{\"content\":" + content + "}"));
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (MessageIntentService.class.getName().equals(i.getComponent().getClassName())) {
                MessageIntentService service = Robolectric.buildService(MessageIntentService.class, i).create().startCommand(0, 1).get();
                TestBackend.await(() -> shadowOf(service).isStoppedBySelf());
            }
        }
        // the notification id is the uptime in ms: a later message comes at a later time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        db.deleteAll(Msg.class);
        TestBackend.await(() -> true);
    }

    @Test
    public void pushedMessagesAreStoredBadgedAndListedNewestFirst() throws Exception {
        TestBackend.signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.91);
        here.setLongitude(116.41);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        push("{\"id\":\"11\",\"type\":\"101\",\"title\":\"服务消息\",\"content\":\"护士已接单\",\"time\":\"2018-03-01 09:00:00\"}");
        push("{\"id\":\"12\",\"type\":\"3011\",\"title\":\"心率报警\",\"content\":\"心率过高\",\"time\":\"2018-03-01 10:00:00\"}");
        NotificationManager notices = app.getSystemService(NotificationManager.class);
        TestBackend.await(() -> db.queryAll(Msg.class).size() == 2 && shadowOf(notices).getAllNotifications().size() == 2);
        List<Msg> alarms = db.queryWhere(Msg.class, "type", new Object[]{"3011"});
        assertEquals("心率报警", alarms.get(0).title);
        // tapping the notification opens the login screen, which routes by the message's type
        Notification notice = shadowOf(notices).getAllNotifications().stream()
                .filter(n -> "心率报警".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))).findFirst().get();
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3011", ((Msg) tap.getParcelableExtra("msg")).type);

        main = MainScreenTest.openMain();
        View chat = main.get().findViewById(R.id.iv_title_right);
        assertEquals(-1, ((QBadgeView) ((ViewGroup) chat.getParent()).getChildAt(1)).getBadgeNumber());
        chat.performClick();
        assertFalse(SpUtil.getBoolean2("red_dot", true));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), next.getComponent().getClassName());

        AlarmActivity list = Robolectric.buildActivity(AlarmActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        TestBackend.await(() -> rows.getChildCount() == 2);
        assertEquals("通知信息", MainScreenTest.text(list, R.id.tv_title));
        assertEquals("心率报警", MainScreenTest.text(rows.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("服务消息", MainScreenTest.text(rows.getChildAt(1).findViewById(R.id.tv_name)));

        rows.getChildAt(0).performClick();
        assertEquals("心率报警", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        assertEquals("心率过高", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        rows.getChildAt(0).performLongClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        TestBackend.await(() -> db.queryAll(Msg.class).size() == 1 && rows.getChildCount() == 1);
        assertEquals("服务消息", MainScreenTest.text(rows.getChildAt(0).findViewById(R.id.tv_name)));

        rows.getChildAt(0).performLongClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        TestBackend.await(() -> db.queryAll(Msg.class).isEmpty() && rows.getChildCount() == 0);
        assertTrue(list.findViewById(R.id.iv_nodata).isShown());
    }

    @Test
    public void messageWithoutTimeTakesTheReceiptTimeAndFirmwareNoticesAreNotStored() throws Exception {
        TestBackend.signIn();
        push("{\"id\":\"21\",\"type\":\"1001\",\"title\":\"固件更新\",\"content\":\"心电贴有新版本\"}");
        push("{\"id\":\"22\",\"type\":\"601\",\"title\":\"检查报告\",\"content\":\"您的报告已生成\"}");
        TestBackend.await(() -> db.queryAll(Msg.class).size() == 1);
        Msg report = db.queryAll(Msg.class).get(0);
        assertEquals("601", report.type);
        assertTrue(report.time.startsWith(UiUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")));
    }

    @Test
    public void tappingANoticeOfAnUnlistedTypeOpensTheMainScreen() throws Exception {
        TestBackend.signIn();
        push("{\"id\":\"31\",\"type\":\"102\",\"title\":\"服务消息\",\"content\":\"订单已完成\",\"time\":\"2018-03-01 11:00:00\"}");
        NotificationManager notices = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        TestBackend.await(() -> shadowOf(notices).getAllNotifications().size() == 1);
        Intent tap = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // the stored login lets the screen log in by itself
        SpUtil.putValue("user_psw", HandsetUtil.encrypt("123456"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tap).setup().get();
        TestBackend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
