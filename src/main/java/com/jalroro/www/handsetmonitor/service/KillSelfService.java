package com.jalroro.www.handsetmonitor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {
    private static long delayMillis = 2000;
    private Handler handler;
    private String packageName;
    public KillSelfService() {
        handler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        delayMillis = intent.getLongExtra("Delayed",2000);
        packageName = intent.getStringExtra("PackageName");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(intent);
                stopSelf();
            }
        },delayMillis);


        return super.onStartCommand(intent, flags, startId);
    }
}
