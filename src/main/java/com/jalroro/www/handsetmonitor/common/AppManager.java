package com.jalroro.www.handsetmonitor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalroro.www.handsetmonitor.activity.KeepLiveActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps the 1x1 pixel KeepLiveActivity: started while the screen is off, finished when it turns
 * on again.
 */
public class AppManager {
    private static AppManager instance;
    private WeakReference<Activity> keepLiveActivity;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        keepLiveActivity = new WeakReference<>(activity);
    }

    public void startKeepAlive(Context context) {
        Intent intent = new Intent(context, KeepLiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void stopKeepAlive() {
        Activity activity = keepLiveActivity == null ? null : keepLiveActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        keepLiveActivity = null;
    }
}
