/*
 * Shows a blood-oxygen report. It fetches data for the report id held by the hosting
 * HealthReportDescActivity, fills five summary text views and a line chart, and switches between
 * loading, no-data and network-error overlays. onCreateView inflates the layout once and caches it
 * in rootView, so the automatic fetch runs only on the first view creation. Later calls just
 * rebind the cached views. loadReport is the single path to the network call and is reached again
 * from the reconnect button. View updates inside the async callback are wrapped in isAdded checks.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.HealthReportDescActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.BosData;
import com.jalroro.www.handsetmonitor.bean.BosItem;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.util.ChartUtil;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 血氧报告
 */
public class Spo2ReportFragment extends Fragment {

    /**
     * Null until the first onCreateView; once set, it stops the layout from being inflated again
     * and the report from being reloaded automatically.
     */
    private View rootView;

    /**
     * These fields are assigned by the view binder from the matching layout ids and set back to
     * null in onDestroyView.
     */
    @Bind(R.id.tv_event_num)
    TextView tvNum;
    @Bind(R.id.tv_avg_spo2)
    TextView tvAvg;
    @Bind(R.id.tv_max_spo2)
    TextView tvMax;
    @Bind(R.id.tv_min_spo2)
    TextView tvMin;
    @Bind(R.id.tv_abnormal_spo2)
    TextView tvAbnormal;
    @Bind(R.id.lineChart)
    LineChart mLineChart;
    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    
    String logTag = "Spo2ReportFragment";
    
    /**
     * The cast requires the host to be a HealthReportDescActivity, which also supplies the report
     * id. If either HandsetUtil check is false, only the error overlay is shown. Otherwise loading
     * is shown, the request goes out, and the callback picks one outcome: data shown, the no-data
     * image, or the error overlay.
     */
    private void loadReport() {
        final HealthReportDescActivity activity = (HealthReportDescActivity) getActivity();
        if (HandsetUtil.isNetworkAvailable(activity.getApplicationContext()) && HandsetUtil.isNetworkCheckEnabled()) {
            layoutLoading.setVisibility(View.VISIBLE);
            HttpMethods.getInstance().getMonitorBos(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    DebugLog.log(logTag, "onFailure: " + t);
                    if (isAdded()) {
                        rlNetError.setVisibility(View.VISIBLE);
                        layoutLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Loading is hidden first on every response, whatever the outcome below.
                    if (isAdded()) {
                        layoutLoading.setVisibility(View.GONE);
                    }
                    if (response != null && response.body() != null) {
                        HttpReslut result = HandsetUtil.parseHttpResult(response);
                        DebugLog.log(logTag, "onResponse: " + result);
                        // The result string must be a JSON object holding a 'bos' summary object
                        // and a 'list' array. Both are parsed before any view changes.
                        if (result.isStatus()) {
                            JSONObject jsonObject = JSON.parseObject(result.getResult());
                            String bosStr = jsonObject.getString("bos");
                            String listStr = jsonObject.getString("list");
                            List<BosData> list = JSON.parseArray(listStr, BosData.class);
                            BosItem bosData = JSON.parseObject(bosStr, BosItem.class);
                            // Data is shown only when the list has at least one entry and the
                            // summary parsed. For example, list [] with a valid bos still shows
                            // the no-data image.
                            if (list != null && list.size() != 0 && bosData != null) {
                                // Clears any error or no-data overlay left by an earlier attempt,
                                // such as before a reconnect press.
                                if (isAdded()) {
                                    rlNetError.setVisibility(View.GONE);
                                    ivNodata.setVisibility(View.GONE);
                                    layoutLoading.setVisibility(View.GONE);
                                }

                                if (isAdded()) {
                                    showSummary(bosData);
                                    showLineChart(list);
                                }
                            } else {
                                if (isAdded() && ivNodata != null) {
                                    ivNodata.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A response whose status flag is false is shown as a network error,
                            // not as no data.
                            DebugLog.log(logTag, "onResponse: if/else");
                            if (isAdded()) {
                                rlNetError.setVisibility(View.VISIBLE);
                                ivNodata.setVisibility(View.GONE);
                                layoutLoading.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A response with no body shows the error overlay but leaves the no-data
                        // image as it was.
                        if (isAdded()) {
                            rlNetError.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, activity.getReport().getId());
        } else {
            // Loading is never shown on this path, and the request is not sent.
            rlNetError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getSumbos, getAvgbos, getMaxbos, getMinbos and getLessbos go to tvNum, tvAvg, tvMax, tvMin
     * and tvAbnormal in that order, through String.valueOf with no formatting.
     */
    private void showSummary(BosItem data) {
        DebugLog.log(logTag, "showTextView: ");
        tvNum.setText(String.valueOf(data.getSumbos()));
        tvAvg.setText(String.valueOf(data.getAvgbos()));
        tvMax.setText(String.valueOf(data.getMaxbos()));
        tvMin.setText(String.valueOf(data.getMinbos()));
        tvAbnormal.setText(String.valueOf(data.getLessbos()));
    }

    /**
     * Chart setup is handed to ChartUtil with the whole list; nothing here filters or sorts it.
     */
    private void showLineChart(List<BosData> list) {
        DebugLog.log(logTag, "showLineChart: ");
        ChartUtil.setupLineChart(mLineChart, list);
    }

    /**
     * Reruns the whole load. The overlays are cleared only when new data arrives, and a failed
     * retry shows the error overlay again.
     */
    @OnClick(R.id.btn_reConn)
    public void onClick() {
        loadReport();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is recreated, the cached rootView is returned without fetching
        // again.
        if (rootView == null) {
            // Inflated with a null parent, so layout params declared on the root element are not
            // applied from the container.
            rootView = inflater.inflate(R.layout.fragment_spo2_report, null);
            ButterKnife.bind(this, rootView);
            if (isAdded()) {
                loadReport();
            }
        }

        // Rebinding is needed on every call because onDestroyView unbinds and nulls the fields. On
        // the first call this binds the same views a second time.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, but rootView is kept, so the next onCreateView reuses it.
        ButterKnife.unbind(this);
    }
}
