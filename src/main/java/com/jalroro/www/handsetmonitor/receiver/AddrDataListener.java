/*
 * Callback that receives the whole address broadcast Intent from AddrReceiver.
 */
package com.jalroro.www.handsetmonitor.receiver;

import android.content.Intent;

public  interface AddrDataListener{
    void  onAddrData(Intent intent);
}
