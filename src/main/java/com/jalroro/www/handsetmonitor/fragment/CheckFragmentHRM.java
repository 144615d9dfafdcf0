/*
 * Shows the heart rate and a battery level, fetches the nearest report and links to the report
 * history. The values arrive two ways. onResume copies the last saved readings from the
 * application's SlotState, and between resumes a HeartRateListener, set on the HealthCheckActivity
 * host in onAttach, pushes live values that are posted to the UI thread. The view fields exist
 * only between onCreateView and onDestroyView, so each listener path checks them before use. The
 * report button sends a request, and reportCallback turns the reply into a toast and, when there
 * is data, opens NearestHrmActivity.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.HealthCheckActivity;
import com.jalroro.www.handsetmonitor.activity.HrmReportHistoryActivity;
import com.jalroro.www.handsetmonitor.activity.NearestHrmActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckFragmentHRM extends Fragment {
    /**
     * These fields are package-private because the binder class in this package assigns them
     * directly. They are null before onCreateView and after onDestroyView.
     */
    @Bind(R.id.tv_hrm)
    TextView tvHrm;
    @Bind(R.id.iv_battery)
    ImageView ivBattery;
    @Bind(R.id.ibtn_get_hrm_report)
    ImageButton iBtnGetHrmReport;
    @Bind(R.id.ibtn_get_history_report)
    ImageButton iBtnGetHistoryReport;


    /**
     * Every tap of the report button shares this callback. A reply shows something only when it is
     * a successful HTTP reply whose parsed status is true. A null result then gives one toast, and
     * a non-null result gives another toast and opens the report screen. Any other reply, and any
     * failure, shows nothing.
     */
    private final Callback<ResponseBody> reportCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {
                    if (httpResponse.getResult() == null) {
                        UiUtil.showToast("之前无数据", false);
                    } else {

                        UiUtil.showToast("报告查询成功", false);
                        Log.d("CheckFragmentHRM", "showDialog");
                        openNearestHrm(httpResponse.getResult());
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {

        }
    };

    /**
     * Passes the reply's result string unchanged under the key "NearestHrm", so NearestHrmActivity
     * must read it back with that same key.
     */
    private void openNearestHrm(String result) {
        // a reply that comes after the user left the screen opens nothing
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(getActivity(), NearestHrmActivity.class);
        intent.putExtra("NearestHrm", result);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        // The listener is registered on attach and cleared on detach, so it outlives a view that
        // the pager destroys and rebuilds. Callbacks can therefore arrive while the views are
        // unbound.
        super.onAttach(context);
        ((HealthCheckActivity) getActivity()).setHeartRateListener(new HealthCheckActivity.HeartRateListener() {
            @Override
            public void onHeartRate(final int heartRate) {

                // Each callback captures its argument as final so the posted Runnable can read it,
                // and all view work goes to the UI thread through UiUtil.
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvHrm != null) {
                            // the device reports the rate as a signed byte
                            tvHrm.setText(String.valueOf(heartRate < 0 ? heartRate + 256 : heartRate));
                        }
                    }
                });
            }

            @Override
            public void onBatteryLevel(final int batteryLevel) {
                UiUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ivBattery is null after unbind, so a late callback is dropped here.
                        if (ivBattery == null) {
                            return;
                        }
                        // Levels 0 to 4 map one to one onto battery0 to battery4, so 2 shows
                        // battery2. Any other value leaves the previous image.
                        switch (batteryLevel) {
                            case 0:
                                ivBattery.setImageResource(R.drawable.battery0);
                                break;
                            case 1:
                                ivBattery.setImageResource(R.drawable.battery1);
                                break;
                            case 2:
                                ivBattery.setImageResource(R.drawable.battery2);
                                break;
                            case 3:
                                ivBattery.setImageResource(R.drawable.battery3);
                                break;
                            case 4:
                                ivBattery.setImageResource(R.drawable.battery4);
                                break;
                        }
                    }
                });

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent. ButterKnife.bind then fills the four fields through
        // CheckFragmentHRM$$ViewBinder, which throws if any id is missing from the layout.
        View fragment = inflater.inflate(R.layout.fragment_check_hrm, null);
        ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the posted callbacks check.
        ButterKnife.unbind(this);
    }

    /**
     * Clears the listener set in onAttach. Like onAttach, it casts the host, so the fragment only
     * works inside HealthCheckActivity.
     */
    @Override
    public void onDetach() {
        ((HealthCheckActivity) getActivity()).setHeartRateListener(null);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No null checks are needed here because onResume runs after onCreateView has bound the
        // views. The saved readings let a rebuilt page show values before the next live callback.
        MyApplication myApplication = (MyApplication) getActivity().getApplication();

        MyApplication.SlotState state = myApplication.getSlotState();

        // -1 means there is no reading yet and leaves the text as it is. Any other value gets the
        // same +256 correction as the live path, so -76 shows 180 and 75 shows 75.
        if (state.getHeartRate() != -1) {
            tvHrm.setText(String.valueOf(state.getHeartRate() < 0 ? state.getHeartRate() + 256 : state.getHeartRate()));
        }

        // Uses the same 0 to 4 mapping as onBatteryLevel, and an out-of-range value leaves the
        // image unchanged.
        switch (state.getHrmBattery()) {
            case 0:
                ivBattery.setImageResource(R.drawable.battery0);
                break;
            case 1:
                ivBattery.setImageResource(R.drawable.battery1);
                break;
            case 2:
                ivBattery.setImageResource(R.drawable.battery2);
                break;
            case 3:
                ivBattery.setImageResource(R.drawable.battery3);
                break;
            case 4:
                ivBattery.setImageResource(R.drawable.battery4);
                break;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each tap shows a toast and sends one request through the HttpMethods singleton, and the
        // reply goes to reportCallback.
        iBtnGetHrmReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtil.showToast("正在查询最近报告", false);
                HttpMethods.getInstance().getNearAecg(reportCallback);
            }
        });

        // Opens the history list without passing any data.
        iBtnGetHistoryReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HrmReportHistoryActivity.class));
            }
        });
    }
}
