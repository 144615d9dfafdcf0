/*
 * Forwards broadcasts whose action is 'addr_data' to the listener given at construction, passing
 * the Intent unchanged; other actions are ignored. The listener runs before the street extra is
 * logged.
 */
package com.jalroro.www.handsetmonitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalroro.www.handsetmonitor.util.DebugLog;

public class AddrReceiver extends BroadcastReceiver{
    private AddrDataListener listener;

    public AddrReceiver(AddrDataListener listener){
        this.listener = listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("addr_data")){
            listener.onAddrData(intent);
            DebugLog.log("xyz", "AddrReceiver: "+intent.getParcelableExtra("street"));
        }
    }
}
