/*
 * Launch screen that waits two seconds and then jumps to the next screen. It opens GuideActivity
 * when the is_first_run preference is true or missing, otherwise LoginActivity, and then finishes
 * itself. onDestroy removes the pending jump, so a splash that is left early does not start the
 * next screen afterwards.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.SpUtil;

public class SplashActivity extends BaseActivity {
    private Handler handler;
    private Runnable jumpRunnable;

    private final long splashDelay = 2000;

    private void jumpToNextScreen() {
        Intent intent = new Intent();
        // Defaults to true, so a fresh install with no stored flag is sent to the guide.
        boolean is_first_run = SpUtil.getBoolean2("is_first_run", true);
        if (is_first_run) {
            intent.setClass(context, GuideActivity.class);
        } else {
            intent.setClass(context, LoginActivity.class);
        }
        startActivity(intent);
        // Finishing keeps the splash out of the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler = new Handler();

        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                jumpToNextScreen();
            }
        };

        handler.postDelayed(jumpRunnable, splashDelay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jumpRunnable != null) {
            handler.removeCallbacks(jumpRunnable);
        }
    }
}
