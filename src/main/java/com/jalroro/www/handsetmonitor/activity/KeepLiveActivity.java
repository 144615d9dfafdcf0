/*
 * Shows a one-pixel window at the top-left corner and, when destroyed, opens AboutActivity flagged
 * with keep_live. It registers itself with AppManager. It closes itself at creation, start and
 * resume whenever MyApplication.resumeCheckEnabled is set.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jalroro.www.handsetmonitor.common.AppManager;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;

public class KeepLiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() here does not stop onCreate, so registration and the window sizing below still
        // run before the activity closes.
        checkFinish();
        AppManager.getInstance().addActivity(this); // 加入Activity管理
        DebugLog.log("KeepLiveActivity", "onCreate: ");
        // 1x1 pixel window in the top-left corner
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destruction, including one caused by checkFinish, so each closing of
        // this activity starts AboutActivity.
        launchAbout();
        DebugLog.log("KeepLiveActivity", "onDestroy: ");
    }

    /**
     * The shared flag is read on each call, so a change between lifecycle steps takes effect at
     * the next one.
     */
    private void checkFinish() {
        if (MyApplication.resumeCheckEnabled) {
            finish();
        }
    }

    private void launchAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("keep_live", true); // 标记为KeepLiveActivity场景
        startActivity(intent);
    }
}
