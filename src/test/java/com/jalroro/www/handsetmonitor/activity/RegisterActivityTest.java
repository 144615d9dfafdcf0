package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** LoginActivity's "注册账号" → RegisterActivity: captcha, SMS code with countdown, register, back to login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        TestBackend.await(() -> register.ivGetImageCode.getDrawable() != null);
        return register;
    }

    private static void click(View view) {
        view.performClick();
        TestBackend.await(() -> true);
    }

    @Test
    public void registerReturnsToLoginWithPhoneFilledIn() {
        RegisterActivity register = openFromLogin();
        assertEquals("注册", register.tvTitle.getText().toString());
        Bitmap first = ((BitmapDrawable) register.ivGetImageCode.getDrawable()).getBitmap();
        click(register.ivGetImageCode);
        TestBackend.await(() -> ((BitmapDrawable) register.ivGetImageCode.getDrawable()).getBitmap() != first);
        register.etTelephone.setText("13712345678");
        register.etImageCode.setText(BackendServer.lastCode("captcha"));
        click(register.btnGetVerificationCode);
        assertFalse(register.btnGetVerificationCode.isEnabled());
        assertEquals("等待(60s)", register.btnGetVerificationCode.getText().toString());
        TestBackend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        register.etVerificationCode.setText(BackendServer.lastCode("13712345678"));
        register.etSetPassword.setText("abc123");
        register.etSetPasswordAgain.setText("abc123");
        click(register.btnRegister);
        TestBackend.await(() -> register.isFinishing());
        Intent back = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals("13712345678", login.etLoginUsername.getText().toString());
    }

    @Test
    public void fieldsAreCheckedAndWrongCodesRefused() {
        RegisterActivity register = openFromLogin();
        click(register.btnGetVerificationCode);
        assertEquals("请先输入图形码之后再获取验证码", ShadowToast.getTextOfLatestToast());
        register.etImageCode.setText("0000");
        register.etTelephone.setText("12345");
        click(register.btnGetVerificationCode);
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(register.btnGetVerificationCode.isEnabled());

        // a wrong captcha is refused by the server; the button waits out its 60 s all the same
        register.etTelephone.setText("13712345679");
        register.etImageCode.setText("wrong");
        click(register.btnGetVerificationCode);
        TestBackend.await(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.btnGetVerificationCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(register.btnGetVerificationCode.isEnabled());
        assertEquals("获取验证码", register.btnGetVerificationCode.getText().toString());

        register.etSetPassword.setText("abc123");
        register.etSetPasswordAgain.setText("abc124");
        register.etVerificationCode.setText("000000");
        click(register.btnRegister);
        assertEquals("两次密码输入不一样,请重新输入", ShadowToast.getTextOfLatestToast());
        register.etSetPasswordAgain.setText("abc123");
        click(register.btnRegister);
        TestBackend.await(() -> "验证码错误statusfalse".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
