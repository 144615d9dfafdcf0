/*
 * Shows the user's step goal and recent steps. onCreate binds the views and configures the chart,
 * then loadData fetches today's goal and a seven-day history on a background thread. Results go
 * back to the UI thread: showTargetSteps puts the goal into the text, the ring maximum and the
 * left axis, and showStepHistory draws the history. The last history value is animated on the
 * progress ring by progressRunnable on its own thread. editTargetStep lets the user replace the
 * goal through a dialog, reusing showTargetSteps.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.Step;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.jalroro.www.handsetmonitor.widget.RoundProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class StepNumberActivity extends BaseActivity {

    @Bind(R.id.p_progresss)
    RoundProgressBar roundProgressBar;
    @Bind(R.id.tv_target_step)
    TextView tvTargetStep;
    @Bind(R.id.chart_step)
    LineChart mChart;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Goal used until the server or the dialog replaces it; progressRunnable also reads it to size
     * each animation step.
     */
    private int targetSteps = 20000;
    /**
     * Final value of the ring animation, written by animateProgress before the thread starts and
     * read by progressRunnable's loop.
     */
    private int stepCount;
    /**
     * Kept index-aligned with entries: entry i has x = i, and the x-axis formatter turns x back
     * into timeLabels.get(i).
     */
    private List<String> timeLabels = new ArrayList<>();
    private List<Entry> entries = new ArrayList<>();
    private Handler handler;
    /**
     * Stored by configureChart so showTargetSteps can change the axis later; it is null until
     * configureChart has run.
     */
    private YAxis leftAxis;

    private void init() {
        // initViews runs first because it assigns leftAxis, which showTargetSteps needs once the
        // data arrives.
        initViews();
        loadData();
    }

    private void animateProgress(int steps) {
        stepCount = steps;
        // Each call starts a new thread with the same runnable instance, so its progress field
        // carries over: a second call continues from where the previous animation stopped, not
        // from 0.
        new Thread(progressRunnable).start();
    }

    Runnable progressRunnable = new Runnable() {
        // Belongs to the single runnable instance and is never reset, so it is shared by every
        // animation run.
        int progress = 0;

        @Override
        public void run() {
            roundProgressBar.setCenterText("" + progress);
            roundProgressBar.setProgress(progress);
            // If stepCount is 0 or less the loop body never runs, so the ring keeps the value set
            // just above and the finally block is not reached.
            while (progress < stepCount) {
                try {
                    roundProgressBar.setCenterText(progress + "");
                    roundProgressBar.setProgress(progress);
                    // With stepCount 5000 the pause grows from 10 ms at progress 0 to 10 +
                    // 20*2500/5000 = 20 ms at progress 2500. With targetSteps 20000 the step
                    // shrinks from 200 to 150 over the same span, so the ring slows as it fills.
                    Thread.sleep(10 + 20 * progress / stepCount);
                    // targetSteps / 100 is integer division (20000 gives 200). The cast
                    // truncates the double result back to int, and each pass adds at least 1.
                    progress += Math.max(1, (int) (targetSteps / 100 * (1 - 0.5 * progress / stepCount)));
                } catch (InterruptedException | ArithmeticException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs after every pass, not only on exception, so the ring
                    // shows stepCount between passes. The next pass writes the current progress
                    // again, and after the last pass stepCount is what stays.
                    roundProgressBar.setCenterText(stepCount + "");
                    roundProgressBar.setProgress(stepCount);

                }
            }

        }
    };

    private void showStepHistory(final List<Step> steps) {
        // The chart is a view, so the rebuild is posted to the UI thread. entries and timeLabels
        // are cleared first so a repeated load does not append to the old points.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChart.s();
                entries.clear();
                timeLabels.clear();

                for (int i = 0; i < steps.size(); i++) {
                    Step step = steps.get(i);
                    timeLabels.add(step.getTime());
                    // The x value is the list position, not the time, so points are evenly spaced
                    // in the order the server returned them.
                    entries.add(new Entry(i, step.getStep()));
                }

                LineDataSet targetLine = new LineDataSet(entries, "label");
                targetLine.setMode(LineDataSet.Mode.LINEAR);
                targetLine.a(14f);
                targetLine.e((float) UiUtil.dipToPx(1));
                targetLine.c(false);
                targetLine.d((float) UiUtil.dipToPx(1));
                targetLine.b(UiUtil.getColor2(R.color.orange));
                targetLine.g(UiUtil.getColor2(R.color.orange));

                LineData lineData = new LineData();
                lineData.a(targetLine);
                lineData.a(false);
                mChart.setData(lineData);

            }
        });

    }

    private void loadData() {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // 6 * 24 * 3600 * 1000 = 518,400,000 fits in an int, so the int arithmetic
                    // does not overflow before widening to long. Six days back plus today gives
                    // seven dates.
                    long sixDaysInMillis = 6 * 24 * 3600 * 1000;
                    String beginTime = UiUtil.formatTime(System.currentTimeMillis() - sixDaysInMillis, "yyyy-MM-dd");
                    String endTime = UiUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
                    Log.d("StepNumberActivity", "beginTime:" + beginTime);
                    Log.d("StepNumberActivity", "endTime:" + endTime);

                    // Both requests run synchronously on this background thread, history first,
                    // then today's record.
                    Response<ResponseBody> historyResponse = HttpMethods.getInstance().findHistoryStep(beginTime, endTime);
                    Response<ResponseBody> targetStepResponse = HttpMethods.getInstance().findTodayStep();

                    // An unsuccessful HTTP status on either call, or a false status in today's
                    // body, ends the load with nothing shown; the finally block still hides the
                    // progress dialog.
                    if (!targetStepResponse.isSuccessful() || !historyResponse.isSuccessful()) {
                        return;
                    }
                    HttpResponse httpResponseUser = HandsetUtil.parseHttpResponse(targetStepResponse);
                    HttpResponse httpResponseHistory = HandsetUtil.parseHttpResponse(historyResponse);
                    if (!httpResponseUser.getStatus()) {
                        return;
                    }
                    String result = httpResponseUser.getResult();

                    if (!TextUtils.isEmpty(result)) {
                        // Today's result is read as a JSON object, and its step field is cast to
                        // Integer and used as the goal.
                        Map map = JSON.parseObject(result);
                        final int step = (Integer) map.get("step");

                        Log.d("stepTarget", "step:" + step);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTargetSteps(step);
                            }
                        });

                        Log.d("StepNumberActivity", result);

                        // History is read only when today's result is non-empty, because this
                        // block sits inside that check.
                        if (httpResponseHistory.getStatus()) {
                            String historyResult = httpResponseHistory.getResult();
                            List<Step> steps = JSON.parseArray(historyResult, Step.class);
                            if (!steps.isEmpty()) {
                                showStepHistory(steps);
                                // The last entry in the list becomes the ring's current count, so
                                // the ring shows whichever day the server lists last.
                                int stepCountNow = steps.get(steps.size() - 1).getStep();
                                animateProgress(stepCountNow);
                            }
                            Log.d("HistoryStep", historyResult);
                        }
                    }
                } catch (IOException e) {
                    // IOException covers a network failure in either request; the toast asks the
                    // user to reopen the screen.
                    e.printStackTrace();
                    UiUtil.dismissProgress();
                    UiUtil.showToast("网络超时,请重新进入", false);
                } finally {
                    // Runs on every exit from the try, the early returns included, so the dialog
                    // shown in loadData is hidden.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtil.dismissProgress();
                        }
                    });
                }
            }
        };
        // The dialog is shown on the UI thread before the work is handed to runInBackground.
        UiUtil.showProgress(context, null, "加载中...", 0);
        HandsetUtil.runInBackground(loadRunnable);
    }

    private void initViews() {
        configureChart();
        tvTitle.setText("步数管理");
    }

    private void configureChart() {
        mChart.getLegend().d(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.e(10f);
        xAxis.d(UiUtil.getColor2(R.color.gray));
        xAxis.a(UiUtil.getColor2(R.color.gray));
        xAxis.a(false);
        xAxis.b(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                // v is an entry's x value, so after truncation it indexes timeLabels. substring(5)
                // drops the first five characters, turning a yyyy-MM-dd label into MM-dd.
                return timeLabels.get((int) v).substring(5);
            }
        });

        leftAxis = mChart.getAxisLeft();
        leftAxis.f(10f);
        leftAxis.e(false);
        leftAxis.a(0f);
        leftAxis.b(20000f);
        leftAxis.d(UiUtil.getColor2(R.color.gray));
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                // The int cast happens before the division, so 1500 becomes "1K" and 5000 becomes
                // "5K". Values of 1000 and below, 0 included, get no label.
                return v > 1000 ? String.valueOf((int) v / 1000) + "K" : "";
            }
        });
        leftAxis.b(2);
        leftAxis.a(UiUtil.getColor2(R.color.gray));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.d(true);
        rightAxis.a(false);
        rightAxis.c(false);

        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setNoDataTextDescription("");
        mChart.setDrawGridBackground(false);
        // Dragging, scaling and tap highlighting are all switched off, so the chart only displays
        // data.
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawBorders(false);
        mChart.setLogEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.h();
    }

    private void updateProgressMax() {
        roundProgressBar.setMax(targetSteps);
    }

    /** The target of this screen: its text, the ring's maximum and the chart's left-axis maximum. */
    private void showTargetSteps(int step) {
        // Reached on the UI thread in both uses: loadData posts it with runOnUiThread, and the
        // dialog button callback runs on the main thread.
        targetSteps = step;
        updateProgressMax();
        leftAxis.b((float) targetSteps);
        tvTargetStep.setText(step + "");
    }

    public void editTargetStep(View view) {
        UiUtil.showToast("修改目标运动量", false);
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setBackground(null);
        input.setPadding(16, 16, 16, 16);
        // setCancelable(false) means only the two buttons close the dialog, not Back or a tap
        // outside it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("输入你的目标运动量")
                .setView(input)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = input.getText().toString().trim();
                        try {
                            // The under-six-characters check caps the goal at 99999, and a longer
                            // entry is ignored with no message. An empty entry passes the check
                            // and fails parseInt, which gives the not-a-number toast.
                            if (content.length() < 6) {
                                showTargetSteps(Integer.parseInt(content));
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            UiUtil.showToast("输入的不为数字", false);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false);

        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_number);
        // Views are bound before init, because init configures and fills them.
        ButterKnife.bind(this);
        handler = new Handler();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
