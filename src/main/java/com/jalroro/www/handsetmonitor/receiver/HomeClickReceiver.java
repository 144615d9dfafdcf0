/*
 * Watches the system's close-dialogs broadcast. When its 'reason' extra is the home key or the
 * recent-apps key, it sets MyApplication.networkReady to false; any other reason or action changes
 * nothing. KeepLiveReceiver reads that same flag on screen-off.
 */
package com.jalroro.www.handsetmonitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;

public class HomeClickReceiver extends BroadcastReceiver {
    String reasonKey = "reason";
    String homeKeyValue = "homekey";
    String recentAppsValue = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonKey);
            // TextUtils.equals accepts a null reason, which simply matches neither branch.
            if (TextUtils.equals(reason, homeKeyValue)) {
                DebugLog.log("HomeClickReceiver", "onReceive: home");
                MyApplication.networkReady = false;
            } else if (TextUtils.equals(reason, recentAppsValue)) {
                DebugLog.log("HomeClickReceiver", "onReceive: recent");
                MyApplication.networkReady = false;
            }

        }
    }
}
