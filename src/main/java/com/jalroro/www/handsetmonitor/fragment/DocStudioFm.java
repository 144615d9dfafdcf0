/*
 * Shows a paged, searchable list of doctor studios and opens TeamDescAct for a tapped item. After
 * onCreateView binds the cached root view, onViewCreated runs initViews, which sets up the
 * adapter, click handling, refresh and load-more. First-page loads from refresh and search go
 * through dataCallback, which replaces the list or shows the no-data view. Load-more requests go
 * through loadMoreCallback, which appends. The callbacks and the load-more runnable share
 * currentPage, totalPages, keyword and studios, and the callbacks check isAdded before touching
 * views because responses can arrive after the fragment is detached.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.TeamDescAct;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.DocStudio;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists doctor studios from findDoctorTeamList in pages of 10 items, with pull-to-refresh,
 * load-more, and an optional search keyword.
 */
public class DocStudioFm extends Fragment {
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.srf)
    SwipeRefreshLayout srf;
    @Bind(R.id.rl_nodata)
    RelativeLayout rlNodata;//无数据视图

    /**
     * Zero-based index of the last page shown; load-more asks the server for page currentPage + 1,
     * so 0 means only page 1 is loaded.
     */
    private int currentPage;
    /**
     * Page count that ends load-more; this class only reads it, so while it is 1 or less every
     * load-more attempt shows the no-more footer instead of fetching.
     */
    public int totalPages;
    /**
     * Inflated at the first end of list and reused, so repeated load-more attempts add the same
     * footer view rather than new copies.
     */
    private View noMoreView;//所有医生数据已加载完毕视图
    private DocStudioAdapter adapter;
    /**
     * Holds the last parsed page from either callback; each successful parse overwrites it before
     * it is handed to the adapter.
     */
    private List<DocStudio> studios;
    public String TAG = "DocStudioFm";
    //搜索关键字
    private String keyword;
    /**
     * Kept across view recreation so onCreateView returns the same tree, which is why initViews
     * must cope with running again on the same RecyclerView.
     */
    private View rootView;
    private OnItemClickListener itemClickListener;

    private void init() {
        initViews();
    }

    /**
     * Runs on every onViewCreated; the adapter starts with no data and is filled only by the
     * callbacks.
     */
    private void initViews() {
        //实例化适配器
        adapter = new DocStudioAdapter(null);
        HandsetUtil.setAdapterEmptyView(getContext(), adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Because rootView and its RecyclerView are reused, a listener from an earlier view
        // creation may still be attached; removing it first keeps one tap from starting
        // TeamDescAct twice.
        if (itemClickListener != null) {
            mRecyclerView.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter named adapter shadows the field, so the item is read from this
                // fragment's adapter explicitly.
                DocStudio item = (DocStudio) DocStudioFm.this.adapter.getItem(position);
                Intent it = new Intent(MyApplication.appContext, TeamDescAct.class);
                it.putExtra("start_from", 2);
                it.putExtra("info", item);
                startActivity(it);
            }
        };
        mRecyclerView.addOnItemTouchListener(itemClickListener);
        //刷新操作
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 2000 ms after the pull gesture, and the spinner is stopped
                // before the request is sent rather than when it answers.
                MyApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delay can outlive the fragment, so a detached fragment skips the
                        // reload entirely.
                        if (!isAdded()) return;
                        srf.setRefreshing(false);
                        HttpMethods.getInstance().findDoctorTeamList(dataCallback, 1, 10, keyword);
                        //将页数置零
                        currentPage = 0;
                        //刷新的时候就移除所有的没有更多数据提示
                        adapter.removeAllFooterView();
                    }
                }, 2000);
            }
        });
        //支持上拉加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example with totalPages 3: from currentPage 0 the first load-more moves
                        // to 1 and requests page 2, the next moves to 2 and requests page 3, and a
                        // third finds 2 < 2 false and shows the footer.
                        if (currentPage < totalPages - 1) {//当前页不是最后一页
                            //默认请求下一页加10条数据的数据
                            currentPage++;
                            DebugLog.log(TAG, "run: " + currentPage);
                            HttpMethods.getInstance().findDoctorTeamList(loadMoreCallback, currentPage + 1, 10, keyword);
                        } else {
                            //首先加载完成
                            adapter.loadComplete();
                            if (noMoreView == null) {
                                //只有当该视图为null时才会填充他,使其仅显示一个实例化过的视图就行.
                                noMoreView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                            }
                            // loadComplete ends the current load-more state before the footer is
                            // added; a later refresh removes the footer again.
                            adapter.addFooterView(noMoreView);
                        }
                    }
                });
            }
        });
    }

    //加载更多的回调
    private Callback<ResponseBody> loadMoreCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Appends one page: a missing body, a null parse result or an empty list returns
            // without touching the adapter.
            if (response != null && response.body() != null) {
                HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                DebugLog.log(TAG, "onResponse: " + reslut);
                JSONObject jo = reslut == null ? null : JSON.parseObject(reslut.getResult());
                if (jo == null) return;
                String s = jo.getString("list");
                studios = JSON.parseArray(s, DocStudio.class);
                if (studios == null || studios.size() == 0) return;
                if (!isAdded()) return;
                // Clears any no-more footer left from an earlier end of list before the new items
                // are appended.
                adapter.removeAllFooterView();
                adapter.addData(studios);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Undoes the increment made before the request so a retry asks for the same page; a
            // failed request for page 3 leaves currentPage at 1 and the next attempt requests page
            // 3 again.
            currentPage--;
            if (!isAdded() || adapter == null) return;
            adapter.showLoadMoreFailedView();
        }
    };

    //数据来源回调
    private Callback<ResponseBody> dataCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Replaces the whole list with page 1: a missing body, a false status, a null result
            // object or an empty list each show rlNodata and leave the existing items in place.
            if (response == null || response.body() == null) {
                // rlNodata is null after onDestroyView unbinds the views, so it is checked here as
                // well as isAdded.
                if (!isAdded() || rlNodata == null) return;
                rlNodata.setVisibility(View.VISIBLE);
                return;
            }
            HttpReslut reslut = HandsetUtil.parseHttpResult(response);
            if (reslut.isStatus()) {
                DebugLog.log(TAG, "onResponse: " + reslut);
                JSONObject jo = JSON.parseObject(reslut.getResult());
                if (jo == null) {
                    if (!isAdded()) return;
                    rlNodata.setVisibility(View.VISIBLE);
                    return;
                }
                String s = jo.getString("list");
                studios = JSON.parseArray(s, DocStudio.class);
                if (studios == null || studios.size() == 0) {
                    //显示无数据视图
                    if (!isAdded()) return;
                    rlNodata.setVisibility(View.VISIBLE);
                    return;
                }
                if (!isAdded()) return;
                //隐藏无数据视图
                rlNodata.setVisibility(View.GONE);
                // setNewData replaces rather than appends, and footers are cleared because a fresh
                // first page may have more pages after it.
                adapter.setNewData(studios);
                adapter.removeAllFooterView();
            } else {
                if (!isAdded()) return;
                rlNodata.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (!isAdded() || rlNodata == null) return;
            rlNodata.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Stores the keyword so later refresh and load-more requests filter the same way, then loads
     * page 1 through dataCallback, replacing the list.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        HttpMethods.getInstance().findDoctorTeamList(dataCallback, 1, 10, keyword);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once with no parent and returned again whenever the fragment's view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_studio, null);
        }
        // Binding runs each time because onDestroyView unbinds, which nulls the three view fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Renders each DocStudio with the item_studio layout; convert only casts the raw item for
     * bindItem.
     */
    private class DocStudioAdapter extends BaseQuickAdapter {
        public DocStudioAdapter(List<DocStudio> data) {
            super(R.layout.item_studio, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (DocStudio) item);

        }

        protected void bindItem(BaseViewHolder helper, DocStudio item) {
            // A fan count of 0 leaves the label empty; 12 shows as 医粉12人.
            helper.setText(R.id.tv_teamname, item.getTeamname())
                    .setText(R.id.tv_powdernumber, item.getPowdernumber() == 0 ? "" : "医粉" + item.getPowdernumber() + "人");

            ImageView iv = (ImageView) helper.getView(R.id.iv_pic);
            // A null or empty headpic shows the default picture directly; otherwise Picasso shows
            // that picture as a placeholder while loading the URL.
            if (!TextUtils.isEmpty(item.getHeadpic())) {
                Picasso.with(DocStudioFm.this.getContext()).load(item.getHeadpic()).placeholder(R.mipmap.pic_doc).into(iv);
            } else {
                iv.setImageResource(R.mipmap.pic_doc);
            }

            RatingBar rb = (RatingBar) helper.getView(R.id.rb);
            rb.setMax(5);
            // A 0.01 step lets a fractional star level such as 3.75 show as 3.75 of five stars
            // instead of being rounded to a coarser step.
            float stepSize = 0.01f;
            rb.setStepSize(stepSize);
            rb.setRating((float) item.getStarlevel());
        }
    }
}
