/*
 * Hosts three check pages (CheckFragmentHRM, CheckFragmentSPO2 and ConnectBpFragment) in a titled
 * ViewPager and relays readings from BluetoothService to them and to its own views. While started,
 * it is bound to the service and installs a VitalSignsListener. Each callback stores the value in
 * the application's SlotState, then forwards it to whichever page listener is registered. Blood
 * pressure results and raw byte data also update tvBpHl and hrsfHeartRate directly. The service is
 * bound in onStart, after onCreate has set healthRecord, which the callbacks write to. onStop
 * unbinds and removes the service listener.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.fragment.CheckFragmentHRM;
import com.jalroro.www.handsetmonitor.fragment.CheckFragmentSPO2;
import com.jalroro.www.handsetmonitor.fragment.ConnectBpFragment;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.jalroro.www.handsetmonitor.widget.HeartSurfaceView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

/**
 * 里面管理了多个fragment
 */
public class HealthCheckActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set only in onServiceConnected; stays null until the first connection.
     */
    private BluetoothService bluetoothService;

    @Bind(R.id.tpi_health_check)
    TitlePageIndicator tpiHealthCheck;
    @Bind(R.id.vp_health_check)
    ViewPager vpHealthCheck;
    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;
    @Bind(R.id.tv_bp_hl)
    TextView tvBpHl;
    @Bind(R.id.hrsf_heart_rate)
    HeartSurfaceView hrsfHeartRate;
    /**
     * Titles are looked up by page position, so their order must match the fragments added in
     * initFragments.
     */
    String[] titles = new String[]{"心率", "血氧", "血压"};

    //fragment集合
    private ArrayList<Fragment> fragments;
    //  ViewPager总适配器
    private FragmentPagerAdapter pagerAdapter;
    private Context context;

    /**
     * There is one listener slot per kind, and a later setter call replaces the earlier listener.
     * While a slot is null, its readings are only stored, not forwarded.
     */
    private HeartRateListener heartRateListener;
    private Spo2Listener spo2Listener;
    private PulseListener pulseListener;
    private BloodPressureListener bloodPressureListener;
    private BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // connectDevice is received, but nothing is done with it.
            if (intent.getAction().equals("connectDevice")) {
            }
        }
    };
    private void registerDeviceReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("connectDevice");
        // Registered in onCreate and unregistered in onDestroy, so it stays active while the
        // activity is stopped.
        HandsetUtil.registerLocalReceiver(deviceReceiver, intentFilter);
    }
    /**
     * Taken from MyApplication in initFragments; the service callbacks write slots B through H
     * into it.
     */
    private MyApplication.SlotState healthRecord;

    private void showMessage(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new CheckFragmentHRM());
        fragments.add(new CheckFragmentSPO2());
        fragments.add(new ConnectBpFragment());

        setupViewPager();
        //初始化血压值
        healthRecord = ((MyApplication) getApplication()).getSlotState();
        // -1 marks an unset slot, so both readings must be present. For example, 120 and 80 give
        // "120/80".
        if (healthRecord.getSlotB() != -1 && healthRecord.getSlotC() != -1) {
            tvBpHl.setText(String.valueOf(healthRecord.getSlotB()) + "/" + String.valueOf(healthRecord.getSlotC()));
        }
    }

    /**
     * 初始化 View 以及 状态
     */

    private void setupViewPager() {
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Guards against calls made before initFragments fills the list.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        // With three pages, a limit of 2 keeps all of them alive from any position, so no page is
        // torn down when scrolling between them.
        vpHealthCheck.setOffscreenPageLimit(2);   // 连续缓存个数
        vpHealthCheck.setAdapter(pagerAdapter);
        tpiHealthCheck.setViewPager(vpHealthCheck);
        // After setViewPager, the indicator receives the pager's page-change events and forwards
        // them here.
        tpiHealthCheck.setOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.context = this;
        // Window features must be requested before content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_check);
        registerDeviceReceiver();
        // Any value other than -1, including 0, triggers the notice dialog.
        if (getIntent().getIntExtra("from", -1) != -1) {
            showMessage("由于当前连接设备调整,自动切换到指定界面");
        }
        // Binding comes before initFragments, which uses vpHealthCheck, tpiHealthCheck and tvBpHl.
        ButterKnife.bind(this);
        HandsetUtil.applyStatusBarLight(this, R.color.report_green);

        initFragments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        heartRateListener = null;
        spo2Listener = null;
        pulseListener = null;
        HandsetUtil.unregisterLocalReceiver(deviceReceiver);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Resets every indicator child, then marks the selected one. This requires an ImageView
        // child at each page index, or the cast or the getChildAt lookup fails.
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            ((ImageView) llIndicator.getChildAt(i)).setImageResource(R.color.white);
        }
        ((ImageView) llIndicator.getChildAt(position)).setImageResource(android.R.color.white);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume for Umeng session tracking.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        Intent i = new Intent(context, BluetoothService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection callback then
        // installs the listener.
        bindService(i, serviceConnection, BIND_AUTO_CREATE);
    }
    @Override
    protected void onStop() {
        super.onStop();
        unbindService(serviceConnection);
        // Guarded because onStop can run before the service has ever connected, while
        // bluetoothService is still null.
        if (bluetoothService != null) {
            bluetoothService.setVitalSignsListener(null);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bluetoothService = ((BluetoothService.LocalBinder) service).getService();
            Log.d("HealthCheckActivity", "onServiceConnected");
            // Replaces any listener the service had; onStop sets it back to null.
            bluetoothService.setVitalSignsListener(new BluetoothService.VitalSignsListener() {
                @Override
                public void onHeartRate(int hr) {
                    // Stored even when no page listener is registered, so the latest value is
                    // kept.
                    healthRecord.setSlotD(hr);

                    if (heartRateListener != null) {
                        Log.d("HealthCheckActivity", "hrm:" + hr);
                        heartRateListener.onHeartRate(hr);
                    }
                }
                @Override
                public void onBloodPressure(final int shrink, final int diastole, final int hr) {
                    if (bloodPressureListener != null) {
                        bloodPressureListener.onBloodPressure(shrink, diastole, hr);
                    }

                    // A 0/0 result is treated as heart rate only. For example, (0, 0, 72) shows
                    // "72" and leaves slots B and C unchanged, while (120, 80, 72) stores 120 and
                    // 80 and shows "120/80".
                    if (shrink == 0 && diastole == 0) {
                        // Text and slot updates are posted through UiUtil.runOnUiThread, while the
                        // page listener above is called directly in this callback.
                        UiUtil.runOnUiThread(new Runnable() {
                            public void run() {
                                tvBpHl.setText("" + hr);
                            }
                        });
                    } else {
                        UiUtil.runOnUiThread(new Runnable() {
                            public void run() {
                                healthRecord.setSlotB(shrink);
                                healthRecord.setSlotC(diastole);
                                String shrinkString = String.valueOf(shrink);
                                String diastoleString = String.valueOf(diastole);
                                tvBpHl.setText(shrinkString + "/" + diastoleString);
                            }
                        });
                    }
                }
                @Override
                public void onSpo2Data(byte[] bytes) {
                    hrsfHeartRate.feedData(bytes);
                }
                @Override
                public void onHrmBattery(int value) {
                    healthRecord.setSlotF(value);

                    if (heartRateListener != null) {
                        Log.d("HealthCheckActivity", "batteryLevel:" + value);
                        heartRateListener.onBatteryLevel(value);
                    }
                }

                @Override
                public void onBpBattery(int value) {
                    // Stored only; no page listener receives this value.
                    healthRecord.setSlotG(value);
                }

                @Override
                public void onWatchBos(int value) {
                    healthRecord.setSlotE(value);

                    if (pulseListener != null) {
                        pulseListener.onBos(value);
                    }
                }
                @Override
                public void onWatchBattery(int value) {
                    healthRecord.setSlotH(value);

                    if (pulseListener != null) {
                        pulseListener.onBatteryLevel(value);
                    }

                }

                @Override
                public void onWatchSpo2(int value) {
                    if (spo2Listener != null) {
                        spo2Listener.onSpo2(value);
                    }
                }
            });
            // Issued once per connection, after the listener is in place.
            bluetoothService.requestAllVersions();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; bluetoothService keeps its last reference.
            Log.d("HealthCheckActivity", "onServiceDisconnected");
        }
    };

    /**
     * Receives each blood pressure result before the text view is updated.
     */
    public void setBloodPressureListener(BloodPressureListener bloodPressureListener) {
        this.bloodPressureListener = bloodPressureListener;
    }

    public void setHeartRateListener(HeartRateListener heartRateListener) {
        this.heartRateListener = heartRateListener;
    }
    public void setPulseListener(PulseListener listener) {
        this.pulseListener = listener;
    }

    /**
     * Receives heart rate values and the battery level reported through onHrmBattery; both are
     * also stored, in slots D and F.
     */
    public interface HeartRateListener {
        void onHeartRate(int hr);

        void onBatteryLevel(int value);
    }

    public interface BloodPressureListener {
        /**
         * shrink and diastole are both 0 for a heart-rate-only result, as handled in the service
         * callback above.
         */
        void onBloodPressure(int shrink, int diastole, int pr);
    }

    /**
     * Receives watch values: onBos mirrors slot E and onBatteryLevel mirrors slot H.
     */
    public interface PulseListener {
        void onBos(int value);

        void onBatteryLevel(int value);
    }

    public interface Spo2Listener {
        void onSpo2(int value);
    }

}
