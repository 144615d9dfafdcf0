/*
 * Fetches one blood-pressure report for the id held by the hosting HealthReportDescActivity and
 * renders it as two range pie charts, a trend chart with an expandable table, valid and error
 * counts, and per-period statistics. onCreateView inflates the layout once, binds fields and calls
 * initViews, which finds the views, starts the request and adds all, day and night panels. The
 * response handler parses the JSON result in stages and stops with the no-data image at the first
 * missing part. showDailyStats then fills the panels and builds red-marked summaries from averages
 * and loads it stores in shared fields.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.HealthReportDescActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.ApbData;
import com.jalroro.www.handsetmonitor.bean.ApbmValid;
import com.jalroro.www.handsetmonitor.bean.BpData;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.PieCharData;
import com.jalroro.www.handsetmonitor.util.ChartUtil;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.widget.ChartView;
import com.jalroro.www.handsetmonitor.widget.ExpandableLayout;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BpReportFragment extends Fragment {
    /**
     * Pie slice labels in low, middle, high order, matched index by index to getMindata,
     * getCenterdata and getMaxdata in updatePieCharts.
     */
    String[] sbpRanges = {"90以下", "90-140", "140以上"};
    String[] dbpRanges = {"60以下", "60-90", "90以上"};
    /**
     * Legend names for the systolic and diastolic lines, passed to ChartUtil.setupBpChart.
     */
    String[] legendNames = {"收缩压", "舒张压"};
    /**
     * These fields are bound by ButterKnife in onCreateView and nulled in onDestroyView. They hold
     * the loading, no-data and error overlays, the trend table and the scroll container.
     */
    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    @Bind(R.id.ll_chart)
    ExpandableLayout llChart;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Cached root view that survives onDestroyView, so later onCreateView calls return the same
     * tree without reloading.
     */
    private View rootView;
    private PieChart sbpChart;
    private PieChart dbpChart;
    private TextView validDataNumText;
    private TextView errorNumText;
    private TextView validMeasureText;
    private TextView daySbpText;
    private TextView nightSbpText;
    private TextView sbpDbpText;
    private TextView nightBpRateText;
    private TextView sbpMaxText,sbpMinText,sbpAvgText,dbpMaxText,dbpMinText,dbpAvgText;
    private LinearLayout containerLayout;
    private LineChart trendChart;
    /**
     * Valid-measurement percentage set by the response handler before showDailyStats reads it for
     * the valid-measure text.
     */
    private float validRate;
    private View allView, dayView, nightView;
    /**
     * Day and night valid counts that decide which summaries showDailyStats builds; it must be set
     * before showDailyStats runs.
     */
    private ApbmValid apbmValid;
    /**
     * Filled by showDailyStats from entries 2, 5, 10 and 12. Averages stay as received. Loads are
     * multiplied by 100 only when formatted or classified.
     */
    private double sbpAvgDay,sbpAvgNight,dbpAvgDay,dbpAvgNight,systolicLoadDay,systolicLoadNight,diastolicLoadDay,diastolicLoadNight;
    private String logTag = BpReportFragment.class.getSimpleName();
    /**
     * Table top saved on expand and scrolled back to on collapse.
     */
    private int scrollOffset;

    /**
     * Labels a percentage against 10: within 1e-5 of 10 it is 临界值, above 10 it is 正常, below it is
     * 异常. The closeness check runs first, so 10.000001 reads as 临界值 rather than 正常. For example,
     * day 130 and night 115 give 11.54, which is 正常.
     */
    private String classifyRatioAbove(double ratio) {
        if (Math.abs(ratio - 10) < 1e-5) {
            return "临界值";
        }
        return ratio > 10.0 ? "正常" : "异常";
    }
    /**
     * Inflates view_bp three times and appends the copies to containerLayout in all, day, night
     * order. showDailyStats writes into these copies through allView, dayView and nightView, so
     * containerLayout must already be found by bindViews.
     */
    private void addTimeSectionViews() {
        allView = View.inflate(getActivity(),R.layout.view_bp,null);
        dayView = View.inflate(getActivity(),R.layout.view_bp,null);
        nightView = View.inflate(getActivity(),R.layout.view_bp,null);
        ((TextView) allView.findViewById(R.id.name)).setText("全部");
        ((TextView) dayView.findViewById(R.id.name)).setText("白天(06:00-22:00)");
        ((TextView) nightView.findViewById(R.id.name)).setText("晚上(22:00-06:00)");
        containerLayout.addView(allView);
        containerLayout.addView(dayView);
        containerLayout.addView(nightView);
    }
    /**
     * bindViews runs first because the response handler writes to the charts and text views it
     * finds. showDailyStats, which reads the section panels, is called only from the response
     * handler.
     */
    private void initViews(View rootView) {
        bindViews(rootView);
        loadReport();
        addTimeSectionViews();
    }

    /**
     * Passes each summary's three counts in low, middle, high order to ChartUtil with the matching
     * range labels, then invalidates both charts so they redraw.
     */
    private void updatePieCharts(PieCharData sumDiastolic, PieCharData sumSystolic) {
        float[] sumSbpValue = {sumSystolic.getMindata(), sumSystolic.getCenterdata(),
                sumSystolic.getMaxdata()};
        float[] sumDbpValue = {sumDiastolic.getMindata(), sumDiastolic.getCenterdata(),
                sumDiastolic.getMaxdata()};
        ChartUtil.setupPieChart(sbpChart, sumSbpValue, sbpRanges);
        ChartUtil.setupPieChart(dbpChart, sumDbpValue, dbpRanges);
        dbpChart.invalidate();
        sbpChart.invalidate();
    }

    /**
     * Labels a load percentage against 10: within 1e-5 of 10 it is 临界值, below 10 it is 正常, above
     * it is 异常. A load of 0.15 arrives as 15 and reads 异常; 0.08 arrives as 8 and reads 正常.
     */
    private String classifyRatioBelow(double ratio) {
        if (Math.abs(ratio - 10) < 1e-5) {
            return "临界值";
        }
        return ratio < 10.0 ? "正常" : "异常";
    }
    /**
     * Starts the report request when the network is available and HandsetUtil's check flag allows
     * it; otherwise it shows the error panel at once. The reconnect button calls this again. The
     * id comes from the host activity, whose cast requires a HealthReportDescActivity.
     */
    private void loadReport() {
        HealthReportDescActivity activity = (HealthReportDescActivity) getActivity();
        if (HandsetUtil.isNetworkAvailable(getActivity().getApplicationContext())
                && HandsetUtil.isNetworkCheckEnabled()) {
            // The loading overlay stays visible until onResponse or onFailure hides it.
            layoutLoading.setVisibility(View.VISIBLE);
            HttpMethods.getInstance().getMonitorAbpm(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The callback can arrive after the fragment is detached, so view changes
                    // below are guarded by isAdded.
                    if (isAdded()) {
                        layoutLoading.setVisibility(View.GONE);
                    }
                    // A missing response or body is treated like a network error and shows the
                    // reconnect panel.
                    if (response != null && response.body() != null) {
                        HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                        DebugLog.log(logTag, "onResponse: " + httpReslut);
                        // A result whose status is false shows the error panel, not the no-data
                        // image.
                        if (httpReslut.isStatus()) {
                            JSONObject jsonObject = JSON.parseObject(httpReslut.getResult());
                            // The result carries the diastolic and systolic range counts, the
                            // trend list, the total count, the valid counts and the per-statistic
                            // list under these keys.
                            String sumDiastolicStr = jsonObject.getString("abpmdbp");
                            String sumSystolicStr = jsonObject.getString("abpmsbp");
                            String trendStr = jsonObject.getString("abpmtrend");
                            PieCharData sumDiastolic = JSON.parseObject(sumDiastolicStr, PieCharData.class);
                            PieCharData sumSystolic = JSON.parseObject(sumSystolicStr, PieCharData.class);

                            // Each missing stage stops processing and shows the no-data image. The
                            // pie charts are drawn before the trend check, so a report that lacks
                            // a trend still shows them.
                            if (sumDiastolic == null || sumSystolic == null) {
                                if (isAdded()) {
                                    ivNodata.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            if (isAdded()) {
                                updatePieCharts(sumDiastolic, sumSystolic);
                            }
                            if (trendStr == null) {
                                if (isAdded()) {
                                    ivNodata.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            // A non-null trend list feeds both the line chart and the expandable
                            // table built by showTrendChart.
                            List<BpData> trendData = JSON.parseArray(trendStr, BpData.class);
                            if (trendData == null) {
                                if (isAdded()) {
                                    ivNodata.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            if (isAdded()) {
                                ChartUtil.setupBpChart(trendChart, trendData, legendNames);
                                trendChart.invalidate();
                                showTrendChart(trendData);
                            }
                            // getIntValue yields 0 for a missing key, so a missing total takes the
                            // same no-data path. That path also keeps zero out of the divisions
                            // below.
                            int sumOfMeasureTime = jsonObject.getIntValue("apbmsum");
                            if (sumOfMeasureTime == 0) {
                                if (isAdded()) {
                                    ivNodata.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            String validStr = jsonObject.getString("apbmvalidsum");
                            // The valid counts feed the percentages below and the branch choice in
                            // showDailyStats.
                            apbmValid = JSON.parseObject(validStr, ApbmValid.class);
                            if (apbmValid == null) {
                                if (isAdded()) {
                                    ivNodata.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            // Every stage has succeeded, so all status overlays are cleared.
                            if (isAdded()) {
                                layoutLoading.setVisibility(View.GONE);
                                ivNodata.setVisibility(View.GONE);
                                rlNetError.setVisibility(View.GONE);
                            }
                            DebugLog.log(logTag,"onResponse:apbmValid "+apbmValid);
                            // Valid share as a percent: 45 valid out of 50 gives 45 * 1.0f / 50 *
                            // 100 = 90. The 1.0f keeps the division in floating point instead of
                            // integer division.
                            validRate = (float) apbmValid.getSumdaynumber() * 1.0f / sumOfMeasureTime * 100;
                            validDataNumText.setText("有效数据个数：" + apbmValid.getSumdaynumber() + "(" + HandsetUtil.roundTwoDecimals(validRate) + "%)");
                            // The remaining measurements count as errors: 50 - 45 = 5, shown as
                            // 10%.
                            int errorNum = sumOfMeasureTime - apbmValid.getSumdaynumber();
                            errorNumText.setText("错误数据个数：" + errorNum + "(" + HandsetUtil.roundTwoDecimals(errorNum * 1.0f / sumOfMeasureTime * 100) + "%)");
                            // showDailyStats relies on apbmValid and validRate, which are set
                            // above this call.
                            List<ApbData> dailyStats = JSON.parseArray(jsonObject.getString("apbmList"), ApbData.class);
                            if (isAdded()) {
                                showDailyStats(dailyStats);
                            }
                        } else {
                            if (isAdded()) {
                                layoutLoading.setVisibility(View.GONE);
                                ivNodata.setVisibility(View.GONE);
                                rlNetError.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (isAdded()) {
                            rlNetError.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // On a transport failure the error panel with its reconnect button is shown and
                // the other overlays are hidden.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (isAdded()) {
                        rlNetError.setVisibility(View.VISIBLE);
                        layoutLoading.setVisibility(View.GONE);
                        ivNodata.setVisibility(View.GONE);
                    }
                }

            }, activity.getReport().getId());
        } else {
            // With no network or the check disabled, no request is made and the loading overlay is
            // never shown.
            rlNetError.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Finds the views that ButterKnife does not bind. This must run before loadReport so the
     * response handler sees non-null charts and text views.
     */
    private void bindViews(View rootView) {
        sbpChart = (PieChart) rootView.findViewById(R.id.chart_sbp);
        dbpChart = (PieChart) rootView.findViewById(R.id.chart_dbp);
        trendChart = (LineChart) rootView.findViewById(R.id.lineChart);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_container);
        validDataNumText = (TextView) rootView.findViewById(R.id.tv_validdata_num);
        errorNumText = (TextView) rootView.findViewById(R.id.tv_error_num);
        validMeasureText = (TextView) rootView.findViewById(R.id.tv_valid_measure);
        daySbpText = (TextView) rootView.findViewById(R.id.tv_day_sbp);
        nightSbpText = (TextView) rootView.findViewById(R.id.tv_night_sbp);
        sbpDbpText = (TextView) rootView.findViewById(R.id.tv_sbp_dbp);
        nightBpRateText = (TextView) rootView.findViewById(R.id.tv_night_bp_rate);
        sbpMaxText = (TextView) rootView.findViewById(R.id.tv_sbp_max);
        sbpMinText = (TextView) rootView.findViewById(R.id.tv_sbp_min);
        sbpAvgText = (TextView) rootView.findViewById(R.id.tv_sbp_avg);
        dbpMaxText = (TextView) rootView.findViewById(R.id.tv_dbp_max);
        dbpMinText = (TextView) rootView.findViewById(R.id.tv_dbp_min);
        dbpAvgText = (TextView) rootView.findViewById(R.id.tv_dbp_avg);
    }

    /**
     * Each entry's getMindex selects one statistic. Indexes 0 to 2 are systolic max, min and
     * average, 3 to 5 are the diastolic ones, and 6 to 8 the artery ones. 9 and 11 are exception
     * counts, 10 and 12 are loads, 13 to 15 are the sd values and 16 is the measurement count.
     * getAlltime, getDay and getNight fill the all, day and night panels.
     */
    private void showDailyStats(List<ApbData> dailyStats) {
        for (ApbData apbData : dailyStats) {
            switch (apbData.getMindex()) {
                case 0:
                    ((TextView) allView.findViewById(R.id.tv_sbp_max)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_sbp_max)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_sbp_max)).setText(String.valueOf(apbData.getNight()));
                    // The top summary lines show only the all-day value.
                    sbpMaxText.setText("最高值:" + apbData.getAlltime());
                    break;
                case 1:
                    ((TextView) allView.findViewById(R.id.tv_sbp_min)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_sbp_min)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_sbp_min)).setText(String.valueOf(apbData.getNight()));
                    sbpMinText.setText("最低值:" + apbData.getAlltime());
                    break;
                case 2:
                    ((TextView) allView.findViewById(R.id.tv_sbp_avg)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_sbp_avg)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_sbp_avg)).setText(String.valueOf(apbData.getNight()));
                    DebugLog.log(logTag, "setView: " + apbData.getAlltime());
                    sbpAvgText.setText("平均值:" + apbData.getAlltime());
                    // The day and night averages are saved for the summaries built after the
                    // switch.
                    sbpAvgDay = apbData.getDay();
                    sbpAvgNight = apbData.getNight();
                    break;
                case 3:
                    ((TextView) allView.findViewById(R.id.tv_dbp_max)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_dbp_max)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_dbp_max)).setText(String.valueOf(apbData.getNight()));
                    dbpMaxText.setText("最高值:"+apbData.getAlltime());
                    break;
                case 4:
                    ((TextView) allView.findViewById(R.id.tv_dbp_min)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_dbp_min)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_dbp_min)).setText(String.valueOf(apbData.getNight()));
                    dbpMinText.setText("最低值:"+apbData.getAlltime());
                    break;
                case 5:
                    ((TextView) allView.findViewById(R.id.tv_dbp_avg)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_dbp_avg)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_dbp_avg)).setText(String.valueOf(apbData.getNight()));
                    dbpAvgText.setText("平均值:"+apbData.getAlltime());
                    dbpAvgDay = apbData.getDay();
                    dbpAvgNight = apbData.getNight();
                    break;
                case 6:
                    ((TextView) allView.findViewById(R.id.tv_artery_max)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_artery_max)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_artery_max)).setText(String.valueOf(apbData.getNight()));
                    break;
                case 7:
                    ((TextView) allView.findViewById(R.id.tv_artery_min)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_artery_min)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_artery_min)).setText(String.valueOf(apbData.getNight()));
                    break;
                case 8:
                    ((TextView) allView.findViewById(R.id.tv_artery_avg)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_artery_avg)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_artery_avg)).setText(String.valueOf(apbData.getNight()));
                    break;
                // Exception counts are cast to int for display, so any fraction is dropped.
                case 9:
                    ((TextView) allView.findViewById(R.id.tv_sbp_exception)).setText("收缩压异常:" + (int)apbData.getAlltime());
                    ((TextView) dayView.findViewById(R.id.tv_sbp_exception)).setText("收缩压异常:" + (int)apbData.getDay());
                    ((TextView) nightView.findViewById(R.id.tv_sbp_exception)).setText("收缩压异常:" + (int)apbData.getNight());
                    break;
                case 10:
                    ((TextView) allView.findViewById(R.id.tv_dbp_asbp)).setText("收缩期血压负荷:" + formatPercent(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_dbp_asbp)).setText("收缩期血压负荷:" + formatPercent(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_dbp_asbp)).setText("收缩期血压负荷:" + formatPercent(apbData.getNight()));
                    // Loads are stored as received and multiplied by 100 later, when formatted and
                    // classified.
                    systolicLoadDay = apbData.getDay();
                    systolicLoadNight = apbData.getNight();
                    break;
                case 11:
                    ((TextView) allView.findViewById(R.id.tv_dsp_exception)).setText("舒张压异常:" + (int)apbData.getAlltime());
                    ((TextView) dayView.findViewById(R.id.tv_dsp_exception)).setText("舒张压异常:" + (int)apbData.getDay());
                    ((TextView) nightView.findViewById(R.id.tv_dsp_exception)).setText("舒张压异常:" + (int)apbData.getNight());
                    break;
                case 12:
                    ((TextView) allView.findViewById(R.id.tv_dbp_adbp)).setText("舒张期血压负荷:" + formatPercent(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_dbp_adbp)).setText("舒张期血压负荷:" + formatPercent(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_dbp_adbp)).setText("舒张期血压负荷:" + formatPercent(apbData.getNight()));
                    diastolicLoadDay = apbData.getDay();
                    diastolicLoadNight = apbData.getNight();
                    break;
                case 13:
                    ((TextView) allView.findViewById(R.id.tv_sbp_sd)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_sbp_sd)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_sbp_sd)).setText(String.valueOf(apbData.getNight()));
                    break;
                case 14:
                    ((TextView) allView.findViewById(R.id.tv_dbp_sd)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_dbp_sd)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_dbp_sd)).setText(String.valueOf(apbData.getNight()));
                    break;
                case 15:
                    ((TextView) allView.findViewById(R.id.tv_artery_sd)).setText(String.valueOf(apbData.getAlltime()));
                    ((TextView) dayView.findViewById(R.id.tv_artery_sd)).setText(String.valueOf(apbData.getDay()));
                    ((TextView) nightView.findViewById(R.id.tv_artery_sd)).setText(String.valueOf(apbData.getNight()));
                    break;
                // Case 16 has no break and falls through to default, which only breaks.
                case 16:
                    ((TextView) allView.findViewById(R.id.tv_sum)).setText("全天测量次数:"+(int)apbData.getAlltime());
                    ((TextView) dayView.findViewById(R.id.tv_sum)).setText("白天测量次数:"+(int)apbData.getDay());
                    ((TextView) nightView.findViewById(R.id.tv_sum)).setText("晚上测量次数:"+(int)apbData.getNight());
                default:
                    break;
            }
            // The code from here to the end of the loop body runs after every entry, not once
            // after the loop. Each pass redraws the summaries from whatever averages and loads
            // have been set so far, and the final pass sees all entries.
            String measureStr = getResources().getString(R.string.valid_measure);
            validMeasureText.setText(String.format(measureStr, validRate));

            // Summaries depend on the valid counts. Both zero shows nothing. Night only shows the
            // night averages and night loads. Day only shows the day averages and day loads. Both
            // nonzero shows day, night, four loads and the change rate.
            if (apbmValid.getNightnumber() == 0 && apbmValid.getDaynumber() == 0) {
                //无白天和夜间数据
            } else if (apbmValid.getDaynumber() == 0 || apbmValid.getNightnumber() == 0) {
                // Night-only branch: systolic uses the 120 threshold and diastolic the 90
                // threshold. The day text and change-rate text are hidden.
                if (apbmValid.getDaynumber() == 0 && apbmValid.getNightnumber() != 0) {
                    String daySbpStr = getResources().getString(R.string.night_sbp);
                    daySbpStr = String.format(daySbpStr, 2, String.valueOf(sbpAvgNight), classifySbpNight(sbpAvgNight), String.valueOf(dbpAvgNight), classifyDbpAverage(dbpAvgNight));
                    SpannableStringBuilder style = new SpannableStringBuilder(daySbpStr);
                    if (TextUtils.equals("异常", classifySbpNight(sbpAvgNight))) {
                        // The span colors the two characters after the first "(异" in the text. If
                        // "(" is at index 20, the span covers 21 to 23, end exclusive, which is
                        // 异常.
                        style.setSpan(new ForegroundColorSpan(Color.RED), daySbpStr.indexOf("(异") + 1, daySbpStr.indexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (TextUtils.equals("异常", classifyDbpAverage(dbpAvgNight))) {
                        // lastIndexOf takes the last "(异" label. When only one label is abnormal,
                        // both lookups land on the same characters.
                        style.setSpan(new ForegroundColorSpan(Color.RED), daySbpStr.lastIndexOf("(异") + 1,
                                daySbpStr.lastIndexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    nightSbpText.setText(style);
                    String sbpDbpStr = getResources().getString(R.string.sbp_dbp_load_night);
                    // Loads are passed as percents, so 0.15 is formatted and classified as 15.0.
                    sbpDbpStr = String.format(sbpDbpStr, 3, systolicLoadNight*100, classifyRatioBelow(systolicLoadNight*100), diastolicLoadNight*100, classifyRatioBelow(diastolicLoadNight*100));
                    style = new SpannableStringBuilder(sbpDbpStr);
                    if (TextUtils.equals("异常", classifyRatioBelow(systolicLoadNight*100))) {
                        style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.indexOf("(异") + 1,
                                sbpDbpStr.indexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (TextUtils.equals("异常", classifyRatioBelow(diastolicLoadNight*100))) {
                        style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.lastIndexOf("(异") + 1,
                                sbpDbpStr.lastIndexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    sbpDbpText.setText(style);
                    daySbpText.setVisibility(View.GONE);
                    nightBpRateText.setVisibility(View.GONE);
                } else if (apbmValid.getDaynumber()!=0&&apbmValid.getNightnumber()==0){
                    //白天血压
                    String daySbpStr = getResources().getString(R.string.day_sbp);
                    // Day-only branch: systolic uses the 140 threshold, and the night and
                    // change-rate texts are hidden.
                    daySbpStr = String.format(daySbpStr, 2, String.valueOf(sbpAvgDay), classifySbpDay(sbpAvgDay), String.valueOf(dbpAvgDay), classifyDbpAverage(dbpAvgDay));
                    SpannableStringBuilder style = new SpannableStringBuilder(daySbpStr);
                    if (TextUtils.equals("异常", classifySbpDay(sbpAvgDay))) {
                        style.setSpan(new ForegroundColorSpan(Color.RED), daySbpStr.indexOf("(异") + 1, daySbpStr.indexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (TextUtils.equals("异常", classifyDbpAverage(dbpAvgDay))) {
                        style.setSpan(new ForegroundColorSpan(Color.RED), daySbpStr.lastIndexOf("(异") + 1,
                                daySbpStr.lastIndexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    daySbpText.setText(style);
                    String sbpDbpStr = getResources().getString(R.string.sbp_dbp_load_day);
                    sbpDbpStr = String.format(sbpDbpStr, 3, systolicLoadDay*100, classifyRatioBelow(systolicLoadDay*100), diastolicLoadDay*100, classifyRatioBelow(diastolicLoadDay*100));
                    style = new SpannableStringBuilder(sbpDbpStr);
                    if (TextUtils.equals("异常", classifyRatioBelow(systolicLoadDay*100))) {
                        style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.indexOf("(异") + 1, sbpDbpStr.indexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (TextUtils.equals("异常", classifyRatioBelow(diastolicLoadDay*100))) {
                        style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.lastIndexOf("(异") + 1,
                                sbpDbpStr.lastIndexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    sbpDbpText.setText(style);
                    nightSbpText.setVisibility(View.GONE);
                    nightBpRateText.setVisibility(View.GONE);
                }
            } else {
                //白天血压
                String daySbpStr = getResources().getString(R.string.day_sbp);
                // Both-periods branch: the day text uses the 140 systolic threshold and the night
                // text below uses 120.
                daySbpStr = String.format(daySbpStr, 2, String.valueOf(sbpAvgDay), classifySbpDay(sbpAvgDay), String.valueOf(dbpAvgDay), classifyDbpAverage(dbpAvgDay));
                SpannableStringBuilder style = new SpannableStringBuilder(daySbpStr);
                if (TextUtils.equals("异常", classifySbpDay(sbpAvgDay))) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), daySbpStr.indexOf("(异") + 1, daySbpStr.indexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (TextUtils.equals("异常", classifyDbpAverage(dbpAvgDay))) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), daySbpStr.lastIndexOf("(异") + 1,
                            daySbpStr.lastIndexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                daySbpText.setText(style);
                //夜间血压
                daySbpStr = getResources().getString(R.string.night_sbp);
                daySbpStr = String.format(daySbpStr, 3, String.valueOf(sbpAvgNight), classifySbpNight(sbpAvgNight), String.valueOf(dbpAvgNight), classifyDbpAverage(dbpAvgNight));
                style = new SpannableStringBuilder(daySbpStr);
                if (TextUtils.equals("异常", classifySbpNight(sbpAvgNight))) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), daySbpStr.indexOf("(异") + 1, daySbpStr.indexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (TextUtils.equals("异常", classifyDbpAverage(dbpAvgNight))) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), daySbpStr.lastIndexOf("(异") + 1,
                            daySbpStr.lastIndexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                nightSbpText.setText(style);

                String sbpDbpStr = getResources().getString(R.string.sbp_dbp_load);
                // The four loads go in day systolic, night systolic, day diastolic, night
                // diastolic order. The spans below find them by the 白天(异 and 夜间(异 markers.
                sbpDbpStr = String.format(sbpDbpStr, 4, systolicLoadDay*100, classifyRatioBelow(systolicLoadDay*100), systolicLoadNight*100, classifyRatioBelow(systolicLoadNight*100),
                        diastolicLoadDay*100, classifyRatioBelow(diastolicLoadDay*100), diastolicLoadNight*100, classifyRatioBelow(diastolicLoadNight*100));
                style = new SpannableStringBuilder(sbpDbpStr);
                if (TextUtils.equals("异常", classifyRatioBelow(systolicLoadDay*100))) {
                    // The offset +1+2 skips the two period characters and the bracket. With the
                    // marker at 30, 异 sits at 33 and the span covers 33 to 35.
                    style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.indexOf("白天(异") + 1 + 2, sbpDbpStr.indexOf("白天(异") + 1 + 2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (TextUtils.equals("异常", classifyRatioBelow(systolicLoadNight*100))) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.indexOf("夜间(异") + 1 + 2, sbpDbpStr.indexOf("夜间(异") + 1 + 2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (TextUtils.equals("异常", classifyRatioBelow(diastolicLoadDay*100))) {
                    // lastIndexOf picks the last day marker. When only one day load is abnormal,
                    // both lookups color the same label.
                    style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.lastIndexOf("白天(异") + 1 + 2, sbpDbpStr.lastIndexOf("白天(异") + 1 + 2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (TextUtils.equals("异常", classifyRatioBelow(diastolicLoadNight*100))) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.lastIndexOf("夜间(异") + 1 + 2, sbpDbpStr.lastIndexOf("夜间(异") + 1 + 2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sbpDbpText.setText(style);

                sbpDbpStr = getResources().getString(R.string.night_bp_rate);
                //夜间血压变化率
                double sbpRate = Math.abs((sbpAvgDay - sbpAvgNight) / sbpAvgDay * 100);
                double dbpRate = Math.abs((dbpAvgDay - dbpAvgNight) / dbpAvgDay * 100);
                sbpDbpStr = String.format(sbpDbpStr, 5, sbpRate, classifyRatioAbove(sbpRate), dbpRate, classifyRatioAbove(dbpRate));
                style = new SpannableStringBuilder(sbpDbpStr);
                if (TextUtils.equals("异常", classifyRatioAbove(sbpRate))) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.indexOf("(异") + 1, sbpDbpStr.indexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (TextUtils.equals("异常", classifyRatioAbove(dbpRate))) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), sbpDbpStr.lastIndexOf("(异") + 1,
                            sbpDbpStr.lastIndexOf("(异") + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                nightBpRateText.setText(style);
            }
        }
    }

    /**
     * Day systolic average against 140: 138.5 is 正常, 140 is 临界值 and 145.2 is 异常.
     */
    private String classifySbpDay(double sbpAvgDay) {
        if (Math.abs(sbpAvgDay - 140) < 1e-5) {
            return "临界值";
        }
        return sbpAvgDay < 140 ? "正常" : "异常";
    }

    /**
     * Night systolic uses the lower threshold of 120, with the same 1e-5 borderline band.
     */
    private String classifySbpNight(double sbpAvgNight) {
        if (Math.abs(sbpAvgNight - 120) < 1e-5) {
            return "临界值";
        }
        return sbpAvgNight < 120 ? "正常" : "异常";
    }

    /**
     * The same diastolic threshold of 90 serves both day and night averages.
     */
    private String classifyDbpAverage(double dbpAAvg) {
        if (Math.abs(dbpAAvg - 90) < 1e-5) {
            return "临界值";
        }
        return dbpAAvg < 90 ? "正常" : "异常";
    }

    /**
     * Converts a fraction to a percent string by plain double concatenation with no rounding, so
     * the text shows every digit the double prints.
     */
    private String formatPercent(double percent) {
        return 100*percent + "%";
    }

    /**
     * Adds a header row and then one row per reading to the expandable table. Reading i sits at
     * child i + 1, so child 5 is the fifth reading and child size is the last one.
     */
    public void showTrendChart(List<BpData> trendData) {
        ChartView chartView = new ChartView(getActivity());
        chartView.setText("测量时间", "收缩压/mmHg", "舒张压/mmHg");
        llChart.addChildView(chartView);
        final int size = trendData.size();
        for (int i = 0; i < trendData.size(); i++) {
            BpData bpData = trendData.get(i);
            chartView = new ChartView(getActivity());
            chartView.setText(bpData.getMeasuretime(), String.valueOf(bpData.getNShouSuoYa()), String.valueOf(bpData.getNShuZhuangYa()));
            // The fifth reading carries the bottom margin while the table is collapsed; the
            // listener below moves that margin to the last row and back.
            if (i == 4) {
                chartView.setMarginBottom(true);
            }
            llChart.addChildView(chartView);
        }
        llChart.setOnExpandClickListener(new ExpandableLayout.ExpandListener() {
            @Override
            public void onExpand() {
                ((ChartView) llChart.getChild(5)).setMarginBottom(false);
                ((ChartView) llChart.getChild(size)).setMarginBottom(true);
                // Saves the table's top so that collapsing can scroll back to it.
                scrollOffset = llChart.getTop();
            }

            @Override
            public void onCollapse() {
                ((ChartView) llChart.getChild(5)).setMarginBottom(true);
                ((ChartView) llChart.getChild(size)).setMarginBottom(false);
                scrollView.scrollTo(0,scrollOffset);
            }
        });
        llChart.setCount(6);
    }

    /**
     * Reconnect repeats only the request. The section panels added by initViews are not added
     * again.
     */
    @OnClick(R.id.btn_reConn)
    public void onClick() {
        loadReport();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because rootView survives onDestroyView, inflation, initViews and the request happen
        // only on the first call. Later calls reuse the tree along with the data it already shows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bp_report, null);
            // Binding must come before initViews, because loadReport changes layoutLoading and
            // rlNetError right away.
            ButterKnife.bind(this, rootView);
            if (isAdded()) {
                initViews(rootView);
            }
        }
        // Rebinds on every call because onDestroyView unbinds. On the first call this repeats the
        // bind above.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls only the ButterKnife fields; rootView and the views found by bindViews stay
        // referenced.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
