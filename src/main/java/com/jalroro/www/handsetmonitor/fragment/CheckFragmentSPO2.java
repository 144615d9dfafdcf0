/*
 * Keeps an SpO2 text and a battery image current from two sources. On each resume it copies the
 * last saved values from the application's SlotState. Between resumes, a PulseListener set on the
 * HealthCheckActivity host in onAttach pushes new values, posted to the UI thread. The view fields
 * live only between onCreateView and onDestroyView, so each posted update checks both isAdded and
 * the view for null before touching it.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.HealthCheckActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.UiUtil;

/**
 * Shows the watch's SpO2 readings and its 1 to 5 battery level as battery images. It needs a
 * HealthCheckActivity host for the cast in onAttach.
 */
public class CheckFragmentSPO2 extends Fragment {

    /**
     * Refreshed from the application on every resume and read only there.
     */
    private MyApplication.SlotState slotState;

    @Bind(R.id.tv_spo2)
    TextView tvSpo2;
    @Bind(R.id.iv_battery)
    ImageView ivBattery;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((HealthCheckActivity) getActivity()).setPulseListener(new HealthCheckActivity.PulseListener() {
            // Shows the value exactly as received, with no signed-byte correction as in the
            // heart-rate fragment.
            @Override
            public void onBos(final int bos) {
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvSpo2 != null && isAdded()) {
                            tvSpo2.setText(String.valueOf(bos));
                        }
                    }
                });
            }

            @Override
            public void onBatteryLevel(final int level) {
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Level n shows battery(n-1), so 3 shows battery2, while 0 or anything
                        // above 5 leaves the image unchanged. Each case repeats the isAdded and
                        // null checks because unbind nulls ivBattery.
                        switch (level) {
                            case 1:
                                if (isAdded() && ivBattery != null) {
                                    ivBattery.setImageResource(R.drawable.battery0);
                                }
                                break;
                            case 2:
                                if (isAdded() && ivBattery != null) {
                                    ivBattery.setImageResource(R.drawable.battery1);
                                }
                                break;
                            case 3:
                                if (isAdded() && ivBattery != null) {
                                    ivBattery.setImageResource(R.drawable.battery2);
                                }
                                break;
                            case 4:
                                if (isAdded() && ivBattery != null) {
                                    ivBattery.setImageResource(R.drawable.battery3);
                                }
                                break;
                            case 5:
                                if (isAdded() && ivBattery != null) {
                                    ivBattery.setImageResource(R.drawable.battery4);
                                }
                                break;
                        }
                    }
                });

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and bound through CheckFragmentSPO2$$ViewBinder, which throws
        // if tv_spo2 or iv_battery is missing.
        View fragment = inflater.inflate(R.layout.fragment_check_spo2, null);
        ButterKnife.bind(this, fragment);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Nulls tvSpo2 and ivBattery, which turns any later posted listener update into a no-op.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The views are bound by this point, so there are no null checks. A -1 from getSpo2 means
        // there is no reading yet and leaves the text untouched.
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        slotState = myApplication.getSlotState();
        if (slotState.getSpo2() != -1) {
            tvSpo2.setText(String.valueOf(slotState.getSpo2()));
        }

        // Uses the same 1 to 5 mapping as onBatteryLevel, unlike the 0 to 4 range used for the heart
        // rate battery.
        switch (slotState.getSpo2Battery()) {
            case 1:
                ivBattery.setImageResource(R.drawable.battery0);
                break;
            case 2:
                ivBattery.setImageResource(R.drawable.battery1);
                break;
            case 3:
                ivBattery.setImageResource(R.drawable.battery2);
                break;
            case 4:
                ivBattery.setImageResource(R.drawable.battery3);
                break;
            case 5:
                ivBattery.setImageResource(R.drawable.battery4);
                break;
        }
    }


}
