/*
 * Shows the user's PDF test reports as a paged list loaded over HTTP, 10 per page. Page 1 comes
 * through `firstPageCallback`, which also serves pull-to-refresh and reconnect. Pages after it
 * come through `loadMoreCallback` when the list reaches its end, tracked by the shared
 * `currentPage` and `totalPage`. Tapping a report opens its detail screen if the file already
 * exists under `reportDir`. Tapping the download icon asks for confirmation and then starts
 * `DownLoadService`. `setupList` needs the ButterKnife-bound views, so binding must come before
 * `init`.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.address.IndexListener;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.PdfReport;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.receiver.DownloadCompleteReceiver;
import com.jalroro.www.handsetmonitor.service.DownLoadService;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 检测报告列表页面
 */
public class PDFReportActivity extends BaseActivity {


    /**
     * These fields are filled by the generated binder during `ButterKnife.bind`, and cleared again
     * by its `unbind`.
     */
    @Bind(R.id.tv_title)
    TextView  tvTitle;
    @Bind(R.id.spr)
    SwipeRefreshLayout spr;
    @Bind(R.id.rcv)
    RecyclerView       rcv;
    @Bind(R.id.iv_nodata)
    ImageView          ivNodata;
    @Bind(R.id.rl_net_error)
    RelativeLayout     ivNetError;

    /**
     * Zero-based count of pages loaded beyond the first. The server's pages are one-based, so
     * load-more requests page `currentPage + 1`: with 0, page 1 is on screen and the next pull
     * asks for page 2.
     */
    private int currentPage;
    /**
     * Posts the refresh and load-more work to the queue of the thread that created the activity.
     */
    private Handler handler = new Handler();
    /**
     * Holds only the page parsed last; each callback overwrites it.
     */
    private ArrayList<PdfReport> pdfReports;
    /**
     * Taken from the latest response's `totalPage`. If the key is missing, `getIntValue` yields 0,
     * and then the load-more test `currentPage < -1` fails, so loading ends at once.
     */
    private int totalPage;

