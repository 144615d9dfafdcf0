/*
 * Shows a paged list of a doctor's orders, fetched ten at a time. onViewCreated calls reload,
 * where setupList sets up pull-to-refresh, the layout, item clicks, the adapter and load-more, and
 * then requestFirstPage fetches page 1 into firstPageCallback. Reaching the end of the list raises
 * currentPage and fetches the next page into loadMoreCallback, which appends to the adapter or
 * steps the page back on failure. Pull-to-refresh and the reconnect button both reset currentPage
 * and fetch page 1 again. Both callbacks share currentPage, totalPages and the adapter.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.OrderDescActivity;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.OrderListBean;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.StatusUtil;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 医生的数据列表
 */

public class DocOrderListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @Bind(R.id.srl_loading)
    SwipeRefreshLayout srlLoading;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    /**
     * The "no more data" footer is inflated once and reused each time the last page is reached.
     */
    private View footerView;
    /**
     * Kept so setupList can remove the previous listener before adding a new one, so a reload does
     * not stack click handlers.
     */
    private RecyclerView.OnItemTouchListener itemTouchListener;
    /**
     * Zero-based count of pages loaded after the first; the server page requested next is
     * currentPage + 1.
     */
    private int currentPage;
    private List<OrderListBean.ListBean> listData;
    /**
     * Set only by a successful first-page response; load-more compares currentPage against it.
     */
    public int totalPages;
    /**
     * Created with no data, before any view exists; the same adapter instance is reused across
     * reloads.
     */
    private OrderListAdapter adapter = new OrderListAdapter(null);
    private Callback<ResponseBody> firstPageCallback = new Callback<ResponseBody>() {

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A response can arrive after the fragment is removed, so every view access is
            // guarded; the loading overlay is hidden whatever the outcome.
            if (isAdded()) {
                layoutLoading.setVisibility(View.GONE);
            }
            if (response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {
                    OrderListBean orderListBean = JSON.parseObject(httpResponse.getResult(), OrderListBean.class);
                    totalPages = orderListBean.getTotalPage();
                    listData = orderListBean.getList();
                    // An empty first page shows the no-data image and returns without touching the
                    // adapter.
                    if (listData == null || listData.size() == 0) {
                        if (isAdded()) {
                            rlNetError.setVisibility(View.GONE);
                            ivNodata.setVisibility(View.VISIBLE);
                        }
                        return;
                    } else {
                        Log.d("DocOrderListFragment", "mListData.size():" + listData.size());
                        if (isAdded()) {
                            rlNetError.setVisibility(View.GONE);
                            ivNodata.setVisibility(View.GONE);
                            // setNewData replaces the list shown; removing the footers drops a "no
                            // more" footer left from an earlier scroll.
                            adapter.setNewData(listData);
                            adapter.removeAllFooterView();
                        }
                    }
                } else {
                    // A false status is shown the same way as an HTTP error: error panel on,
                    // no-data image off.
                    if (isAdded()) {
                        rlNetError.setVisibility(View.VISIBLE);
                        ivNodata.setVisibility(View.GONE);
                    }
                }
            } else {
                if (isAdded()) {
                    rlNetError.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (isAdded()) {
                layoutLoading.setVisibility(View.GONE);
                rlNetError.setVisibility(View.VISIBLE);
                ivNodata.setVisibility(View.GONE);
            }
        }
    };
    private Callback<ResponseBody> loadMoreCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Unsuccessful responses and failures step the page back and show the load-failed
            // footer.
            if (response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {
                    OrderListBean orderListBean = JSON.parseObject(httpResponse.getResult(), OrderListBean.class);
                    // listData now holds only this page, while the adapter keeps the full
                    // accumulated list.
                    listData = orderListBean.getList();
                    if (isAdded()) {
                        adapter.addData(listData);
                        adapter.removeAllFooterView();
                    }
                } else {
                    onFailure(call, null);
                }
            } else {
                onFailure(call, null);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Stepping back makes the next load-more request the same page again. For example,
            // currentPage 1 becomes 2 when page 3 is requested; a failure returns it to 1, so the
            // retry asks for page 3 again.
            currentPage--;
            adapter.showLoadMoreFailedView();
        }
    };

    private void reload() {
        setupList();
        requestFirstPage();
    }

    private void requestFirstPage() {
        // The first page is always server page 1 with ten items, whatever currentPage holds.
        HttpMethods.getInstance().findHistoryDoctorOrder(firstPageCallback, 1, 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached; the fragment
        // manager adds it.
        View view = inflater.inflate(R.layout.fragment_doctor_order_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void setupList() {
        // With no network, or with network checking disabled, only the error panel is shown and
        // list setup is skipped, yet reload still sends the first-page request after this returns.
        if (!HandsetUtil.isNetworkAvailable(getActivity().getApplicationContext()) || !HandsetUtil.isNetworkCheckEnabled()) {
            rlNetError.setVisibility(View.VISIBLE);
            return;
        } else {
            srlLoading.setOnRefreshListener(this);//下拉刷新
            // A single-column vertical staggered grid shows the orders as a plain vertical list.
            rvOrderList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            layoutLoading.setVisibility(View.VISIBLE);
            rvOrderList.removeOnItemTouchListener(itemTouchListener);
            itemTouchListener = new OnItemClickListener() {

                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the fragment's adapter field rather than the callback parameter of the
                    // same name; position indexes that adapter's data.
                    List data = DocOrderListFragment.this.adapter.getData();
                    Intent intent = new Intent(getContext(), OrderDescActivity.class);
                    intent.putExtra("order_id", ((OrderListBean.ListBean) data.get(position)).getId());
                    // Every item opens the detail screen with fixed origin 0, type 99 and the
                    // community-doctor label; only the order id varies.
                    intent.putExtra("order_id_from", 0);
                    intent.putExtra("order_type", 99);
                    intent.putExtra("order_name", "社区医生订单");
                    startActivity(intent);
                }
            };
            rvOrderList.addOnItemTouchListener(itemTouchListener);
            rvOrderList.setAdapter(adapter);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posted to the list's message queue so adapter changes happen after the
                    // callback that asked for more has returned.
                    rvOrderList.post(new Runnable() {
                        @Override
                        public void run() {
                            //上拉加载更多
                            if (currentPage < totalPages - 1) {
                                currentPage++;

                                HttpMethods.getInstance().findHistoryDoctorOrder(loadMoreCallback,
                                        currentPage + 1, 10);
                            } else {
                                adapter.loadComplete();
                                if (footerView == null) {
                                    // Inflated with the list's parent only for layout params,
                                    // without attaching it.
                                    footerView = getActivity().getLayoutInflater().inflate(R.layout.not_loading,
                                            (ViewGroup) rvOrderList.getParent(), false);
                                }
                                adapter.addFooterView(footerView);
                            }
                        }
                    });
                }
            });
        }
    }

    private class OrderListAdapter extends BaseQuickAdapter {
        public OrderListAdapter(List<OrderListBean.ListBean> data) {
            super(R.layout.layout_order_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (OrderListBean.ListBean) item);
        }

        protected void bindItem(BaseViewHolder helper, final OrderListBean.ListBean item) {
            String pickUsername = item.getPickusername();
            // getPickusername() must not return null, or isEmpty() throws and the row fails to
            // bind.
            boolean isEmpty = pickUsername.isEmpty();
            helper.setText(R.id.tv_task_type_name, "社区医生订单");
            helper.setText(R.id.tv_pick_user_name, "接单人员:" + (isEmpty ? "" : pickUsername));

            helper.setText(R.id.tv_service_time_desc, item.getServicetime());

            int status = item.getStatus();
            // The numeric status is mapped to its display text by StatusUtil.
            String statusText = StatusUtil.getOrderStatusText(status);
            helper.setText(R.id.tv_order_status, statusText);
            // Name and phone come from application-wide static values, so every row shows the same
            // user.
            helper.setText(R.id.tv_user_name, "用户姓名:" + MyApplication.realName);
            helper.setText(R.id.tv_user_tel_phone, "联系电话:" + MyApplication.userPhone);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    /**
     * 下拉刷新重新加载页面数据
     */
    @Override
    public void onRefresh() {
        // The request is sent only after a two-second delay, and the spinner stops as soon as it
        // is sent, not when the response arrives.
        MyApplication.mainHandler.postDelayed(new Runnable() {
            //下拉刷新，只显示第一页
            @Override
            public void run() {
                requestFirstPage();
                // The view may be destroyed during the delay, which nulls the field.
                if (srlLoading != null) {
                    srlLoading.setRefreshing(false);
                }
                // Reset because the first-page response replaces all data through setNewData, so
                // paging starts again from page 2.
                currentPage = 0;
                adapter.removeAllFooterView();
            }
        }, 2000);
    }

    @OnClick(R.id.btn_reConn)
    public void onClick() {
        // Resets paging and runs the full setup again, which also repeats the network check.
        currentPage = 0;
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the network callbacks check isAdded() before touching them.
        ButterKnife.unbind(this);
    }
}
