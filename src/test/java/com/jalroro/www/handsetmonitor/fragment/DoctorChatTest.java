package com.jalroro.www.handsetmonitor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.activity.ConversationActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** J16: the bound doctor's messages reach MyApplication's listener (new_msg), DoctorOnlineFragment and ConversationActivity. */
@RunWith(RobolectricTestRunner.class)
public class DoctorChatTest {
    private final List<Intent> newMsg = new ArrayList<>();

    /** A new user with LoginActivity's default profile (doctor 227), logged in as LoginActivity.initApp and ImLoginService do. */
    @Before
    public void login() throws Exception {
        TestBackend.signIn();
        JSONObject para = new JSONObject();
        para.put("token", SpUtil.getString2("token"));
        para.put("teamid", 1);
        para.put("doctorid", 227);
        TestBackend.post("userinter/addBasicinfo", para);
        para.put("username", SpUtil.getString2("user_phone"));
        para.put("password", "123456");
        para.put("usertype", 1);
        JSONObject result = TestBackend.post("userinter/loginIn", para).getJSONObject("result");
        MyApplication.userId = result.getString("doctorid");
        MyApplication.userName = result.getString("doctorname");
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(result.getString("hxid"), result.getString("hxpwd"), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
        MyApplication.initMessageListener();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                newMsg.add(intent);
            }
        }, new IntentFilter("new_msg"));
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_chatcontent)).getText().toString();
    }

    @Test
    public void doctorMessageShowsOnTabAndInChatWhichAnswers() {
        EMChatManager.receiveFromServer("227", "记得按时服药");
        TestBackend.await(() -> !newMsg.isEmpty());

        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        DoctorOnlineFragment tab = new DoctorOnlineFragment();
        main.get().getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals("李医生", tab.tvDoctorName.getText().toString());
        assertEquals("你有一条新信息", tab.tvLastMsg.getText().toString());

        tab.llChatDoc.performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_messages);
        TestBackend.await(() -> list.getChildCount() == 1);
        assertEquals("李医生", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("记得按时服药", row(list, 0));

        ((TextView) chat.findViewById(R.id.et_message)).setText("好的");
        chat.findViewById(R.id.btn_send).performClick();
        EMChatManager.receiveFromServer("227", "饭后服用");
        TestBackend.await(() -> list.getChildCount() == 3);
        assertEquals("好的", row(list, 1));
        assertEquals("饭后服用", row(list, 2));
        assertEquals("", ((TextView) chat.findViewById(R.id.et_message)).getText().toString());

        main.stop().restart();
        assertEquals("饭后服用", tab.tvLastMsg.getText().toString());
    }

    @Test
    public void otherSendersAreIgnoredInBackgroundANotificationOpensChatAndEmptyTextIsNotSent() {
        EMChatManager.receiveFromServer("999", "广告");
        TestBackend.await(() -> true);
        assertTrue(newMsg.isEmpty());

        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new ArrayList<>());
        EMChatManager.receiveFromServer("227", "请复查血压");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(nm).getNotification(227).contentIntent).getSavedIntent();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        chat.findViewById(R.id.btn_send).performClick();
        TestBackend.await(() -> true);
        assertEquals(1, ((ListView) chat.findViewById(R.id.lv_messages)).getCount());
    }
}
