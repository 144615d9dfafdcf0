package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PersonalFragment's ll_user_safe → UserSettingActivity: change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    private String phone;

    /** Signed in as LoginActivity leaves it; opened from the main screen's personal tab (ll_user_safe). */
    private UserSettingActivity open() throws Exception {
        phone = TestBackend.signIn();
        ActivityController<MainActivity> main = MainScreenTest.openMain();
        main.get().findViewById(R.id.main_bottom_4).performClick();
        TestBackend.await(() -> main.get().findViewById(R.id.ll_user_safe) != null);
        main.get().findViewById(R.id.ll_user_safe).performClick();
        TestBackend.await(() -> true);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        return Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
    }

    private static void changePassword(UserSettingActivity setting, String old, String psw, String again) {
        setting.findViewById(R.id.change_psw).performClick();
        TestBackend.await(() -> true);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.old_psw)).setText(old);
        ((EditText) dialog.getCustomView().findViewById(R.id.new_psw)).setText(psw);
        ((EditText) dialog.getCustomView().findViewById(R.id.new_psw_again)).setText(again);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestBackend.await(() -> true);
    }

    private boolean loginWorks(String password) throws Exception {
        JSONObject para = new JSONObject();
        para.put("username", phone);
        para.put("password", password);
        return TestBackend.post("userinter/loginIn", para).getBooleanValue("status");
    }

    @Test
    public void changePasswordThenLogOut() throws Exception {
        UserSettingActivity setting = open();
        assertEquals("账号安全", setting.tvTitle.getText().toString());
        changePassword(setting, "123456", "abcdef", "abcdef");
        TestBackend.await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loginWorks("abcdef"));

        JSONObject para = new JSONObject();
        para.put("token", SpUtil.getString2("token"));
        setting.findViewById(R.id.btn_written_off).performClick();
        TestBackend.await(setting::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("", SpUtil.getString2("token"));
        assertFalse(SpUtil.getBoolean2("is_login", true));
        assertNull(SpUtil.getString2("user_psw"));
        assertFalse(PushManager.deliverForTest("{}"));
        assertFalse(TestBackend.post("userinter/getBasicinfo", para).getBooleanValue("status"));
    }

    @Test
    public void mismatchWrongOldPasswordAndGuardModeAreRefused() throws Exception {
        UserSettingActivity setting = open();
        changePassword(setting, "123456", "abcdef", "abcdeg");
        assertEquals("两次修改密码不一致", ShadowToast.getTextOfLatestToast());
        changePassword(setting, "000000", "abcdef", "abcdef");
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(loginWorks("123456"));

        MyApplication.logoutType = "0";
        int dialogs = ShadowDialog.getShownDialogs().size();
        setting.findViewById(R.id.change_psw).performClick();
        TestBackend.await(() -> true);
        assertEquals("该功能不对监护模式开放", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
