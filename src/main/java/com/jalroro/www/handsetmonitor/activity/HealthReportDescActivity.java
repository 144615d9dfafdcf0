/*
 * Shows one health report as three swipeable pages, with the report's date as the title. onCreate
 * binds views, reads the report from the launching intent and then attaches a pager whose
 * fragments can fetch that report back through getReport. An integer type extra decides whether
 * the intent carries a whole report or only its id and time string.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.adapter.HealthReportPagerAdapter;
import com.jalroro.www.handsetmonitor.bean.HealthReport;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.fragment.BpReportFragment;
import com.jalroro.www.handsetmonitor.fragment.HrmReportFragment;
import com.jalroro.www.handsetmonitor.fragment.Spo2ReportFragment;
import com.jalroro.www.handsetmonitor.util.DebugLog;

import java.util.ArrayList;

public class HealthReportDescActivity extends BaseActivity {

    @Bind(R.id.tabs)
    TabLayout mTabs;
    @Bind(R.id.vp_health_report)
    ViewPager vpHealthReport;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private HealthReport report;

    /**
     * Titles are matched by position to the three fragments built in setupViewPager, so their
     * order must follow that list.
     */
    private String[] tabTitles = new String[]{"动态心电", "动态血压", "动态血氧"};
    private String logTag = "reportdesc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_report_desc);
        ButterKnife.bind(this);

        init();

    }


    private void init() {
        loadIntentData();
        setupViewPager();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // Type 1 carries a parcelled report and type 0 only an id and a time; any other value,
        // including the default -1, leaves report null and the title unset.
        int type = intent.getIntExtra("health_report_type", -1);
        if (type == 1) {
            report = intent.getParcelableExtra("health_report");
            DebugLog.log(logTag, "initData: " + report);
            // Only the part before the first space is shown, so a time written as date, space,
            // clock yields just the date.
            String[] t = report.getTime().split(" ");
            tvTitle.setText(t[0]);

        } else if (type == 0) {
            String report_id = intent.getStringExtra("report_id");
            String report_time = intent.getStringExtra("report_time");
            report = new HealthReport();
            // The id arrives as a string and must parse as an integer, else Integer.valueOf throws
            // NumberFormatException.
            report.setId(Integer.valueOf(report_id));
            String[] t = report_time.split(" ");
            tvTitle.setText(t[0]);
        }
    }

    private void setupViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HrmReportFragment());
        fragmentList.add(new BpReportFragment());
        fragmentList.add(new Spo2ReportFragment());
        HealthReportPagerAdapter adapter = new HealthReportPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);

        vpHealthReport.setAdapter(adapter);
        mTabs.setupWithViewPager(vpHealthReport);

    }

    public HealthReport getReport() {
        return report;
    }
}
