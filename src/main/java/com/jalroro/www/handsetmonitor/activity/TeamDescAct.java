/*
 * Shows the members of one team in a RecyclerView that HttpMethods fills page by page: doctors
 * when the start_from extra is 2, nurses when it is 1. initialize reads the extras, builds the
 * matching adapter, then attaches listeners. It loads page 1 only when HandsetUtil reports the
 * network available and checking enabled; otherwise it shows the error panel, whose reconnect
 * button reloads. First-page callbacks replace the list and set pageCount; load-more callbacks
 * append. currentPage, the zero-based index of the last page requested, decides which page comes
 * next. Tapping a row opens DoctorDescAct with that member, enriched from the team.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.jalroro.www.handsetmonitor.bean.DocStudio;
import com.jalroro.www.handsetmonitor.bean.Doctor;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.Nurse;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.receiver.FinishReceiver;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 小组信息页面
 */
public class TeamDescAct extends BaseActivity {

    /**
     * Total pages from the first-page response's "totalPage". It is set only when that page has at
     * least one item; otherwise it keeps its earlier value, which is 0 at start. With 0 or 1, the
     * load-more check fails at once and the no-more footer is shown.
     */
    public int pageCount;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.srf)
    SwipeRefreshLayout srf;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    private String tag = "TeamDescAct";
    private BaseQuickAdapter adapter;
    private View notLoadingView;
    /**
     * Zero-based index of the latest page asked for: 0 means page 1 is loaded. Refresh and
     * reconnect reset it to 0, and a failed load-more decrements it.
     */
    private int currentPage;
    private FinishReceiver finishReceiver;
    private int startFrom;   //判断是医生还是护士: 2 医生, 1 护士
    /**
     * The team passed in the "info" extra. Its name fills the title, and its id, head picture and
     * level are used for requests and copied onto members.
     */
    private DocStudio teamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_desc);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        Intent intent = getIntent();
        // This is -1 when the extra is missing, which matches neither branch used below: no
        // adapter is built and no request is made.
        startFrom = intent.getIntExtra("start_from", -1);
        teamInfo = intent.getParcelableExtra("info");
        // Registered here and unregistered in onDestroy. The two must stay paired, since
        // unregisterReceiver throws for a receiver that is not registered.
        registerFinishReceiver();
        // Must run before setupListeners, which reads adapter to decide whether to attach
        // load-more.
        setupRecyclerView();
        setupListeners();
        // Both HandsetUtil checks must pass; otherwise only the error panel shows, and the
        // reconnect button is then the way to load.
        if (HandsetUtil.isNetworkAvailable(getApplicationContext()) && HandsetUtil.isNetworkCheckEnabled()) {
            loadTeamData();
        } else {
            rlNetError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the error panel and asks for page 1 with 10 items per page, sending the answer to the
     * first-page callback of the matching kind. For any other startFrom, only the panel is hidden.
     */
    private void loadTeamData() {
        rlNetError.setVisibility(View.GONE);
        if (startFrom == 2) {
            tvTitle.setText(teamInfo.getTeamname());
            HttpMethods.getInstance().findDoctorTeamDetails(doctorFirstPageCallback, teamInfo.getTeamid(), 1, 10);
        } else if (startFrom == 1) {
            tvTitle.setText(teamInfo.getTeamname());
            HttpMethods.getInstance().findNurseTeamDetails(nurseFirstPageCallback, teamInfo.getTeamid(), 1, 10);
        }
    }

    /**
     * recycleView设置
     */
    private void setupRecyclerView() {
        // Adapters start with no data; the first-page callback fills them through setNewData. Any
        // other startFrom returns before the RecyclerView gets a layout manager or adapter.
        if (startFrom == 2) {
            adapter = new DoctorAdapter(null);
        } else if (startFrom == 1) {
            adapter = new NurseAdapter(null);
        } else
            return;

        HandsetUtil.setAdapterEmptyView(context, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The position goes straight into adapter.getItem, and the item is cast to Doctor or Nurse
        // to match the adapter built above.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, DoctorDescAct.class);
                DebugLog.log(TAG, "SimpleOnItemClick: from " + startFrom);
                if (startFrom == 2) {
                    Doctor doctor = (Doctor) TeamDescAct.this.adapter.getItem(position);
                    // The team's head picture replaces the member's own only when the team has
                    // one, so an empty team picture leaves the member's picture in place.
                    if (!TextUtils.isEmpty(teamInfo.getHeadpic())) {
                        doctor.setHeadpic(teamInfo.getHeadpic());
                    }
                    doctor.setTeamid(teamInfo.getTeamid());
                    doctor.setLevelid(teamInfo.getLevelid());
                    // The same extra keys this activity reads are passed on, so DoctorDescAct
                    // receives the kind and the enriched member.
                    intent.putExtra("start_from", 2);
                    intent.putExtra("info", doctor);
                }else if (startFrom == 1) {
                    Nurse nurse = (Nurse) TeamDescAct.this.adapter.getItem(position);
                    if (!TextUtils.isEmpty(teamInfo.getHeadpic())) {
                        nurse.setHeadpic(teamInfo.getHeadpic());
                    }
                    // Nurses get only the team id; unlike doctors, no level id is copied.
                    nurse.teamid = teamInfo.getTeamid();
                    intent.putExtra("start_from", 1);
                    intent.putExtra("info", nurse);
                }else
                    return;
                // Reached only for startFrom 2 or 1; any other value returns above without opening
                // anything.
                startActivity(intent);
            }
        });
    }

    /**
     * 监听刷新与加载更多
     */
    private void setupListeners() {
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 2000 ms on the main handler before asking for page 1 again.
                // Any startFrom other than 2 goes to the nurse request.
                MyApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srf.setRefreshing(false);
                        if (startFrom == 2) {
                            HttpMethods.getInstance().findDoctorTeamDetails(doctorFirstPageCallback, teamInfo.getTeamid(), 1, 10);
                        }else {
                            HttpMethods.getInstance().findNurseTeamDetails(nurseFirstPageCallback, teamInfo.getTeamid(), 1, 10);
                        }
                        // Back to the state right after the first page; paging restarts at page 2.
                        currentPage = 0;
                        // Removing the no-more footer lets load-more trigger again after the
                        // reset.
                        adapter.removeAllFooterView();
                        srf.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // No adapter exists when startFrom was neither 1 nor 2, so only pull-to-refresh is wired
        // in that case.
        if (adapter == null) {
            return;
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The paging step runs later on the UI thread through the view's message queue,
                // not inside the adapter's callback.
                mRecyclerView.post(new Runnable() {  //将此方法交由mRecyclerView来管理
                    @Override
                    public void run() {
                        // With totalPage 3: the first call sets currentPage 1 and asks for page 2.
                        // The next sets 2 and asks for page 3. After that 2 < 2 fails and the "no
                        // more" footer is added.
                        if (currentPage < pageCount - 1) { //如果当前页小余总页数
                            // Incremented before the request, so the index already points at the
                            // page in flight; onLoadMoreFailed undoes it on failure. Example: with
                            // currentPage 1, page 2 is requested; if that fails, currentPage
                            // returns to 0 and the next load-more asks for page 2 again.
                            currentPage++;
                            DebugLog.log(tag, "run: " + currentPage);
                            if (startFrom == 2) {
                                HttpMethods.getInstance().findDoctorTeamDetails(doctorMoreCallback, teamInfo.getTeamid(), currentPage + 1, 10);
                            }else {
                                HttpMethods.getInstance().findNurseTeamDetails(nurseMoreCallback, teamInfo.getTeamid(), currentPage + 1, 10);
                            }
                        } else {
                            // Ends the adapter's load-more state before the no-more footer is
                            // added.
                            adapter.loadComplete();
                            if (notLoadingView == null) {  //防止多次new的做法
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                            }
                            adapter.addFooterView(notLoadingView);
                        }
                    }
                });

            }
        });
    }

    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter intentFilter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * Rolls currentPage back to the page before the failed one, so a retry asks for the same page,
     * and shows the adapter's failed-load view.
     */
    private void onLoadMoreFailed() {
        currentPage--;
        adapter.showLoadMoreFailedView();
    }

    /**
     * First-page handling for doctors: a failure or an empty body shows the error panel and hides
     * the no-data image. A false status leaves the screen unchanged.
     */
    private retrofit2.Callback<ResponseBody> doctorFirstPageCallback = new retrofit2.Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            rlNetError.setVisibility(View.VISIBLE);
            ivNodata.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response == null || response.body() == null) {
                rlNetError.setVisibility(View.VISIBLE);
                ivNodata.setVisibility(View.GONE);
                return;
            }
            HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
            DebugLog.log(tag, "onResponse: " + httpReslut);
            if (httpReslut.isStatus()) {
                // The result string is a JSON object whose "list" holds the page items and whose
                // "totalPage" holds the page count.
                JSONObject jsonObject = JSON.parseObject(httpReslut.getResult());
                List<Doctor> docList = JSON.parseArray(jsonObject.getString("list"), Doctor.class);

                // An empty first page shows the no-data image and leaves pageCount and the current
                // list as they were.
                if (docList == null || docList.size() == 0) {
                    ivNodata.setVisibility(View.VISIBLE);
                    rlNetError.setVisibility(View.GONE);
                    return;
                }

                pageCount = jsonObject.getIntValue("totalPage");
                ivNodata.setVisibility(View.GONE);
                rlNetError.setVisibility(View.GONE);

                // setNewData replaces any earlier items, which refresh and reconnect rely on.
                // Removing footers clears a no-more footer left from an earlier paging run.
                adapter.setNewData(docList);
                adapter.removeAllFooterView();
            }
        }
    };
    /**
     * Load-more handling for doctors: a failure, an empty body or a false status each roll the
     * page back through onLoadMoreFailed.
     */
    private retrofit2.Callback<ResponseBody> doctorMoreCallback = new retrofit2.Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A toast and the page is rolled back; the items already loaded stay on screen.
            UiUtil.showToast("网络错误", false);
            onLoadMoreFailed();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response == null || response.body() == null) {
                UiUtil.showToast("网络错误", false);
                onLoadMoreFailed();
                return;
            }
            HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
            DebugLog.log(tag, "onResponse: " + httpReslut);
            if (httpReslut.isStatus()) {
                JSONObject jsonObject = JSON.parseObject(httpReslut.getResult());
                List<Doctor> docList = JSON.parseArray(jsonObject.getString("list"), Doctor.class);
                // An empty extra page returns without rolling back, so currentPage stays on that
                // page.
                if (docList == null || docList.size() == 0) {
                    return;
                }
                // Footers are cleared before the new items are appended to the end of the list.
                adapter.removeAllFooterView();
                adapter.addData(docList);
            } else {
                onLoadMoreFailed();
            }
        }
    };
    /**
     * Same flow as the doctor first-page callback, but it parses Nurse items.
     */
    private retrofit2.Callback<ResponseBody> nurseFirstPageCallback = new retrofit2.Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            rlNetError.setVisibility(View.VISIBLE);
            ivNodata.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response == null || response.body() == null) {
                rlNetError.setVisibility(View.VISIBLE);
                ivNodata.setVisibility(View.GONE);
                return;
            }
            HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
            DebugLog.log(tag, "onResponse: " + httpReslut);
            if (httpReslut.isStatus()) {
                JSONObject jsonObject = JSON.parseObject(httpReslut.getResult());
                List<Nurse> nurseList = JSON.parseArray(jsonObject.getString("list"), Nurse.class);

                if (nurseList == null || nurseList.size() == 0) {
                    ivNodata.setVisibility(View.VISIBLE);
                    rlNetError.setVisibility(View.GONE);
                    return;
                }
                pageCount = jsonObject.getIntValue("totalPage");
                ivNodata.setVisibility(View.GONE);
                rlNetError.setVisibility(View.GONE);
                adapter.setNewData(nurseList);
                adapter.removeAllFooterView();
            }
        }
    };
    /**
     * Same flow as the doctor load-more callback, but it parses Nurse items, with the same toast
     * and rollback on failure.
     */
    private retrofit2.Callback<ResponseBody> nurseMoreCallback = new retrofit2.Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            UiUtil.showToast("网络错误", false);
            onLoadMoreFailed();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response == null || response.body() == null) {
                UiUtil.showToast("网络错误", false);
                onLoadMoreFailed();
                return;
            }
            HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
            DebugLog.log(tag, "onResponse: " + httpReslut);
            if (httpReslut.isStatus()) {
                JSONObject jsonObject = JSON.parseObject(httpReslut.getResult());
                List<Nurse> nurseList = JSON.parseArray(jsonObject.getString("list"), Nurse.class);
                if (nurseList == null || nurseList.size() == 0) {
                    return;
                }
                adapter.removeAllFooterView();
                adapter.addData(nurseList);
            } else {
                onLoadMoreFailed();
            }
        }
    };

    /**
     * The reconnect button resets paging and calls loadTeamData directly, without the network
     * check made in initialize.
     */
    @OnClick(R.id.btn_reConn)
    public void onClick() {
        currentPage = 0;
        loadTeamData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in registerFinishReceiver, which runs once per onCreate.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Binds Doctor rows into item_comm. Because BaseQuickAdapter is used as a raw type, convert
     * receives Object, which is cast to Doctor.
     */
    private class DoctorAdapter extends BaseQuickAdapter {

        public DoctorAdapter(List<Doctor> data) {
            super(R.layout.item_comm, data);
        }

        protected void bindDoctor(BaseViewHolder helper, Doctor item) {
            // The name shows as realname followed by the title in brackets; the unit goes into
            // tv_uint.
            helper.setText(R.id.tv_name, item.getRealname() + "(" + item.getTitle() + ")" )
                    .setText(R.id.tv_uint, item.getUnit());

            ImageView imageView = helper.getView(R.id.iv_pic);
            // Picasso loads the head picture with the doctor placeholder. With no URL, the
            // placeholder is set directly, which also replaces any picture left in a recycled row.
            if (!TextUtils.isEmpty(item.getHeadpic())) {
                Picasso.with(TeamDescAct.this).load(item.getHeadpic()).placeholder(R.mipmap.pic_doc).into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.pic_doc);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindDoctor(helper, (Doctor) item);
        }
    }

    /**
     * Same as DoctorAdapter but for Nurse rows, using the nurse placeholder image.
     */
    private class NurseAdapter extends BaseQuickAdapter {

        public NurseAdapter(List<Nurse> data) {
            super(R.layout.item_comm, data);
        }

        protected void bindNurse(BaseViewHolder helper, Nurse item) {
            helper.setText(R.id.tv_name, item.getRealname() + "(" + item.getTitle() + ")" )
                    .setText(R.id.tv_uint, item.getUnit());

            ImageView imageView = helper.getView(R.id.iv_pic);
            if (!TextUtils.isEmpty(item.getHeadpic())) {
                Picasso.with(TeamDescAct.this).load(item.getHeadpic()).placeholder(R.mipmap.pic_nurse).into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.pic_nurse);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The cast holds because this adapter is only given Nurse lists, from
            // nurseFirstPageCallback and nurseMoreCallback.
            bindNurse(helper, (Nurse) item);
        }
    }
}
