/*
 * Shows a paged list of check reports fetched from getMonitorReportList, 15 rows per page.
 * initView runs initReportList to build the adapter, list and listeners, then loadReports requests
 * page 1 into refreshCallback, which replaces the data and switches between the list, the no-data
 * image and the network-error layout. Reaching the list end fires load-more, which compares
 * pageIndex with totalPage and either requests the next page into loadMoreCallback, which appends,
 * or adds an end footer. Each report's read flag is kept through SpUtil under "is_read_" plus its
 * id: a tap sets it, and each refresh, append and onResume reapplies it. Callbacks check isAdded
 * before touching views because a response can arrive after the fragment has left its activity.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.HealthReportDescActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.CheckReportItem;
import com.jalroro.www.handsetmonitor.bean.HealthReport;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.common.BaseFragment;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckReportFragment extends BaseFragment {
    @Bind(R.id.lv_health_report)
    RecyclerView lvHealthReport;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    @Bind(R.id.srf)
    SwipeRefreshLayout srf;
    /**
     * Holds the last page 1 built by refreshCallback. initReportList hands it to each new adapter,
     * so the first build gets null and a retry starts from the last refreshed page.
     */
    List<HealthReport> reports;
    private ReportAdapter adapter;
    private SimpleClickListener itemClickListener;
    private View footerView;
    /**
     * Description shown by ReportAdapter for read rows; unreadText is shown for unread rows and is
     * also the description each new HealthReport is built with.
     */
    private String readText = "消息已读";
    private String unreadText = "您有一条未读消息";
    /**
     * Both come from the last non-empty page 1; totalPage bounds load-more, and totalRow is only
     * stored.
     */
    public int totalRow;
    public int totalPage;
    /**
     * Zero-based index of the last page loaded; the server page number is pageIndex + 1, so 0
     * means page 1 and 2 means page 3.
     */
    private int pageIndex;
    /**
     * Appends a following page. A network failure steps the page back and shows the retry footer.
     */
    private Callback<ResponseBody> loadMoreCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            DebugLog.log("devlog", "onFailure: " + t);
            // Undoes the increment made before the request, so the next load-more asks for the
            // same page again.
            pageIndex--;
            if (isAdded()) {
                adapter.showLoadMoreFailedView();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response != null && response.body() != null) {
                HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                DebugLog.log("devlog", "onResponse: " + reslut);
                if (reslut.isStatus()) {
                    JSONObject jsonObject = JSON.parseObject(reslut.getResult());
                    List<CheckReportItem> checkReportItem = JSON.parseArray(jsonObject.getString("list"), CheckReportItem.class);
                    // An empty follow-up page returns without adding rows or touching any footer.
                    if (checkReportItem == null || checkReportItem.size() == 0) {
                        return;
                    }
                    List<HealthReport> healthReports = new ArrayList<HealthReport>();
                    for (CheckReportItem item : checkReportItem) {
                        healthReports.add(new HealthReport(item.getId(), item.getCreatetime(), "检查报告", unreadText, false));
                    }
                    List<HealthReport> datas = adapter.getData();
                    for (int i = 0; i < healthReports.size(); i++) {
                        HealthReport healthReport = healthReports.get(i);
                        // Restores the read flag saved when a report was opened; reports never
                        // tapped default to false.
                        healthReport.setRead(SpUtil.getBoolean2("is_read_" + healthReport.getId(), false));
                    }
                    if (isAdded()) {
                        adapter.addData(healthReports);
                        // Removes any footer left on the adapter, such as the end-of-list footer
                        // added by the load-more listener.
                        adapter.removeAllFooterView();
                    }
                    DebugLog.log("devlog", "initDate: " + healthReports);
                } else {
                    DebugLog.log("devlog", "onResponse: if/else");
                }
            }
        }
    };

    private void loadReports() {
        // Always page 1 with 15 rows, so the result replaces whatever the list shows.
        HttpMethods.getInstance().getMonitorReportList(refreshCallback, 1, 15);
    }

    private Callback<ResponseBody> refreshCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            DebugLog.log("devlog", "onFailure: " + t);
            // Only the error layout is shown; rows already in the adapter stay.
            if (isAdded()) {
                rlNetError.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response != null && response.body() != null) {
                HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                DebugLog.log("devlog", "onResponse: " + reslut);
                if (reslut.isStatus()) {
                    JSONObject jsonObject = JSON.parseObject(reslut.getResult());
                    List<CheckReportItem> checkReportItem = JSON.parseArray(jsonObject.getString("list"), CheckReportItem.class);
                    // An empty page 1 clears the adapter and shows the no-data image instead of
                    // the error layout.
                    if (checkReportItem == null || checkReportItem.size() == 0) {
                        if (isAdded()) {
                            adapter.setNewData(new ArrayList<HealthReport>());
                            ivNodata.setVisibility(View.VISIBLE);
                            rlNetError.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // These are read only when page 1 has rows; an empty page returns above before
                    // reaching them.
                    totalRow = jsonObject.getIntValue("totalRow");
                    totalPage = jsonObject.getIntValue("totalPage");
                    if (isAdded()) {
                        ivNodata.setVisibility(View.GONE);
                        rlNetError.setVisibility(View.GONE);
                    }
                    // A new list is built each time, and it becomes the adapter's data through
                    // setNewData rather than being appended.
                    reports = new ArrayList<HealthReport>();
                    for (CheckReportItem item : checkReportItem) {
                        reports.add(new HealthReport(item.getId(), item.getCreatetime(), "检查报告", unreadText, false));
                    }
                    for (int i = 0; i < reports.size(); i++) {
                        HealthReport healthReport = reports.get(i);
                        healthReport.setRead(SpUtil.getBoolean2("is_read_" + healthReport.getId(), false));
                    }
                    if (isAdded()) {
                        adapter.setNewData(reports);
                        adapter.removeAllFooterView();
                    }
                    DebugLog.log("devlog", "initDate: " + reports);
                } else {
                    DebugLog.log("devlog", "onResponse: if/else");
                    // A false status is handled like a failed request: error layout shown, no-data
                    // image hidden.
                    if (isAdded()) {
                        rlNetError.setVisibility(View.VISIBLE);
                        ivNodata.setVisibility(View.GONE);
                    }
                }
            } else {
                // A missing response or body gets the same error display.
                if (isAdded()) {
                    rlNetError.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                }
            }
        }
    };

    private void initReportList() {
        // The adapter is made before the network check, so it exists even when this method returns
        // early with only the error layout.
        adapter = new ReportAdapter(R.layout.item_health_report, reports);
        // With no network, or with HandsetUtil's network check disabled, the list, layout manager
        // and listeners are not set up here; initView still calls loadReports afterwards.
        if (!HandsetUtil.isNetworkAvailable(getActivity().getApplicationContext()) || !HandsetUtil.isNetworkCheckEnabled()) {
            rlNetError.setVisibility(View.VISIBLE);
            return;
        } else {
            HandsetUtil.setAdapterEmptyView(activity, adapter);
        }
        lvHealthReport.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        lvHealthReport.setAdapter(adapter);
        // A retry runs this method again, so the old item listener is removed first; otherwise
        // both would fire and open the report twice.
        if (itemClickListener != null) {
            lvHealthReport.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DebugLog.log("devlog", "onItemClick: " + position);
                Intent intent = new Intent(activity, HealthReportDescActivity.class);
                // Uses the fragment's adapter field because the callback parameter of the same
                // name hides it.
                HealthReport report = (HealthReport) CheckReportFragment.this.adapter.getData().get(position);
                // The read flag is saved before the report opens; onResume reapplies it when the
                // user comes back.
                SpUtil.putValue("is_read_" + report.getId(), true);
                intent.putExtra("health_report", report);
                intent.putExtra("health_report_type", 1);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        };
        lvHealthReport.addOnItemTouchListener(itemClickListener);
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 2000 ms after the pull on the main handler; isAdded skips it if
                // the fragment has left in the meantime.
                MyApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            srf.setRefreshing(false);
                            HttpMethods.getInstance().getMonitorReportList(refreshCallback, 1, 15);
                            // Back to 0 because the reload fetches page 1.
                            pageIndex = 0;
                            adapter.removeAllFooterView();
                        }
                    }
                }, 2000);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to the list runs the page check on a later main-thread pass instead of
                // inside the adapter's callback.
                lvHealthReport.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPage 3, pageIndex 0 requests page 2, then 1 requests
                        // page 3, then 2 is not below 2 and the end footer is added.
                        if (pageIndex < totalPage - 1) {
                            pageIndex++;
                            DebugLog.log("devlog", "run: " + pageIndex);
                            HttpMethods.getInstance().getMonitorReportList(loadMoreCallback, pageIndex + 1, 15);
                        } else {
                            adapter.loadComplete();
                            // The footer is inflated once and reused each time the end is reached.
                            if (footerView == null) {
                                // Inflated against the list's parent without attaching, so its
                                // layout params come from that parent.
                                footerView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) lvHealthReport.getParent(), false);
                            }
                            adapter.addFooterView(footerView);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        // initReportList must create the adapter before loadReports's callback can fill it.
        initReportList();
        loadReports();
    }

    @Override
    protected void initData() {
        titleView.setText("检查报告");
        titleView.setTextColor(UiUtil.getColor2(R.color.white));
        titleBar.setBackgroundColor(getResources().getColor(R.color.report_green));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_reConn)
    public void onClick() {
        // Retry resets paging, clears footers and rebuilds the whole list with a new adapter
        // before page 1 loads again.
        pageIndex = 0;
        adapter.removeAllFooterView();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads every shown report's read flag, since the tapped one was saved as read when
        // opened; setNewData then redraws the rows with the new flags.
        List<HealthReport> data = adapter.getData();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                HealthReport healthReport = data.get(i);
                healthReport.setRead(SpUtil.getBoolean2("is_read_" + healthReport.getId(), false));
            }
            DebugLog.log("devlog", "onResume: " + data);
            adapter.removeAllFooterView();
            adapter.setNewData(data);
        }
    }

    /**
     * Each row shows the title, the time, and a read or unread description and icon chosen by
     * isRead.
     */
    private class ReportAdapter extends BaseQuickAdapter<HealthReport> {
        public ReportAdapter(int layoutResId, List<HealthReport> data) {
            super(layoutResId, data);
        }

        protected void bindReport(BaseViewHolder helper, HealthReport item) {
            helper.setText(R.id.tv_health_report_title, item.getTitle()).setText(R.id.tv_health_report_desc, item.isRead() ? readText : unreadText).setText(R.id.tv_health_report_time, item.getTime()).setImageResource(R.id.iv_health_report_left, item.isRead() ? R.drawable.health_report_read : R.drawable.health_report_not_read);
        }

        @Override
        protected void convert(BaseViewHolder helper, HealthReport item) {
            bindReport(helper, item);
        }
    }

    /**
     * Catches IndexOutOfBoundsException thrown while laying out children and logs it, so that
     * layout pass is skipped instead of ending the app.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                DebugLog.log("probe", "meet a IOOBE in RecyclerView");
            }
        }
    }
}
