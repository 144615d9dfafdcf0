/*
 * Finishes the Activity given at construction when a broadcast with action 'order_finish' arrives,
 * logging each received action first. It works like FinishReceiver but listens for a different
 * action string, so an activity can register for either close signal on its own.
 */
package com.jalroro.www.handsetmonitor.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalroro.www.handsetmonitor.util.DebugLog;

public class OrderFinishReceiver extends BroadcastReceiver {

    private Activity activity;

    public OrderFinishReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("xyz", "OrderFinishReceiver: " + intent.getAction());
        String action = intent.getAction();
        if (action.equals("order_finish")) {
            DebugLog.log("xyz", "OrderFinishReceiver: ");
            activity.finish();
        }

    }
}
