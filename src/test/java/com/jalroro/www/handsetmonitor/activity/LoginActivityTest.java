package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.service.ImLoginService;
import com.jalroro.www.handsetmonitor.service.LocationService;
import com.jalroro.www.handsetmonitor.service.MessageIntentService;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in (session stored, default profile, chat login, MainActivity), auto-login, refusals, forced offline (push 701). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etLoginUsername.setText(phone);
        login.etLoginPassword.setText(password);
        login.cb_protocol.setChecked(true);
        login.findViewById(com.jalroro.www.handsetmonitor.R.id.btn_login).performClick();
        TestBackend.await(() -> true);
        return login;
    }

    private static JSONObject profile() throws Exception {
        JSONObject para = new JSONObject();
        para.put("token", SpUtil.getString2("token"));
        return TestBackend.post("userinter/getBasicinfo", para);
    }

    @Test
    public void loginOpensMainWithDefaultProfileAndChatThenAutoLogin() throws Exception {
        String phone = TestBackend.register();
        EMClient.getInstance().logout(true);
        shadowOf(app).clearStartedServices();
        LoginActivity login = typeAndLogin(phone, "123456");
        TestBackend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SpUtil.getBoolean2("is_login", false));
        assertEquals("123456", HandsetUtil.decrypt(SpUtil.getString2("user_psw")));
        assertNotEquals("123456", SpUtil.getString2("user_psw"));
        assertTrue(profile().getBooleanValue("status"));
        assertEquals(227, profile().getJSONObject("result").getIntValue("doctorid"));

        Intent im = shadowOf(app).getNextStartedService();
        assertEquals(ImLoginService.class.getName(), im.getComponent().getClassName());
        assertEquals("hx" + phone, im.getStringExtra("hxid"));
        Robolectric.buildIntentService(ImLoginService.class, im).create().startCommand(0, 1);
        TestBackend.await(() -> EMChatManager.receiveFromServer("227", "您好") != null);

        // next start: is_login and the token are kept, so the screen logs in by itself
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("123456", next.etLoginPassword.getText().toString());
        TestBackend.await(next::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneProtocolAndPasswordAreChecked() throws Exception {
        String phone = TestBackend.register();
        LoginActivity login = typeAndLogin("1234", "123456");
        assertEquals("请输入11位的手机号码", login.etLoginUsername.getError().toString());

        login.etLoginUsername.setText(phone);
        login.cb_protocol.setChecked(false);
        login.findViewById(com.jalroro.www.handsetmonitor.R.id.btn_login).performClick();
        TestBackend.await(() -> true);
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());

        login = typeAndLogin(phone, "654321");
        TestBackend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(SpUtil.getString2("token"));
    }

    @Test
    public void push701EndsSessionAndShowsOfflineDialog() throws Exception {
        TestBackend.signIn();
        SpUtil.putValue("user_psw", HandsetUtil.encrypt("123456"));
        shadowOf(app).clearStartedServices();
        assertTrue(PushManager.deliverForTest("{\"content\":{\"type\":\"701\",\"title\":\"下线通知\",\"content\":\"\"}}"));
        Intent pushed = shadowOf(app).getNextStartedService();
        assertEquals(MessageIntentService.class.getName(), pushed.getComponent().getClassName());
        // the push service binds LocationService, in the same process as on a device
        LocationService location = Robolectric.buildService(LocationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), location.onBind(null));
        Robolectric.buildIntentService(MessageIntentService.class, pushed).create().handleIntent();

        assertEquals("", SpUtil.getString2("token"));
        assertFalse(SpUtil.getBoolean2("is_login", true));
        assertNull(SpUtil.getString2("user_psw"));
        assertFalse(PushManager.deliverForTest("{}"));
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue(reopened.getBooleanExtra("701", false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, reopened).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("下线通知", shadowOf(dialog).getTitle().toString());
        assertFalse(login.isFinishing());
    }
}
