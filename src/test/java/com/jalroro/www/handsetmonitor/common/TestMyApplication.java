package com.jalroro.www.handsetmonitor.common;

import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.lang.reflect.Field;

/**
 * Robolectric runs this instead of MyApplication: the backend replacement is up before the app's first request, and
 * the toast and progress dialog that UiUtil keeps in statics (one process, one app in real life) don't outlive a test.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        TestBackend.start();
        try {
            for (String name : new String[]{"toast", "progressDialog"}) {
                Field field = UiUtil.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Robolectric calls onTerminate after every test, a device never does (see MyApplication.onTerminate): its logout
     * request would answer into the next test's set-up, so it is not made here.
     */
    @Override
    public void onTerminate() {
    }
}
