/*
 * Ties shared app flags and AppManager's keep-alive to the screen's power state. On screen off it
 * disables resume checks and starts keep-alive only when networkReady is false. On screen on it
 * re-enables resume checks and always stops keep-alive. Other actions are only logged.
 */
package com.jalroro.www.handsetmonitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalroro.www.handsetmonitor.common.AppManager;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;

public class KeepLiveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.log("KeepLiveReceiver", "onReceive: " + action);
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            DebugLog.log("KeepLiveReceiver", "onReceive: ACTION_SCREEN_OFF");
            MyApplication.resumeCheckEnabled = false;
            DebugLog.log("KeepLiveReceiver", "onReceive: " + MyApplication.networkReady);

            // HomeClickReceiver clears networkReady after a home or recent-apps press, so leaving
            // that way and then turning the screen off starts keep-alive.
            if (!MyApplication.networkReady) {
                AppManager.getInstance().startKeepAlive(context);
            }

        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            DebugLog.log("KeepLiveReceiver", "onReceive: ACTION_SCREEN_ON");
            MyApplication.resumeCheckEnabled = true;
            AppManager.getInstance().stopKeepAlive();
        }
    }
}
