/*
 * Shows the latest blood-pressure reading pushed by the host HealthCheckActivity and lets the user
 * start and stop a recording on the server. onAttach registers a listener with the activity, and
 * each reading is posted to the UI thread before it touches the text view. The start button checks
 * a persisted "starAbp" flag: when it is set, the user confirms a restart first, otherwise
 * startAbpmByHand runs at once. The report button calls stopAbpmByHand. A confirmed start sets the
 * flag, a successful report clears it, and every outcome is shown in a dialog through showMessage.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.HealthCheckActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectBpFragment extends Fragment {



    /**
     * Shows either "high/low" or the pulse alone; bound in onCreateView and nulled in
     * onDestroyView, so the reading callbacks check it for null.
     */
    @Bind(R.id.tv_bp_connnect)
    TextView tvBpConnnect;
    @Bind(R.id.bt_starAbp)
    Button btStarAbp;
    @Bind(R.id.bt_report)
    Button btReport;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root element's layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.activity_connectbp,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((HealthCheckActivity) getActivity()).setBloodPressureListener(new HealthCheckActivity.BloodPressureListener() {
            @Override
            public void onBloodPressure(final int highPressure, final int lowPressure, final int pulse) {

                // A reading with both pressures zero carries only the pulse, so (0, 0, 72) shows
                // "72", while (120, 80, 72) shows "120/80".
                if (highPressure==0 && lowPressure==0){
                    UiUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable may run after the view was destroyed, when the field
                            // has already been nulled by unbind.
                            if (tvBpConnnect != null) {
                                tvBpConnnect.setText(String.valueOf(pulse));
                            }
                        }
                    });
                }else {
                    UiUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String highString = String.valueOf(highPressure);
                            String lowString = String.valueOf(lowPressure);
                            if (tvBpConnnect != null) {
                                tvBpConnnect.setText(highString+"/"+lowString);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void startRecord(){
        // The flag marks a recording that was started and not yet closed by a successful report;
        // when it was never stored, false means nothing is running.
        boolean hasStarted = SpUtil.getBoolean2("starAbp", false);
        if (hasStarted){
            confirmRestart();
        } else {
            HttpMethods.getInstance().startAbpmByHand(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A response with a non-success HTTP code shows no dialog and leaves the flag
                    // unchanged.
                    if (response.isSuccessful()) {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        Log.e("开始", httpResponse.toString());
                        if (httpResponse.getStatus()){
                            showMessage("开始记录生成报告数据");
                            // The flag is set only after the server confirms the start, so a
                            // failed start can be retried without the restart prompt.
                            SpUtil.putValue("starAbp",true);
                        }else {
                            showMessage("记录失败");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showMessage("记录失败,请检查网络");
                }
            });
        }
    }

    private void showMessage(String message){
        // Responses can arrive after the fragment is detached, when there is no context to build a
        // dialog with.
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton("确定",null).show();
    }

    private void generateReport() {
        SpUtil.getBoolean2("starAbp", false);
        // Asks the server to close the recording and build its report; the outcome is only
        // reported through dialogs.
        HttpMethods.getInstance().stopAbpmByHand(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                    Log.e("开始", httpResponse.toString());
                    // Insufficient data is detected from the message text. In that case the flag
                    // stays true and the recording goes on; any other response with a success
                    // status clears it.
                    if(String.valueOf(httpResponse.getMsg()).contains("血压有效数据量不够")){
                        showMessage("血压有效数据量不够");
                    }else if (httpResponse.getStatus()) {
                        showMessage("生成报告成功");
                        SpUtil.putValue("starAbp",false);
                    }else {
                        showMessage("生成报告失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showMessage("生成报告失败,请检查网络");

            }
        });
    }

    private void confirmRestart(){
        // Called only from a click, while the fragment is attached, so getContext() is available
        // here.
        new AlertDialog.Builder(getContext()).setMessage("之前开启过记录 是否清空重新开始记录?")
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // "Yes" sends the same start request as startRecord; "No" leaves
                                // the flag and the running recording as they are.
                                HttpMethods.getInstance().startAbpmByHand(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.isSuccessful()) {
                                            HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                                            Log.e("开始", httpResponse.toString());
                                            if (httpResponse.getStatus()){
                                                showMessage("开始记录生成报告数据");
                                                // The flag is already true at this point; it is
                                                // written again only once the new start is
                                                // confirmed.
                                                SpUtil.putValue("starAbp",true);
                                            }else {
                                                showMessage("记录失败");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        showMessage("记录失败,请检查网络");
                                    }
                                });

                            }
                        })
                .setNegativeButton("否",null).show();

    }

    @OnClick({R.id.bt_starAbp, R.id.bt_report})
    public void onViewClicked(View view) {
        // Both button ids are listed in @OnClick, so the view id alone picks the action.
        switch (view.getId()) {
            case R.id.bt_starAbp:
                startRecord();
                break;
            case R.id.bt_report:
                generateReport();
                break;
        }
    }
}
