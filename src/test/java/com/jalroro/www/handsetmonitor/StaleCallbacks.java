package com.jalroro.www.handsetmonitor;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Robolectric plugin (META-INF/services): MyApplication.onTerminate, run as each test ends, posts loginOut; its reply
 * can reach the main looper after Robolectric has reset it, and would then run (a toast) in the next test's set-up,
 * before there is an application. Such leftovers are dropped before each test.
 */
public class StaleCallbacks implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
    }
}
