/*
 * Lists doctor studios from getCDoctorList, ten per page, filtered by the keyword given to search.
 * onCreateView inflates the layout once and binds the views, and onViewCreated builds the adapter
 * and listeners. search and pull-to-refresh both fetch page 1 into refreshCallback, which replaces
 * the rows and sets totalPage, while reaching the list end asks for the next page into
 * loadMoreCallback, which appends. Tapping a row opens DoctorDescAct with that studio. Nothing in
 * this class loads data until search is called or the user pulls to refresh.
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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.DoctorDescAct;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.CDocStudio;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommStudioFm extends Fragment {
    /**
     * Log tag used by this fragment's debug output.
     */
    public String tag = "CommStudioFm";
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @Bind(R.id.srf)
    SwipeRefreshLayout srf;
    /**
     * Kept across view recreation, so the layout is inflated only once and later views reuse it.
     */
    private View rootView;
    /**
     * Holds the last parsed page from either callback, not the full list.
     */
    private List<CDocStudio> studios;
    private StudioAdapter adapter;
    private View footerView;
    public int totalPage;
    /**
     * Zero-based index of the last page loaded; the server page number is pageIndex + 1.
     */
    private int pageIndex;
    /**
     * Keyword from the last search call, reused by refresh and load-more so every page follows the
     * same filter; null until search runs.
     */
    private String keyword;

    private void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter starts with no data; rows arrive only through refreshCallback and
        // loadMoreCallback.
        adapter = new StudioAdapter(null);
        HandsetUtil.setAdapterEmptyView(getContext(), adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Reads from the fragment's adapter field because the callback parameter of the
                // same name hides it.
                CDocStudio doc = (CDocStudio) CommStudioFm.this.adapter.getItem(i);
                Intent intent = new Intent(MyApplication.appContext, DoctorDescAct.class);
                intent.putExtra("start_from", 3);
                intent.putExtra("info", doc);
                startActivity(intent);
            }
        });
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 2000 ms after the pull with the current keyword; pageIndex goes
                // back to 0 because page 1 is fetched.
                MyApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            srf.setRefreshing(false);
                            HttpMethods.getInstance().getCDoctorList(refreshCallback, 1, 10, keyword);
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
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPage 2, page 2 loads on the first request, and the
                        // end footer follows.
                        if (pageIndex < totalPage - 1) {
                            pageIndex++;
                            DebugLog.log(tag, "run: " + pageIndex);
                            HttpMethods.getInstance().getCDoctorList(loadMoreCallback, pageIndex + 1, 10, keyword);
                        } else {
                            adapter.loadComplete();
                            if (footerView == null) {
                                // Inflated once against the list's parent without attaching, then
                                // reused for each later end of list.
                                footerView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                            }
                            adapter.addFooterView(footerView);
                        }
                    }
                });
            }
        });
    }

    /**
     * Appends a following page; a network failure steps the page back and shows the retry footer.
     */
    private Callback<ResponseBody> loadMoreCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Undoes the increment made before the request, so the next load-more retries the same
            // page.
            pageIndex--;
            if (isAdded())
                adapter.showLoadMoreFailedView();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response != null && response.body() != null) {
                HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                DebugLog.log(tag, "onResponse: " + reslut);
                JSONObject jsonObject = JSON.parseObject(reslut.getResult());
                // A false status or a result that does not parse to an object leaves the list
                // unchanged.
                if (!reslut.isStatus() || jsonObject == null) {
                    return;
                }
                String datas = jsonObject.getString("list");
                studios = JSON.parseArray(datas, CDocStudio.class);
                if (studios == null || studios.size() == 0) {
                    return;
                }
                if (isAdded()) {
                    adapter.addData(studios);
                    adapter.removeAllFooterView();
                }
            }
        }
    };
    private Callback<ResponseBody> refreshCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Tests the bound field instead of isAdded; after onDestroyView unbinds, it is null
            // and nothing is shown.
            if (rlNodata != null)
                rlNodata.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response != null && response.body() != null) {
                HttpReslut reslut = HandsetUtil.parseHttpResult(response);
                DebugLog.log(tag, "onResponse: " + reslut);
                if (reslut.isStatus()) {
                    JSONObject jsonObject = JSON.parseObject(reslut.getResult());
                    if (jsonObject == null) {
                        if (isAdded())
                            rlNodata.setVisibility(View.VISIBLE);
                        return;
                    }
                    String datas = jsonObject.getString("list");
                    studios = JSON.parseArray(datas, CDocStudio.class);
                    if (studios == null || studios.size() == 0) {
                        // Zeroing totalPage makes the next load-more check 0 < -1 fail, so it goes
                        // straight to the end footer.
                        totalPage = 0;
                        if (isAdded()) {
                            rlNodata.setVisibility(View.VISIBLE);
                            adapter.setNewData(new ArrayList<CDocStudio>());
                        }
                        return;
                    }
                    // A non-empty page takes totalPage from the result.
                    totalPage = jsonObject.getIntValue("totalPage");
                    if (isAdded()) {
                        rlNodata.setVisibility(View.GONE);
                        adapter.setNewData(studios);
                        adapter.removeAllFooterView();
                    }
                } else {
                    if (isAdded())
                        rlNodata.setVisibility(View.VISIBLE);
                }
            } else {
                // A missing response or body shows the no-data layout, with the same null guard as
                // onFailure.
                if (rlNodata != null)
                    rlNodata.setVisibility(View.VISIBLE);
            }
        }
    };

    // Starts a new search and loads its first page
    public void search(String keyword) {
        this.keyword = keyword;
        // Stored first so that later refreshes and load-more pages reuse the same filter.
        HttpMethods.getInstance().getCDoctorList(refreshCallback, 1, 10, keyword);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_studio, null);
        }
        // Binds on every call because onDestroyView unbinds the fields while rootView is kept.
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
        // Runs after binding so the views exist; a new adapter and listeners are built each time
        // the view is created.
        initData();
    }

    private class StudioAdapter extends BaseQuickAdapter<CDocStudio> {
        public StudioAdapter(List<CDocStudio> data) {
            super(R.layout.item_comm, data);
        }

        protected void bindStudio(BaseViewHolder helper, CDocStudio item) {
            // The name shows realname followed by title in parentheses; the unit text goes in its
            // own view.
            helper.setText(R.id.tv_name, item.getRealname() + "(" + item.getTitle() + ")").setText(R.id.tv_uint, item.getUnit());
            ImageView imageView = (ImageView) helper.getView(R.id.iv_pic);
            // A row with a head picture URL loads it with Picasso, showing the default doctor
            // image until it arrives; a row without one shows that default image directly.
            if (!TextUtils.isEmpty(item.getHeadpic())) {
                Picasso.with(CommStudioFm.this.getContext()).load(item.getHeadpic()).placeholder(R.mipmap.pic_comm_doc).into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.pic_comm_doc);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, CDocStudio item) {
            bindStudio(helper, item);
        }
    }
}
