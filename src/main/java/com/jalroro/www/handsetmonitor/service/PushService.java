package com.jalroro.www.handsetmonitor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推SDK运行所用的服务
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
