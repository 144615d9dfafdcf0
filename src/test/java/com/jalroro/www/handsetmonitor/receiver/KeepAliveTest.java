package com.jalroro.www.handsetmonitor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.jalroro.www.handsetmonitor.activity.AboutActivity;
import com.jalroro.www.handsetmonitor.activity.KeepLiveActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Keep-alive: screen off after Home starts the one-pixel activity, screen on closes it. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    /** Registers the receivers as MainActivity does. */
    private static Application registered() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new KeepLiveReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF) {{
            addAction(Intent.ACTION_SCREEN_ON);
        }});
        app.registerReceiver(new HomeClickReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        return app;
    }

    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffAfterHomeKeepsAliveUntilScreenOn() {
        Application app = registered();
        send(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());

        send(app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertFalse(MyApplication.networkReady);
        send(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KeepLiveActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<KeepLiveActivity> pixel = Robolectric.buildActivity(KeepLiveActivity.class, started).setup();
        assertEquals(1, pixel.get().getWindow().getAttributes().width);
        send(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(pixel.get().isFinishing());
        pixel.pause().stop().destroy();
        Intent about = shadowOf(pixel.get()).getNextStartedActivity();
        assertTrue(about.getBooleanExtra("keep_live", false));
        assertTrue(Robolectric.buildActivity(AboutActivity.class, about).setup().get().isFinishing());
    }
}
