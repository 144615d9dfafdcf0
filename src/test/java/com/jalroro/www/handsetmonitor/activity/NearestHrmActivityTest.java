package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.BlePeer;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.bean.NearestECG;
import com.jalroro.www.handsetmonitor.db.OrmDatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The heart-rate tab fetches the latest ECG analysis, keeps it, and lists the kept ones as history. */
@RunWith(RobolectricTestRunner.class)
public class NearestHrmActivityTest {

    @After
    public void tearDown() {
        BlePeer.stopService();
        TestBackend.await(() -> true);
    }

    private HealthCheckActivity heartRateTab() {
        BlePeer.startService();
        HealthCheckActivity check = Robolectric.buildActivity(HealthCheckActivity.class).setup().get();
        TestBackend.await(() -> true);
        return check;
    }

    @Test
    public void latestAnalysisIsShownAndKeptInHistory() throws Exception {
        TestBackend.signIn("13800000000");
        HealthCheckActivity check = heartRateTab();

        check.findViewById(R.id.ibtn_get_hrm_report).performClick();
        TestBackend.await(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent report = shadowOf(check).getNextStartedActivity();
        NearestHrmActivity nearest = Robolectric.buildActivity(NearestHrmActivity.class, report).setup().get();
        assertEquals("2024-05-06 08:30:00", nearest.tvMeasureTime.getText().toString());
        assertEquals("74", nearest.tvAvghr.getText().toString());
        assertEquals(1, OrmDatabaseManager.getInstance().queryAll(NearestECG.class).size());

        TestBackend.await(() -> true);
        check.findViewById(R.id.ibtn_get_history_report).performClick();
        Intent history = shadowOf(check).getNextStartedActivity();
        HrmReportHistoryActivity list = Robolectric.buildActivity(HrmReportHistoryActivity.class, history).setup().get();
        TestBackend.await(() -> list.rvList.getChildCount() == 1);
        TextView time = list.rvList.getChildAt(0).findViewById(R.id.tv_measure_time);
        assertEquals("2024-05-06 08:30:00", time.getText().toString());
        list.rvList.getChildAt(0).performClick();
        assertEquals(NearestHrmActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void analysisArrivingAfterLeavingOpensNothing() throws Exception {
        TestBackend.signIn("13800000000");
        BlePeer.startService();
        ActivityController<HealthCheckActivity> check = Robolectric.buildActivity(HealthCheckActivity.class).setup();
        check.get().findViewById(R.id.ibtn_get_hrm_report).performClick();
        check.pause().stop().destroy();
        TestBackend.await(() -> "报告查询成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(check.get()).getNextStartedActivity());
    }

    @Test
    public void noAnalysisYet() throws Exception {
        TestBackend.signIn();
        HealthCheckActivity check = heartRateTab();
        check.findViewById(R.id.ibtn_get_hrm_report).performClick();
        TestBackend.await(() -> "之前无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(check).getNextStartedActivity());
    }
}
