package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The bound doctor's messages reach MyApplication's listener (new_msg), the chat tab and ConversationActivity. */
@RunWith(RobolectricTestRunner.class)
public class DoctorChatTest {
    private final List<Intent> newMsg = new ArrayList<>();
    private ActivityController<MainActivity> main;

    /** A new user with LoginActivity's default profile (doctor 227), logged in as LoginActivity and ImLoginService do. */
    @Before
    public void login() throws Exception {
        TestBackend.signIn();
        JSONObject para = new JSONObject();
        para.put("token", SpUtil.getString2("token"));
        para.put("teamid", 1);
        para.put("doctorid", 227);
        TestBackend.post("userinter/addBasicinfo", para);
        TestBackend.signIn(SpUtil.getString2("user_phone"));
        MyApplication.userName = SpUtil.getString2("toChatUserName");
        EMClient.getInstance().login(SpUtil.getString2("hxid"), SpUtil.getString2("hxpwd"), new EMCallBack() {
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

    @After
    public void logout() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        EMClient.getInstance().logout(true);
        TestBackend.await(() -> true);
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_chatcontent)).getText().toString();
    }

    @Test
    public void doctorMessageShowsOnChatTabAndInChatWhichAnswers() {
        main = MainScreenTest.openMain();
        EMChatManager.receiveFromServer("227", "记得按时服药");
        TestBackend.await(() -> !newMsg.isEmpty());
        main.get().findViewById(R.id.main_bottom_3).performClick();
        TestBackend.await(() -> true);
        assertEquals("李医生", MainScreenTest.text(main.get(), R.id.tv_doctorName));
        assertEquals("你有一条新信息", MainScreenTest.text(main.get(), R.id.tv_last_msg));

        main.get().findViewById(R.id.ll_chat_doc).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_messages);
        TestBackend.await(() -> list.getChildCount() == 1);
        assertEquals("李医生", MainScreenTest.text(chat, R.id.tv_title));
        assertEquals("记得按时服药", row(list, 0));

        ((TextView) chat.findViewById(R.id.et_message)).setText("好的");
        chat.findViewById(R.id.btn_send).performClick();
        EMChatManager.receiveFromServer("227", "饭后服用");
        TestBackend.await(() -> list.getChildCount() == 3);
        assertEquals("好的", row(list, 1));
        assertEquals("饭后服用", row(list, 2));
        assertEquals("", MainScreenTest.text(chat, R.id.et_message));

        main.pause().stop().restart().resume();
        assertEquals("饭后服用", MainScreenTest.text(main.get(), R.id.tv_last_msg));
    }

    @Test
    public void otherSendersAreIgnoredInBackgroundANotificationOpensChatAndEmptyTextIsNotSent() {
        MyApplication.userId = SpUtil.getString2("toChatUserId");
        EMChatManager.receiveFromServer("999", "广告");
        TestBackend.await(() -> true);
        assertTrue(newMsg.isEmpty());

        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new ArrayList<>());
        EMChatManager.receiveFromServer("227", "请复查血压");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(nm).getNotification(227).contentIntent).getSavedIntent();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());

        MyApplication.userId = null; // the notification may start the app anew: the chat finds the doctor in SP
        MyApplication.userName = null;
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertEquals("李医生", MainScreenTest.text(chat, R.id.tv_title));
        chat.findViewById(R.id.btn_send).performClick();
        TestBackend.await(() -> true);
        assertEquals(1, ((ListView) chat.findViewById(R.id.lv_messages)).getCount());
    }
}
