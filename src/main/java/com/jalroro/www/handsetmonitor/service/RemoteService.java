package com.jalroro.www.handsetmonitor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalroro.www.handsetmonitor.RemoteInfoService;

/**
 * 与BluetoothService互相绑定的远程服务
 */
public class RemoteService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new RemoteInfoService.RemoteInfoServiceStub() {
            @Override
            public String getVersion() {
                return null;
            }
        };
    }
}
