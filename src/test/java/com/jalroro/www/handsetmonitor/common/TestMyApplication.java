package com.jalroro.www.handsetmonitor.common;

import com.jalroro.www.handsetmonitor.TestBackend;

/** Robolectric runs this instead of MyApplication: the backend replacement is up before the app's first request. */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        TestBackend.start();
        super.onCreate();
    }
}
