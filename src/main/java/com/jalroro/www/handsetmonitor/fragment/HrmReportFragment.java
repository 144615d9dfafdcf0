/*
 * Shows one ECG analysis report fetched from the server. onCreateView inflates the layout once,
 * keeps it in rootView and starts loadReport on that first pass. loadReport checks the network,
 * shows a loading panel and requests data for the host activity's report id; the callback then
 * shows the error panel, the no-data image or the values written by showReport. All of these share
 * the bound view fields, which onDestroyView nulls, so the callbacks rebind them from rootView
 * when they find them cleared. The retry button calls loadReport again.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.HealthReportDescActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.EcgBean;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HrmReportFragment extends Fragment {

    @Bind(R.id.tv_minhr)
    TextView tvMinhr;
    @Bind(R.id.tv_maxhr)
    TextView tvMaxhr;
    @Bind(R.id.tv_avghr)
    TextView tvAvghr;
    @Bind(R.id.tv_ssxzbof)
    TextView tvSsxzbof;
    @Bind(R.id.tv_ssxzbpf)
    TextView tvSsxzbpf;
    @Bind(R.id.tv_ssxzbell)
    TextView tvSsxzbell;
    @Bind(R.id.tv_ssxzbsll)
    TextView tvSsxzbsll;
    @Bind(R.id.tv_sxzbdf)
    TextView tvSxzbdf;
    @Bind(R.id.tv_sxzbell)
    TextView tvSxzbell;
    @Bind(R.id.tv_sxzbsll)
    TextView tvSxzbsll;
    @Bind(R.id.tv_lb)
    TextView tvLb;
    @Bind(R.id.tv_sxxdgs)
    TextView tvSxxdgs;
    @Bind(R.id.tv_tb)
    TextView tvTb;
    @Bind(R.id.tv_dxxl)
    TextView tvDxxl;
    @Bind(R.id.tv_xlbq)
    TextView tvXlbq;
    @Bind(R.id.tv_dxxdgs)
    TextView tvDxxdgs;
    @Bind(R.id.tv_dxxdgh)
    TextView tvDxxdgh;
    @Bind(R.id.tv_jjxxl)
    TextView tvJjxxl;
    @Bind(R.id.tv_jjxxlgs)
    TextView tvJjxxlgs;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    @Bind(R.id.tv_qst)
    TextView tvQst;

    /**
     * Kept across onDestroyView so that a recreated view reuses the same inflated tree and a
     * pending request's callbacks can rebind to it.
     */
    private View rootView;
    String logTag = "HrmReportFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and sends a request; later calls, after the view was
        // destroyed and recreated, reuse rootView without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_hrm_report, null);
            ButterKnife.bind(this, rootView);
            if (isAdded()) {
                loadReport();
            }
        }
        // Binding on every call restores the fields that ButterKnife.unbind nulled in
        // onDestroyView; on the first call it repeats the bind above with the same views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void loadReport() {
        // The host must be HealthReportDescActivity, since its getReport().getId() supplies the
        // request id; any other host fails on this cast.
        HealthReportDescActivity activity = (HealthReportDescActivity) getActivity();
        // Both checks must pass for a request to be sent; otherwise the error panel appears at
        // once and its retry button is the way to try again.
        if (HandsetUtil.isNetworkAvailable(getActivity().getApplicationContext()) && HandsetUtil.isNetworkCheckEnabled()) {
            layoutLoading.setVisibility(View.VISIBLE);
            Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A null layoutLoading while the fragment is added means onDestroyView unbound
                    // the fields during the request. Binding to the cached rootView first keeps
                    // the setVisibility calls below from hitting null fields.
                    if (isAdded() && layoutLoading == null && rootView != null) {
                        ButterKnife.bind(HrmReportFragment.this, rootView);
                    }
                    if (isAdded()) {
                        layoutLoading.setVisibility(View.GONE);
                    }
                    // A missing response or body counts as a network error, not as empty data.
                    if (response == null || response.body() == null) {
                        if (isAdded()) {
                            rlNetError.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                    DebugLog.log(logTag, "onResponse: " + httpReslut);
                    // A true status whose result parses to null shows the no-data image, while a
                    // false status shows the error panel instead.
                    if (httpReslut.isStatus()) {

                        EcgBean ecgBean = JSON.parseObject(httpReslut.getResult(), EcgBean.class);
                        if (ecgBean == null) {
                            if (isAdded()) {
                                ivNodata.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        if (isAdded()) {
                            rlNetError.setVisibility(View.GONE);
                            ivNodata.setVisibility(View.GONE);
                            showReport(ecgBean);
                        }
                    } else {
                        if (isAdded()) {
                            rlNetError.setVisibility(View.VISIBLE);
                            ivNodata.setVisibility(View.GONE);
                            layoutLoading.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Same rebind as in onResponse, because a failure can also arrive after the
                    // view was destroyed.
                    if (isAdded() && layoutLoading == null && rootView != null) {
                        ButterKnife.bind(HrmReportFragment.this, rootView);
                    }
                    if (isAdded()) {
                        rlNetError.setVisibility(View.VISIBLE);
                        ivNodata.setVisibility(View.GONE);
                        layoutLoading.setVisibility(View.GONE);
                    }
                }
            };
            HttpMethods.getInstance().getMonitorAecg(callback, activity.getReport().getId());

        } else {
            if (isAdded()) {
                rlNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showReport(EcgBean ecgBean) {
        tvMaxhr.setText(ecgBean.maxhr + "发生在" + ecgBean.maxhrtime);
        tvMinhr.setText(ecgBean.minhr + "发生在" + ecgBean.minhrtime);
        tvAvghr.setText(String.valueOf(ecgBean.avghr));
        tvSsxzbell.setText(String.valueOf(ecgBean.ssxzbell));
        tvSsxzbof.setText(String.valueOf(ecgBean.ssxzbof));
        tvSsxzbpf.setText(String.valueOf(ecgBean.ssxzbpf));
        tvSsxzbsll.setText(String.valueOf(ecgBean.ssxzbsll));
        tvSxxdgs.setText(String.valueOf(ecgBean.sxxdgs));
        tvSxzbdf.setText(String.valueOf(ecgBean.sxzbdf));
        tvSxzbell.setText(String.valueOf(ecgBean.sxzbell));
        tvSxzbsll.setText(String.valueOf(ecgBean.sxzbsll));
        tvLb.setText(String.valueOf(ecgBean.lb));
        tvTb.setText(String.valueOf(ecgBean.tb));
        tvDxxl.setText(String.valueOf(ecgBean.dxxl));
        tvXlbq.setText(String.valueOf(ecgBean.xlbq));
        tvDxxdgs.setText(String.valueOf(ecgBean.dxxdgs));
        tvDxxdgh.setText(String.valueOf(ecgBean.dxxdgh));
        tvJjxxl.setText(String.valueOf(ecgBean.jjxxl));
        tvJjxxlgs.setText(String.valueOf(ecgBean.jjxxlgs));
        tvQst.setText(String.valueOf(ecgBean.qrs));

        // Grade the index against thresholds scaled by qrs / avghr / 60
        int ai = ecgBean.ssxzbof + 3 * ecgBean.sxxdgs;
        // This check comes after every text field is filled, so a zero average still shows the
        // values and only the grading below is skipped; it also keeps avghr out of the divisor
        // when zero.
        if (ecgBean.avghr == 0) {
            return;
        }
        double sft2 = ecgBean.qrs / ecgBean.avghr / 60;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        ForegroundColorSpan green = new ForegroundColorSpan(UiUtil.getColor2(R.color.mp_green));
        ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
        // Example: ssxzbof 2 and sxxdgs 1 give ai 5. If sft2 is 1, the first test (5 < 4) fails
        // and the second (5 < 40) picks completion_2. Only the lowest band gets a green span and
        // only the highest gets a red one.
        if (ai < 4 * sft2) {
            String msg = getResources().getString(R.string.completion_1);
            sb.append(msg);
            sb.setSpan(green, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (ai < 40 * sft2) {
            String msg = getResources().getString(R.string.completion_2);
            sb.append(msg);
        } else if (ai < 400 * sft2) {
            String msg = getResources().getString(R.string.completion_3);
            sb.append(msg);
        } else {
            String msg = getResources().getString(R.string.completion_4);
            sb.append(msg);
            sb.setSpan(red, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * Nulls the bound fields while rootView stays cached; onCreateView and the request callbacks
     * rebind them before use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Handler for the retry button on the error panel; it runs the same network check and request
     * as the first load.
     */
    @OnClick(R.id.btn_reConn)
    public void onClick() {
        loadReport();
    }

}
