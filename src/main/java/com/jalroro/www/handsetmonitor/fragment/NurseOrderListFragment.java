/*
 * Shows the user's history of nurse orders as a paged, pull-to-refresh list, ten per page from
 * findHistoryNurseOrder, and opens OrderDescActivity on tap. Every onViewCreated, and every tap on
 * the reconnect button, runs init. init builds a fresh adapter and its wiring in setupList, then
 * asks for page 1 through refreshCallback. refreshCallback replaces the rows, records totalPages
 * and chooses between the loading layout, the network-error panel and the no-data image;
 * loadMoreCallback appends later pages. currentPage is reset to 0 on refresh or reconnect, raised
 * before each next-page request and lowered again when that request fails.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.StatusUtil;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NurseOrderListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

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
     * Replaced on each init, so rows from earlier loads are dropped on reconnect.
     */
    private OrderListAdapter adapter;
    private List<OrderListBean.ListBean> orders;
    /**
     * Zero-based index of the last page requested; requests send it plus one, so index 0 means
     * page 1.
     */
    private int currentPage;
    /**
     * Taken from every successful first-page response, even one with an empty list.
     */
    public int totalPages;
    private View footerView;
    /**
     * Kept so the next setupList can remove it; without that, each reconnect would add another
     * listener and one tap would start the detail screen several times.
     */
    private OnItemClickListener orderClickListener;

    private void init() {
        setupList();
        // Runs even when setupList returned early on the network check, so page 1 is still
        // requested; refreshCallback then updates the panels, but the new adapter is not attached
        // to the list.
        fetchOrders();
    }

    private void fetchOrders() {
        HttpMethods.getInstance().findHistoryNurseOrder(refreshCallback, 1, 10);
    }

    private void setupList() {
        adapter = new OrderListAdapter(null);
        // Shows the network-error panel and skips all list wiring when either check returns false;
        // the refresh listener is not registered then either, so a pull triggers no reload until a
        // reconnect passes.
        if (!HandsetUtil.isNetworkAvailable(getActivity().getApplicationContext()) || !HandsetUtil.isNetworkCheckEnabled()) {
            rlNetError.setVisibility(View.VISIBLE);
            return;
        }
        srlLoading.setOnRefreshListener(this);
        // A single-span vertical staggered grid lays the rows out as one column.
        rvOrderList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Stays visible until a method of refreshCallback hides it.
        layoutLoading.setVisibility(View.VISIBLE);
        if (orderClickListener != null) {
            rvOrderList.removeOnItemTouchListener(orderClickListener);
        }
        orderClickListener = new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), OrderDescActivity.class);
                List<OrderListBean.ListBean> orders = NurseOrderListFragment.this.adapter.getData();
                // Reads the order from the adapter's current data at the tapped position and
                // passes its id and task type name, with order_id_from 0 and order_type 100.
                intent.putExtra("order_id", orders.get(position).getId());
                intent.putExtra("order_id_from", 0);
                intent.putExtra("order_type", 100);
                intent.putExtra("order_name", orders.get(position).getTasktypename());
                startActivity(intent);
            }
        };
        rvOrderList.addOnItemTouchListener(orderClickListener);
        rvOrderList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvOrderList.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same rule as in the team list: with totalPages 2, index 0 requests page
                        // 2 and index 1 shows the no-more footer.
                        if (currentPage < totalPages - 1) {
                            currentPage ++;
                            DebugLog.log("dev", "run: "+currentPage);
                            HttpMethods.getInstance().findHistoryNurseOrder(loadMoreCallback, currentPage + 1, 10);
                        } else {
                            adapter.loadComplete();
                            if(footerView == null) {
                                // Inflated once with the list's parent for layout params but not
                                // attached, then reused each time the end is reached.
                                footerView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) rvOrderList.getParent(), false);
                            }
                            adapter.addFooterView(footerView);
                        }
                    }
                });
            }
        });
    }

    private Callback<ResponseBody> refreshCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // The loading layout is hidden before the response is examined, whatever it holds.
            if(isAdded()) {
                layoutLoading.setVisibility(View.GONE);
            }
            // A non-2xx HTTP status and a false status in the body both show the network-error
            // panel.
            if(response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if(httpResponse.getStatus()) {
                    OrderListBean orderListBean = JSON.parseObject(httpResponse.getResult(), OrderListBean.class);
                    totalPages = orderListBean.getTotalPage();
                    orders = orderListBean.getList();
                    // A null or empty list shows the no-data image and leaves any existing rows in
                    // place.
                    if(orders == null || orders.size() == 0) {
                        if(isAdded()) {
                            rlNetError.setVisibility(View.GONE);
                            ivNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(isAdded()) {
                            rlNetError.setVisibility(View.GONE);
                            ivNodata.setVisibility(View.GONE);
                            // Replaces the rows and removes the no-more footer so paging can
                            // continue.
                            adapter.setNewData(orders);
                            adapter.removeAllFooterView();
                        }
                    }
                } else {
                    if(isAdded()) {
                        rlNetError.setVisibility(View.VISIBLE);
                        ivNodata.setVisibility(View.GONE);
                    }
                }
            } else {
                if(isAdded()) {
                    rlNetError.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A failed call is shown the same way as a network error.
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
            // A failed HTTP status or a false body status changes nothing here and leaves
            // currentPage raised.
            if (response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {
                    OrderListBean orderListBean = JSON.parseObject(httpResponse.getResult(), OrderListBean.class);
                    orders = orderListBean.getList();
                    if (isAdded()) {
                        adapter.addData(orders);
                        adapter.removeAllFooterView();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Undoes the increment made before the request, so a retry asks for the same page.
            currentPage --;
            if (isAdded()) {
                adapter.showLoadMoreFailedView();
            }
        }
    };

    @OnClick(R.id.btn_reConn)
    public void onClick() {
        // Resets paging before init rebuilds the adapter and asks for page 1 again.
        currentPage = 0;
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated fresh on every view creation, so onViewCreated always runs init against new
        // views.
        View view = inflater.inflate(R.layout.fragment_doctor_order_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        MyApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is null once onDestroyView has unbound it, so a refresh that fires
                // after the view is gone stops here.
                if (srlLoading == null) {
                    return;
                }
                fetchOrders();
                srlLoading.setRefreshing(false);
                // Resets paging so the next load-more asks for page 2.
                currentPage = 0;
                adapter.removeAllFooterView();
                srlLoading.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }


    private class OrderListAdapter extends BaseQuickAdapter {

        public OrderListAdapter(List<OrderListBean.ListBean> data) {
            super(R.layout.layout_order_item, data);
        }

        /**
         * The customer name and phone come from app-wide MyApplication values, so every row shows
         * the same ones rather than values from the order.
         */
        protected void bind(BaseViewHolder holder, OrderListBean.ListBean info) {
            String pickUserName = info.getPickusername();
            // A null or empty pick-up user shows the label with nothing after it.
            boolean isEmpty = pickUserName == null || pickUserName.isEmpty();
            holder.setText(R.id.tv_task_type_name, info.getTasktypename());
            holder.setText(R.id.tv_pick_user_name, "接单人员:" + (isEmpty ? "" : pickUserName));
            holder.setText(R.id.tv_service_time_desc, info.getServicetime());
            holder.setText(R.id.tv_order_status, StatusUtil.getOrderStatusText(info.getStatus()));
            holder.setText(R.id.tv_user_name, "用户姓名:" + MyApplication.realName);
            holder.setText(R.id.tv_user_tel_phone, "联系电话:" + MyApplication.userPhone);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bind(helper, (OrderListBean.ListBean) item);
        }
    }
}
