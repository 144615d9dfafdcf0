package com.jalroro.www.handsetmonitor;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Robolectric plugin (META-INF/services): a reply to a request of the previous test can reach the main looper after
 * Robolectric has reset it, and would then run (e.g. a toast) in the next test's set-up, before there is an
 * application. Such leftovers are dropped before each test.
 */
public class StaleCallbacks implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
    }
}
