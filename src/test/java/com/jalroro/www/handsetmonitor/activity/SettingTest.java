package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Settings (cache size, clear cache), about (versions, introduction page) and the customer-service call. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        main.pause().stop().destroy();
        TestBackend.await(() -> true);
    }

    /** The personal center: the main screen's fourth tab, for a signed-in user. */
    private MainActivity personalCenter() throws Exception {
        TestBackend.signIn();
        main = MainScreenTest.openMain(R.id.main_bottom_4);
        return main.get();
    }

    @Test
    public void clearCacheAndAbout() throws Exception {
        MainActivity personal = personalCenter();
        Files.write(new File(personal.getCacheDir(), "page.bin").toPath(), new byte[3 * 1024]);
        SpUtil.putValue("spo2Version", "V2.1");
        personal.findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = ProfileScreens.next(personal, SettingActivity.class);
        assertEquals("设置", setting.tvTitle.getText().toString());
        assertEquals("3.00KB", setting.tvCache.getText().toString());

        setting.llClearCache.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("缓存已经清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", setting.tvCache.getText().toString());

        setting.llAboutUs.performClick();
        TestBackend.await(() -> true);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("V1.6.6", about.tvVersion.getText().toString());
        assertEquals("V2.1", about.tvSpo2Version.getText().toString());
        about.findViewById(R.id.iv_introduce).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("bigpic_url").startsWith("http"));
    }

    @Test
    public void callCustomerServiceDials() throws Exception {
        MainActivity personal = personalCenter();
        personal.findViewById(R.id.ll_call_customer).performClick();
        TestBackend.await(() -> true);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(personal).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }
}