    /**
     * The "no more data" footer, inflated once on first need and reused after that.
     */
    private View                                 footerView;
    private OnItemClickListener                  itemClickListener;
    /**
     * Starts without data. `setNewData` replaces the rows on page 1, and `addData` appends rows
     * for later pages.
     */
    private ReportAdapter adapter     = new ReportAdapter(null);
    /**
     * Milliseconds to wait after a pull-down before asking for page 1 again.
     */
    private int            refreshDelay = 1000;
    /**
     * `isDownloaded` looks for files in this folder, which is the same place the download dialog
     * tells the user about.
     */
    private String         reportDir    =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath() + "/jalroro_report/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // Must run before `init`, because `showTitle` and `setupList` use the bound views.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        showTitle();
        setupList();
    }

    /**
     * Sends the tapped report to `DownLoadService` under the extra `"pdf"` and stores its position
     * as `"is_pdf"`. It also registers a listener on the receiver that redraws the row at the
     * reported index. On redraw, `bindReport` hides the download icon once the file exists.
     */
    private void downloadReport(int position) {
        Intent intent = new Intent(this, DownLoadService.class);
        PdfReport item = (PdfReport) adapter.getItem(position);
        intent.putExtra("pdf", item);
        SpUtil.putValue("is_pdf", position);
        DownloadCompleteReceiver.setIndexListener(new IndexListener() {
            @Override
            public void onIndexChanged(int index) {
                adapter.notifyItemChanged(index);
            }
        });
        startService(intent);
    }

    private void setupList() {
        // Without a network, or with checking disabled, only the error layout is shown. No adapter
        // or listeners are set up, and the reconnect button runs this method again.
        if (HandsetUtil.isNetworkAvailable(getApplicationContext()) &&
                HandsetUtil.isNetworkCheckEnabled()) {
            HttpMethods.getInstance().findReportpath(firstPageCallback, 1, 10);
            View view = View.inflate(context, R.layout.view_empty, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            view.setLayoutParams(lp);
            adapter.isFirstOnly(false);
            adapter.setEmptyView(view);
            rcv.setLayoutManager(new LinearLayoutManager(this));
            rcv.setAdapter(adapter);
            spr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // After the delay, it requests page 1, drops the footer and resets paging. The
                    // spinner stops here, before the response has arrived.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HttpMethods.getInstance().findReportpath(firstPageCallback, 1,
                                    10);
                            adapter.removeAllFooterView();
                            spr.setRefreshing(false);
                            currentPage = 0;
                        }
                    }, refreshDelay);
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posting runs the paging step on the next turn of the message loop, not
                    // inside the adapter's own callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With totalPage 3: pulls request page 2, then page 3, and at
                            // currentPage 2 loading ends.
                            if (currentPage < totalPage - 1) {
                                currentPage++;
                                DebugLog.log("MyDrugActivity", "run: " + currentPage);
                                HttpMethods.getInstance().findReportpath(loadMoreCallback,
                                        currentPage + 1, 10);
                            } else {
                                adapter.loadComplete();
                                // The footer is inflated against the list's parent for layout
                                // parameters only and is not attached there; `addFooterView` adds
                                // it to the list.
                                if (footerView == null)
                                    footerView = getLayoutInflater().inflate(R.layout.not_loading,
                                            (ViewGroup) rcv.getParent(), false);
                                adapter.addFooterView(footerView);
                            }
                        }
                    });
                }
            });
            // Reconnect calls `setupList` again, so the old touch listener is removed first to
            // keep each tap from being handled twice.
            if (itemClickListener != null) rcv.removeOnItemTouchListener(itemClickListener);
            rcv.addOnItemTouchListener(itemClickListener = new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int
                        position) {
                    // This is the activity's adapter field, the same object the list uses.
                    PdfReport item = (PdfReport) PDFReportActivity.this.adapter.getItem(position);
                    DebugLog.log(TAG, "SimpleOnItemClick: ");
                    // A row whose file is not yet in `reportDir` only gets a toast pointing to the
                    // download button. A row whose file exists opens `PDFDetailActivity` with the
                    // report.
                    if (!isDownloaded(item)) {
                        UiUtil.showToast("点击右边按钮进行下载", false);
                    } else {
                        Intent intent = new Intent(PDFReportActivity.this, PDFDetailActivity
                                .class);
                        intent.putExtra("pdf", item);
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View childView, final int
                        position) {
                    // Only `iv_down` is registered for child clicks, in `bindReport`.
                    switch (childView.getId()) {
                        case R.id.iv_down:
                            DebugLog.log(TAG, "onItemChildClick: ");
                            new AlertDialog.Builder(PDFReportActivity.this)
                                    .setTitle("下载检测报告")
                                    .setMessage("即将下载pdf检测报告,存放在/sd卡/Download/jalroro_report/文件夹下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int
                                                which) {
                                            // `downloadReport` looks the item up by position when
                                            // the user confirms, not when the dialog opened.
                                            downloadReport(position);
                                        }
                                    }).show();
                            break;
                    }
                }
            });
        } else {
            ivNetError.setVisibility(View.VISIBLE);
        }
    }

    private void showTitle() {
        tvTitle.setText("我的检测报告");
    }

    /**
     * Builds the local name as the text of `createtime` before its first space, then `"_"`, then
     * the last path segment of `reportpath`. For example, `"X 12:00"` with `"/f/r1.pdf"` gives
     * `"X_r1.pdf"`. A `createtime` with no space makes `substring(0, -1)` throw before the try is
     * reached. Exceptions inside the try count as not downloaded.
     */
    public boolean isDownloaded(PdfReport item) {
        String date = item.getCreatetime();
        date = date.substring(0, date.indexOf(" "));
        String reportpath = item.getReportpath();
        String pdfName = reportpath.substring(reportpath.lastIndexOf("/") + 1);
        boolean is_down = false;
        try {
            is_down = new File(reportDir, date + "_" + pdfName).exists();
        } catch (Exception e) {
        }
        return is_down;
    }

    /**
     * The downloaded state is not refreshed here; rows are redrawn through the receiver's index
     * listener or normal rebinding.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the raw `BaseQuickAdapter` type, so `convert` receives `Object` and casts it to
     * `PdfReport`.
     */
    private class ReportAdapter extends BaseQuickAdapter {

        public ReportAdapter(List<PdfReport> data) {
            super(R.layout.item_pdf, data);
        }

        /**
         * Shows the download icon only while the file is missing and registers it for child
         * clicks. The label is the same file name that `isDownloaded` checks.
         */
        protected  void bindReport(BaseViewHolder helper, PdfReport item) {
            helper.getView(R.id.iv_down).setVisibility(isDownloaded(item) ? View.GONE :
                    View.VISIBLE);
            helper.addOnClickListener(R.id.iv_down);
            String date = item.getCreatetime();
            date = date.substring(0, date.indexOf(" "));
            String reportpath = item.getReportpath();
            String pdfName = reportpath.substring(reportpath.lastIndexOf("/") + 1);
            helper.setText(R.id.tv, date + "_" + pdfName);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindReport(helper, (PdfReport) item);
        }
    }

    /**
     * Resets paging and rebuilds the list setup from scratch, which fetches page 1 again.
     */
    @OnClick(R.id.btn_reConn)
    public void onClick() {
        currentPage = 0;
        setupList();
    }

    //获取首页数据回调
    protected Callback<ResponseBody> firstPageCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A null response or body shows the error layout, but the adapter's empty view is left
            // as it is.
            if (response != null && response.body() != null) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {
                    JSONObject object = JSON.parseObject(httpResponse.getResult());
                    String list = object.getString("list");
                    totalPage = object.getIntValue("totalPage");
                    pdfReports = (ArrayList<PdfReport>) JSON.parseArray(list, PdfReport.class);
                    DebugLog.log("MyDrugActivity", "mCallBack : mDrugInfos: " + String.valueOf(pdfReports));
                    // An empty first page hides the adapter's empty view and shows the no-data
                    // image instead; the adapter's rows are not replaced.
                    if (pdfReports.size() == 0) {
                        adapter.getEmptyView().setVisibility(View.GONE);
                        ivNodata.setVisibility(View.VISIBLE);
                        ivNetError.setVisibility(View.GONE);
                    } else {
                        ivNetError.setVisibility(View.GONE);
                        ivNodata.setVisibility(View.GONE);
                        adapter.setNewData(pdfReports);
                        // A fresh first page resets paging, so the next pull requests page 2.
                        currentPage = 0;
                        adapter.removeAllFooterView();
                    }
                } else {
                    // A response whose status is false is shown like a network error.
                    adapter.getEmptyView().setVisibility(View.GONE);
                    ivNetError.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                }
            } else {
                ivNetError.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Log.d("MyDrugActivity", "Throwable:" + t);
            // A failed call shows the same layouts as a false status.
            adapter.getEmptyView().setVisibility(View.GONE);
            ivNetError.setVisibility(View.VISIBLE);
            ivNodata.setVisibility(View.GONE);
        }
    };

    /**
     * 上拉加载更多回调
     */
    protected Callback<ResponseBody> loadMoreCallback = new Callback<ResponseBody>() {


        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
            if (httpResponse.getStatus()) {
                JSONObject object = JSON.parseObject(httpResponse.getResult());
                String list = object.getString("list");
                // Keeps `totalPage` current, so the next pull compares against the latest count.
                totalPage = object.getIntValue("totalPage");
                pdfReports = (ArrayList<PdfReport>) JSON.parseArray(list, PdfReport.class);
                adapter.addData(pdfReports);
            } else {
                // Undoes the increment made before the request.
                currentPage--;
                adapter.showLoadMoreFailedView();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Log.d("MyDrugActivity", "Throwable:" + t);
            UiUtil.showToast("网络错误", false);
            currentPage--;
            adapter.showLoadMoreFailedView();
        }
    };

}
