package com.jalroro.www.handsetmonitor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.activity.HealthReportDescActivity;
import com.jalroro.www.handsetmonitor.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The check-report tab lists the user's reports; a report opens its ECG, BP and SpO2 tabs, computed by the server. */
@RunWith(RobolectricTestRunner.class)
public class CheckReportFragmentTest {
    private ActivityController<MainActivity> controller;

    @After
    public void idle() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seeded user, who has the seeded reports, stored the way LoginActivity stores a login. */
    public static void signInSeedUser() throws Exception {
        TestBackend.signIn("13800000000");
    }

    private static CheckReportFragment reportsTab(MainActivity main) {
        main.findViewById(R.id.main_bottom_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof CheckReportFragment) {
                return (CheckReportFragment) f;
            }
        }
        throw new AssertionError("no report tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void reportOpensComputedTabsAndIsThenRead() throws Exception {
        signInSeedUser();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        CheckReportFragment tab = reportsTab(controller.get());
        TestBackend.await(() -> tab.lvHealthReport.getAdapter() != null
                && ((BaseQuickAdapter<?>) tab.lvHealthReport.getAdapter()).getData().size() == 2);
        View row = row(tab.lvHealthReport, 1);
        assertEquals("2018-03-02 09:00:00", text(row, R.id.tv_health_report_time));
        assertEquals("您有一条未读消息", text(row, R.id.tv_health_report_desc));

        row.performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HealthReportDescActivity.class.getName(), intent.getComponent().getClassName());
        HealthReportDescActivity desc = Robolectric.buildActivity(HealthReportDescActivity.class, intent).setup().get();
        View pager = desc.findViewById(R.id.vp_health_report);
        assertEquals("2018-03-02", text(desc.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(3, ((TabLayout) desc.findViewById(R.id.tabs)).getTabCount());
        TestBackend.await(() -> !text(pager, R.id.tv_sbp_dbp).isEmpty() && !text(pager, R.id.tv_avghr).isEmpty());
        assertEquals("88发生在2018-03-01 15:00:00", text(pager, R.id.tv_maxhr));
        assertEquals("70", text(pager, R.id.tv_avghr));
        assertEquals("3", text(pager, R.id.tv_ssxzbof));
        // 12 readings, one invalid; day 7 (2 of them 140/90 or over), night 4 (1 over 120/80)
        assertEquals("有效数据个数：11(91.67%)", text(pager, R.id.tv_validdata_num));
        assertEquals("1、有效测量次数比例：91.67%", text(pager, R.id.tv_valid_measure));
        assertEquals("2、白天收缩压平均值136.3mmHg(正常)，舒张压平均值86.7mmHg(正常)", text(pager, R.id.tv_day_sbp));
        TextView load = (TextView) pager.findViewById(R.id.tv_sbp_dbp);
        assertEquals("4、收缩压负荷：白天(异常，29.0%)，夜间(异常，25.0%)；舒张压负荷：白天(异常，29.0%)，夜间(异常，25.0%)", load.getText().toString());
        Spanned spans = (Spanned) load.getText();
        ForegroundColorSpan[] red = spans.getSpans(0, spans.length(), ForegroundColorSpan.class);
        assertEquals(4, red.length);
        for (ForegroundColorSpan span : red) {
            assertEquals(Color.RED, span.getForegroundColor());
            assertEquals("异常", spans.subSequence(spans.getSpanStart(span), spans.getSpanEnd(span)).toString());
        }
        // systolic below 90 / 90-140 / over 140 among the valid readings: 0, 9, 2
        List<PieEntry> slices = ((PieChart) pager.findViewById(R.id.chart_sbp)).getData().getDataSet().getEntries();
        assertEquals(0f, slices.get(0).getY(), 0.01f);
        assertEquals(900f / 11, slices.get(1).getY(), 0.01f);
        assertEquals("140以上", slices.get(2).getLabel());

        ((ViewPager) pager).setCurrentItem(2);
        TestBackend.await(() -> !text(pager, R.id.tv_avg_spo2).isEmpty());
        assertEquals("94.2", text(pager, R.id.tv_avg_spo2));
        assertEquals("1", text(pager, R.id.tv_abnormal_spo2));

        controller.pause().resume();
        assertEquals("消息已读", text(row(tab.lvHealthReport, 1), R.id.tv_health_report_desc));
        assertEquals("您有一条未读消息", text(row(tab.lvHealthReport, 0), R.id.tv_health_report_desc));
    }

    private static <T> T page(HealthReportDescActivity desc, Class<T> type) {
        for (android.support.v4.app.Fragment f : desc.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void pushedEcgOnlyReportShowsNoBpOrSpo2Data() throws Exception {
        signInSeedUser();
        // as LoginActivity routes a tapped push of type 601
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthReportDescActivity.class)
                .putExtra("health_report_type", 0).putExtra("report_id", "2").putExtra("report_time", "2018-03-09 09:00:00");
        HealthReportDescActivity desc = Robolectric.buildActivity(HealthReportDescActivity.class, intent).setup().get();
        assertEquals("2018-03-09", text(desc.getWindow().getDecorView(), R.id.tv_title));
        HrmReportFragment hrm = page(desc, HrmReportFragment.class);
        BpReportFragment bp = page(desc, BpReportFragment.class);
        TestBackend.await(() -> hrm.tvAvghr.length() > 0 && bp.ivNodata.getVisibility() == View.VISIBLE);
        assertEquals("75", hrm.tvAvghr.getText().toString());
        ((ViewPager) desc.findViewById(R.id.vp_health_report)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Spo2ReportFragment spo2 = page(desc, Spo2ReportFragment.class);
        TestBackend.await(() -> spo2.ivNodata.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, spo2.rlNetError.getVisibility());
    }

    @Test
    public void userWithoutReportsSeesNoDataAndIsRefusedAnothersReport() throws Exception {
        TestBackend.signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        CheckReportFragment tab = reportsTab(controller.get());
        TestBackend.await(() -> tab.ivNodata.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.rlNetError.getVisibility());

        // the seeded user's report: the server answers "报告不存在"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthReportDescActivity.class)
                .putExtra("health_report_type", 0).putExtra("report_id", "1").putExtra("report_time", "2018-03-02 09:00:00");
        HealthReportDescActivity desc = Robolectric.buildActivity(HealthReportDescActivity.class, intent).setup().get();
        HrmReportFragment hrm = page(desc, HrmReportFragment.class);
        TestBackend.await(() -> hrm.rlNetError.getVisibility() == View.VISIBLE);
        assertEquals(0, hrm.tvAvghr.length());
    }
}
