/*
 * Shows the settings screen with the current cache size and two rows. The about row opens
 * AboutActivity. The clear-cache row shows a progress dialog, and four seconds later clears the
 * cache, hides the dialog and shows a toast. It then re-reads the size through updateCacheSize so
 * the label matches the cleared cache.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.CacheUtils;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.UiUtil;

public class SettingActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.ll_clear_cache)
    LinearLayout llClearCache;

    public void updateCacheSize() {
        // Starts empty, so if reading the size throws, the label is set to an empty string and
        // does not keep an older value.
        String size = "";
        try {
            size = CacheUtils.getTotalCacheSize(context);
            DebugLog.log("dev", "onClick: " + size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCache.setText(size);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before updateCacheSize and the title text, because both use the bound
        // fields.
        ButterKnife.bind(this);
        updateCacheSize();
        tvTitle.setText("设置");
    }


    @OnClick({R.id.ll_about_us, R.id.ll_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.ll_about_us:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.ll_clear_cache:
                UiUtil.showProgress(context, null, "正在清除缓存...", 0);
                // The Handler is created on the main thread, so the runnable, clearAllCache
                // included, runs there once the 4000 ms delay has passed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CacheUtils.clearAllCache(context);
                        UiUtil.dismissProgress();
                        UiUtil.showToast("缓存已经清理完成", false);
                        updateCacheSize();
                        tvCache.invalidate();

                    }
                }, 4000);
                break;
        }
    }
}
