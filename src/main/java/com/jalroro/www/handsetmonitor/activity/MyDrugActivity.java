/*
 * Shows the patient's medication list as a paged RecyclerView with pull-to-refresh, load-more, tap
 * to view details and long-press delete. setupList checks the network, asks for page 1 with 15
 * rows through listCallback, and sets up the adapter and listeners. listCallback replaces the rows
 * and resets paging. The load-more listener advances currentPage, and loadMoreCallback appends the
 * page or rolls the index back. All callbacks share totalPage, currentPage and the adapter, and
 * they switch between the adapter's empty view and the two overlays, ivNodata and ivNetError.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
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
import com.jalroro.www.handsetmonitor.bean.DrugInfo;
import com.jalroro.www.handsetmonitor.bean.DrugItem;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDrugActivity extends BaseActivity {
    /**
     * Created with no rows; setupList attaches it to rcv, and the two list callbacks replace or
     * append its rows.
     */
    private DrugAdapter adapter = new DrugAdapter(null);
    private ArrayList<DrugInfo> drugInfos;
    /**
     * Page count from the last successful reply. While it stays 0, the load-more check 0 < -1
     * fails, so load-more finishes at once and shows the end footer.
     */
    private int totalPage;
    /**
     * Zero-based index of the last page loaded. Request page numbers are one higher, so index 0
     * matches the first request for page 1.
     */
    private int currentPage;
    /**
     * Stops a second item-touch listener from being added when the reconnect button runs setupList
     * again.
     */
    private boolean itemTouchListenerAdded;
    /**
     * 没有更多数据时显示的底部布局
     */
    private View notLoadingView;
    /**
     * Created on the main thread, so delayed refresh work posted here runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Milliseconds between the pull gesture and the reload request.
     */
    private int refreshDelay = 1000;

    /**
     * 上拉加载
     */
    protected Callback<ResponseBody> loadMoreCallback = new Callback<ResponseBody>() {

        // Steps back the increment made before the request, so the next load-more asks for the
        // same page again.
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            Log.d("MyDrugActivity", "Throwable:" + throwable);
            UiUtil.showToast("网络错误", false);
            currentPage--;
            // Shows the adapter's retry footer in place of the loading footer.
            adapter.showLoadMoreFailedView();
        }


        // Appends the next page to the end of the list and updates totalPage; paging state is
        // advanced by the load-more listener and stepped back here when the page fails to load.
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
            if (httpResponse.getStatus()) {// 请求成功
                JSONObject jsonObject = JSON.parseObject(httpResponse.getResult());
                String listJson = jsonObject.getString("list");
                // totalPage is read again from every page, so a changed total affects the next
                // load-more check.
                totalPage = jsonObject.getIntValue("totalPage");
                drugInfos = (ArrayList<DrugInfo>) JSON.parseArray(listJson, DrugInfo.class);
                adapter.addData(drugInfos);
            } else {
                // A reply whose status is false is handled like a network failure: the index is
                // rolled back and the retry footer is shown.
                currentPage--;
                adapter.showLoadMoreFailedView();
            }
        }
    };

    /**
     * Handles a full load of page 1. On success it replaces the adapter rows and resets paging;
     * otherwise it shows one of the overlays.
     */
    protected Callback<ResponseBody> listCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A null response or body skips parsing and only shows the network-error overlay,
            // leaving ivNodata as it was.
            if (response != null && response.body() != null) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {// 请求成功
                    JSONObject jsonObject = JSON.parseObject(httpResponse.getResult());
                    String listJson = jsonObject.getString("list");
                    DebugLog.log("MyDrugActivity", "onResponse: listJson" + listJson);
                    totalPage = jsonObject.getIntValue("totalPage");
                    drugInfos = (ArrayList<DrugInfo>) JSON.parseArray(listJson, DrugInfo.class);
                    DebugLog.log("MyDrugActivity", "mCallBack : mDrugInfos: " + drugInfos);

                    // An empty first page hides the adapter's empty view and shows ivNodata.
                    // setNewData is not called here, so the adapter keeps whatever rows it had
                    // before.
                    if (drugInfos.size() == 0) {// 数据为空
                        adapter.getEmptyView().setVisibility(View.GONE);
                        ivNodata.setVisibility(View.VISIBLE);
                        ivNetError.setVisibility(View.GONE);
                    } else {
                        ivNetError.setVisibility(View.GONE);
                        ivNodata.setVisibility(View.GONE);
                        // setNewData swaps in the fresh rows, so a refresh never stacks pages.
                        // Paging restarts at index 0, and the end footer from an earlier run is
                        // removed so load-more can work again.
                        adapter.setNewData(drugInfos);
                        currentPage = 0;
                        adapter.removeAllFooterView();
                    }
                } else {// 请求失败
                    adapter.getEmptyView().setVisibility(View.GONE);
                    ivNetError.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                }
            } else {
                ivNetError.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            Log.d("MyDrugActivity", "Throwable:" + throwable);
            // Null-checked because setupList sends this request before it attaches the empty view.
            if (adapter.getEmptyView() != null)
                adapter.getEmptyView().setVisibility(View.GONE);
            ivNetError.setVisibility(View.VISIBLE);
            ivNodata.setVisibility(View.GONE);
        }
    };

    @Bind(R.id.rl_net_error)
    RelativeLayout ivNetError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_drug);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        initTitleBar();
        setupList();
    }

    private void setupList() {
        // No connection, or the network check switched off, sends the screen straight to the error
        // overlay and skips the adapter and listener setup; the reconnect button runs this method
        // again.
        if (!HandsetUtil.isNetworkAvailable(getApplicationContext())
                || !HandsetUtil.isNetworkCheckEnabled()) {// 检查网络是否可用
            ivNetError.setVisibility(View.VISIBLE);
            return;
        }
        // Page 1 with 15 rows; refresh, reconnect and onActivityResult use the same numbers, and
        // load-more keeps the same page size.
        HttpMethods.getInstance().findPatientMedical(listCallback, 1, 15);
        // The empty view is sized to fill the list area while there are no rows; callbacks hide it
        // whenever they show an overlay.
        View view = View.inflate(context, R.layout.view_empty, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        adapter.isFirstOnly(false);
        adapter.setEmptyView(view);
        // The layout manager and adapter are set again on each run, which is why this is safe to
        // repeat from the reconnect button.
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter);

        spr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is sent after refreshDelay, and the spinner stops as soon as it is
                // sent rather than when the reply arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpMethods.getInstance().findPatientMedical(listCallback, 1, 15);
                        adapter.removeAllFooterView();
                        spr.setRefreshing(false);
                        // Paging resets here as well as in listCallback, so a load-more that fires
                        // before the reply starts from index 0.
                        currentPage = 0;
                    }
                }, refreshDelay);

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to rcv runs the paging check in a later pass of the main loop, outside
                // the adapter's own load-more callback.
                rcv.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPage 3, indexes 0 and 1 become requests for pages 2
                        // and 3. At index 2 the check 2 < 2 fails and loading ends.
                        if (currentPage < totalPage - 1) {// 还有更多数据供加载
                            currentPage++;
                            DebugLog.log("MyDrugActivity", "run: " + currentPage);
                            HttpMethods.getInstance().findPatientMedical(loadMoreCallback, currentPage + 1, 15);
                        } else {
                            // loadComplete stops further load-more calls; the end footer is
                            // inflated once and reused, and removeAllFooterView on reload detaches
                            // it so it can be added again.
                            adapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rcv.getParent(), false);
                            }
                            adapter.addFooterView(notLoadingView);
                        }
                    }
                });
            }
        });
        // The refresh and load-more setters above replace any earlier listener, but touch
        // listeners accumulate, so this one is added only once.
        if (itemTouchListenerAdded) {
            return;
        }
        itemTouchListenerAdded = true;
        // A RecyclerView touch listener from the adapter library that reports taps and long
        // presses by adapter position.
        rcv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(context, MyDrugDetailActivity.class);
                // The tapped row goes to the detail screen as a Parcelable extra under the key
                // that screen reads. Request code 1 makes onActivityResult reload the list when it
                // returns.
                DrugInfo drug = (DrugInfo) adapter.getItem(i);
                DebugLog.log(TAG, "SimpleOnItemClick: " + drug);
                intent.putExtra("drugInfo", drug);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                super.onItemLongClick(baseQuickAdapter, view, i);
                final BaseQuickAdapter adapter = baseQuickAdapter;
                // A menu with a single entry, so index 0 is the delete action.
                new AlertDialog.Builder(context)
                        .setItems(new CharSequence[]{"删除"}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    // 删除
                                    case 0:
                                        DrugInfo drugInfo = (DrugInfo) adapter.getItem(i);
                                        // Delete is sent by the drug's id. The row at position i,
                                        // captured when the menu opened, is removed once a reply
                                        // with a body arrives, and the server's message is shown
                                        // as a toast.
                                        HttpMethods.getInstance().deletePatientMedical(new Callback<ResponseBody>() {

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                                // A failed delete leaves the row in place.
                                                UiUtil.showToast("请检查网络", false);
                                            }

                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                                if (response == null || response.body() == null) ;
                                                else {
                                                    HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);

                                                    // Removing from the backing list and then notifying
                                                    // that one position animates the row out without
                                                    // rebinding the others.
                                                    MyDrugActivity.this.adapter.getData().remove(i);
                                                    MyDrugActivity.this.adapter.notifyItemRemoved(i);
                                                    UiUtil.showToast(httpReslut.getMsg(), false);
                                                    // Once the last row is gone, ivNodata is shown over
                                                    // the empty list.
                                                    if (MyDrugActivity.this.adapter.getData() == null
                                                            || MyDrugActivity.this.adapter.getData().size() == 0)
                                                        ivNodata.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }, drugInfo.getId());
                                        break;
                                    default:
                                        break;
                                }
                                // The dialog is dismissed for any item index, including ones the
                                // switch ignores.
                                dialog.dismiss();
                            }
                        }).show();
            }

        });
    }

    private void initTitleBar() {
        tvTitle.setText("我的用药");
        ivTitleRight.setImageResource(R.drawable.title_add);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logoutType is "0", a toast is shown and no screen opens. Otherwise
                // AddDrugActivity opens in add mode with key_add 0 and request code 0, and its
                // return reloads the list.
                if (MyApplication.logoutType.equals("0")) {
                    UiUtil.showToast("该功能不对监护模式开放", false);
                } else {
                    UiUtil.showToast("添加", false);
                    Intent intent = new Intent(context, AddDrugActivity.class);
                    intent.putExtra("key_add", 0);
                    startActivityForResult(intent, 0);
                }
            }

        });
    }

    @Bind(R.id.iv_nodata)
    RelativeLayout ivNodata;

    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.spr)
    SwipeRefreshLayout spr;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Binds each DrugInfo to an item_drug_normal row. The record is first turned into a DrugItem,
     * and the four texts shown come from that form.
     */
    private class DrugAdapter extends BaseQuickAdapter {

        protected void bindItem(BaseViewHolder helper, DrugInfo item) {
            DrugItem drug = HandsetUtil.toDrugItem(item);
            helper.setText(R.id.tv_drug_name, drug.getDrugName());
            helper.setText(R.id.tv_eat_method, drug.getEatMethod());
            helper.setText(R.id.tv_eat_period, drug.getEatPeriod());
            helper.setText(R.id.tv_total_days, drug.getTotalDays());
        }

        public DrugAdapter(List<DrugInfo> data) {
            super(R.layout.item_drug_normal, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The raw adapter hands over Object, so this cast relies on the callbacks only ever
            // adding DrugInfo rows.
            bindItem(helper, (DrugInfo) item);
        }

    }

    /**
     * Bound to btn_reConn by the view binder. It resets paging and repeats the whole setup,
     * including the network check.
     */
    @OnClick(R.id.btn_reConn)
    public void onClick() {
        currentPage = 0;
        setupList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs for any request code or result code, including a cancelled add, and reloads page 1
     * through listCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //刷新内容
        HttpMethods.getInstance().findPatientMedical(listCallback, 1, 15);
    }
}
