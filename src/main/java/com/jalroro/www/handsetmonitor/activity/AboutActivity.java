/*
 * Shows the About screen: the app's version name from the package manager, three firmware version
 * strings read back through SpUtil, and an update animation in the title bar. Local broadcasts
 * toggle that animation's visibility. onCreate binds views before it registers the receiver or
 * fills the text, because both touch the bound fields. onDestroy unregisters the same receiver.
 * Both image buttons open NewsActivity with the same fixed extra.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Bind(R.id.tv_spo2_version)
    TextView tvSpo2Version;

    @Bind(R.id.tv_hrm_version)
    TextView tvHrmVersion;

    @Bind(R.id.tv_bp_version)
    TextView tvBpVersion;

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;

    /**
     * "DfuStart" shows ivTitleLeft and "DfuEnd" hides it. Any other action is only logged, though
     * the filter registered below admits just these two.
     */
    private BroadcastReceiver dfuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("AboutActivity", action);
            if (action.equals("DfuStart")) {
                ivTitleLeft.setVisibility(View.VISIBLE);
            } else if (action.equals("DfuEnd")) {
                ivTitleLeft.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * 注册升级状态广播监听
     */
    private void registerDfuReceiver() {
        IntentFilter intentFilter = new IntentFilter("DfuStart");
        intentFilter.addAction("DfuEnd");
        // Paired with unregisterLocalReceiver in onDestroy; registering anywhere else would leave the
        // two unbalanced.
        HandsetUtil.registerLocalReceiver(dfuReceiver, intentFilter);
    }

    /**
     * 显示设备的版本信息
     */
    private void showVersionInfo() {
        tvTitle.setText("关于我们");
        //软件版本名称
        try {
            String versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
            // A versionName of "1.2" is shown as "V1.2".
            tvVersion.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //保存的各个健康固件版本号
        String spo2Version = SpUtil.getString2("spo2Version");
        // When no version has been saved under the key, the field keeps its layout text instead of
        // showing null.
        if (spo2Version != null && tvSpo2Version != null) {
            tvSpo2Version.setText(spo2Version);
        }
        String hrmVersion = SpUtil.getString2("hrmVersion");
        if (hrmVersion != null && tvHrmVersion != null) {
            tvHrmVersion.setText(hrmVersion);
        }
        String bpVersion = SpUtil.getString2("bpVersion");
        if (bpVersion != null && tvBpVersion != null) {
            tvBpVersion.setText(bpVersion);
        }

        //升级过程中的动画图片
        ivTitleLeft.setImageResource(R.drawable.update_anim);

        if (MyApplication.debugFlag) {
            ivTitleLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        //注册广播监听
        registerDfuReceiver();

        // With "keep_live" true, finish is requested and the task moved back. finish does not
        // return early, so showVersionInfo still runs afterward.
        if (getIntent().getBooleanExtra("keep_live", false)) {
            finish();
            moveTaskToBack(true);
        }
        showVersionInfo();
    }

    /**
     * Both ids take the same path and start NewsActivity with an identical "bigpic_url" extra.
     */
    @OnClick({R.id.iv_introduce, R.id.iv_suggestion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_introduce:
            case R.id.iv_suggestion:
                Intent intent = new Intent(context, NewsActivity.class);
                intent.putExtra("bigpic_url", "http://m.vendor.example");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HandsetUtil.unregisterLocalReceiver(dfuReceiver);
    }
}
