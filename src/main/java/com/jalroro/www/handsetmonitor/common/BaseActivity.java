/*
 * Shared parent for the app's activities. On creation it keeps itself as a context, hides the
 * title bar, takes the shared database manager and sets the status bar to white. Pause and resume
 * are reported to Umeng page analytics, and on stop any progress dialog still showing is closed.
 */
package com.jalroro.www.handsetmonitor.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.db.OrmDatabaseManager;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected OrmDatabaseManager dataManager;//数据库管理类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature only works before content is set, so subclasses must call
        // super.onCreate before their own setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        dataManager = OrmDatabaseManager.getInstance();//初始化数据库管理类
        HandsetUtil.applyStatusBarColor(this, R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below, so every visible period is reported with both a
        // start and an end.
        MobclickAgent.onPause(this);//友盟页面分析
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the progress indicator here keeps a dialog opened from this screen from staying
        // up after the activity is hidden.
        UiUtil.dismissProgress();
    }

}
