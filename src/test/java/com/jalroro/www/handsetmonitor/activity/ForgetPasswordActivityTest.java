package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** LoginActivity's "忘记密码" → ForgetPasswordActivity: captcha, reset SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private ForgetPasswordActivity openFromLogin(String phone) {
        SpUtil.putValue("user_phone", phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_psw).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        TestBackend.await(() -> forget.ivGetImageCode.getDrawable() != null);
        assertEquals(phone, forget.etTelephone.getText().toString());
        return forget;
    }

    private static void click(View view) {
        view.performClick();
        TestBackend.await(() -> true);
    }

    private static void sendCode(ForgetPasswordActivity forget, String expectedToast) {
        forget.etImageCode.setText(BackendServer.lastCode("captcha"));
        click(forget.btnGetVerificationCode);
        TestBackend.await(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void confirm(ForgetPasswordActivity forget, String code, String password, String again) {
        forget.etVerificationCode.setText(code);
        forget.etSetPassword.setText(password);
        forget.etSetPasswordAgain.setText(again);
        click(forget.btnConfirm);
    }

    @Test
    public void resetPasswordThenLoginWithIt() throws Exception {
        String phone = TestBackend.register();
        ForgetPasswordActivity forget = openFromLogin(phone);
        assertEquals("忘记密码", forget.tvTitle.getText().toString());
        sendCode(forget, "验证码已发送");
        confirm(forget, BackendServer.lastCode(phone), "newpw1", "newpw1");
        TestBackend.await(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent back = shadowOf(forget).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        JSONObject para = new JSONObject();
        para.put("username", phone);
        para.put("password", "newpw1");
        assertTrue(TestBackend.post("userinter/loginIn", para).getBooleanValue("status"));
    }

    @Test
    public void mismatchUnknownPhoneAndWrongCodeAreRefused() throws Exception {
        ForgetPasswordActivity forget = openFromLogin("13600000000");
        sendCode(forget, "该手机号未注册");
        // a refused request ends the countdown, so the code can be asked for again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(forget.btnGetVerificationCode.isEnabled());

        String phone = TestBackend.register();
        forget.etTelephone.setText(phone);
        confirm(forget, "000000", "newpw1", "newpw2");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        confirm(forget, "000000", "newpw1", "newpw1");
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }
}
