/*
 * Closes the Activity passed to the constructor when a broadcast with action 'activity_finish'
 * arrives. Every received action is logged first, and other actions leave the activity open. The
 * receiver holds a strong reference to that activity.
 */
package com.jalroro.www.handsetmonitor.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalroro.www.handsetmonitor.util.DebugLog;

public class FinishReceiver extends BroadcastReceiver {

    private Activity activity;

    public FinishReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("xyz", "onReceive: " + intent.getAction());
        String action = intent.getAction();
        if (action.equals("activity_finish")) {
            DebugLog.log("xyz", "onReceive: ");
            activity.finish();
        }

    }
}
