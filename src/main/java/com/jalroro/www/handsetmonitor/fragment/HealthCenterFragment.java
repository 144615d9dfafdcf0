/*
 * Runs the home screen: a looping image banner, today's step count and step goal, a badge on the
 * title icon, and tiles that open feature activities. Once the view exists it binds to
 * BluetoothService, whose step listener writes live counts into tvDayStep on the UI thread.
 * initView sets up the banner pager first, then starts three loads: carousel images, step data and
 * news links. The step data comes from blocking calls on a background runnable, and their results
 * are posted back through handler. The banner list is padded with wrap-around copies, and a
 * self-rescheduling task moves it on every 3000 ms. Touch, onStop, hiding and onDestroyView all
 * pause that task.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.AlarmActivity;
import com.jalroro.www.handsetmonitor.activity.DrugHomeActivity;
import com.jalroro.www.handsetmonitor.activity.DrugPresActivity;
import com.jalroro.www.handsetmonitor.activity.HealthCheckActivity;
import com.jalroro.www.handsetmonitor.activity.MedicalTeamAct;
import com.jalroro.www.handsetmonitor.activity.NewsActivity;
import com.jalroro.www.handsetmonitor.activity.StepNumberActivity;
import com.jalroro.www.handsetmonitor.adapter.AutoScrollAdapter;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.Address;
import com.jalroro.www.handsetmonitor.bean.BigPic;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.NewsBean;
import com.jalroro.www.handsetmonitor.bean.Step;
import com.jalroro.www.handsetmonitor.common.BaseFragment;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthCenterFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * These views are filled by ButterKnife in onCreateView and are null again after
     * onDestroyView, which is why the posted updates check them.
     */
    @Bind(R.id.home_top_vp)
    ViewPager homeTopVp;
    @Bind(R.id.tv_day_step)
    TextView tvDayStep;

    /**
     * The badge is attached to the title icon in initData. onResume shows or clears it from the
     * stored red_dot flag.
     */
    private QBadgeView badgeView;
    /**
     * This list starts empty in setupBannerPager and is later replaced by the padded server list
     * handed to the adapter. startAutoScroll reads its size.
     */
    private List<BigPic> bigPics;
    private AutoScrollAdapter bannerAdapter;
    @Bind(R.id.tv_today_target)
    TextView tvTodayTarget;
    /**
     * Stays null until the service connects. onDestroyView detaches its listener only when it is
     * set.
     */
    private BluetoothService bluetoothService;
    /**
     * Stays null until loadNews succeeds. goNews treats null as "nothing to open".
     */
    private List<String> newsUrls;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BIND_AUTO_CREATE starts the service if it is not running. The single unbindService call
        // in onDestroyView pairs with this bind.
        getActivity().bindService(new Intent(getActivity(), BluetoothService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast assumes the service returns its own LocalBinder, which means it runs in the
            // same process.
            BluetoothService.LocalBinder binder = (BluetoothService.LocalBinder) service;
            bluetoothService = binder.getService();
            bluetoothService.setStepListener(new BluetoothService.StepListener() {

                @Override
                public void onStepCount(final int steps) {
                    // The listener may be invoked off the main thread, so the TextView is only
                    // touched inside runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvDayStep.setText(String.valueOf(steps));
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    /**
     * A no-argument Handler runs its posts on the Looper of the thread that builds the fragment.
     * Both the banner ticks and the step-result posts run there.
     */
    private Handler handler = new Handler();


    /**
     * Each run moves forward one page with animation and reposts itself, so a single post keeps
     * the loop going until removeCallbacks.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            homeTopVp.setCurrentItem(homeTopVp.getCurrentItem() + 1, true);
            handler.postDelayed(autoScrollTask, 3000);
        }
    };

    /**
     * This flag stops a second post of autoScrollTask, which would make two ticks per interval and
     * double the scroll speed.
     */
    private boolean isAutoScrolling;
    private Callback<ResponseBody> bigPicCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            DebugLog.log("jdoe", "onResponse: " + response);
            // A failed response or a false status leaves the banner empty. Auto-scroll then never
            // starts, because the list size stays at 0.
            if (response.isSuccessful()) {
                HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                boolean status = httpReslut.isStatus();
                if (status) {
                    String result = httpReslut.getResult();
                    bigPics = JSONObject.parseArray(result, BigPic.class);
                    DebugLog.log("jdoe", "onResponse: " + String.valueOf(bigPics));
                    // homeTopVp is null when the view was destroyed before the response arrived.
                    // An empty list is left unpadded.
                    if (homeTopVp == null || bigPics.isEmpty()) return;
                    // Wrap-around padding, for example real [A,B,C] becomes [C,A,B,C,A]. The first
                    // item is appended before the last is inserted at index 0, so both reads use
                    // the original indices.
                    BigPic firstBig = bigPics.get(0);
                    BigPic lastBig = bigPics.get(bigPics.size() - 1);
                    bigPics.add(firstBig);
                    bigPics.add(0, lastBig);
                    bannerAdapter.setPages(bigPics);
                    //把显示的初始 位置设置为1，不让用户看到最左边
                    homeTopVp.setCurrentItem(1);//第一个显示位置
                    startAutoScroll();
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {

        }
    };

    private void startAutoScroll() {
        // Size above 2 holds only for a padded list: one real image already gives 3 pages.
        // Repeated calls while scrolling post nothing more.
        if (bigPics.size() > 2 && !isAutoScrolling) {
            handler.postDelayed(autoScrollTask, 3000);
            isAutoScrolling = true;
            Log.d("HealthCenterFragment", "开启轮播图");
        }
        Log.d("HealthCenterFragment", "不开启轮播图");
    }

    private void stopAutoScroll() {
        // Removing the callbacks drops any pending tick, so the page stops moving at once.
        if (isAutoScrolling) {
            handler.removeCallbacks(autoScrollTask);
            Log.d("HealthCenterFragment", "关闭轮播图");
            isAutoScrolling = false;
        }
        Log.d("HealthCenterFragment", "不关闭轮播图");
    }

    /**
     * Collects the news URLs in the order the server returns them. goNews uses only the first
     * three positions.
     */
    private void loadNews() {
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is parsed only when present. On a missing body, false status or
                // failure, newsUrls keeps its previous value.
                if (response != null && response.body() != null) {
                    HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                    if (httpReslut.isStatus()) {
                        String result = httpReslut.getResult();
                        List<NewsBean> newsBeen = JSON.parseArray(result, NewsBean.class);
                        // A fresh list is created on every successful load, so earlier URLs are
                        // replaced, not appended to.
                        newsUrls = new ArrayList<>();
                        newsUrls.clear();
                        for (NewsBean newsBean : newsBeen) {
                            newsUrls.add(newsBean.getUrl());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        };
        HttpMethods.getInstance().findNews(callback);
    }

    @Override
    protected void initView() {
        initBanner();
        loadData();
        loadNews();//加载健康资讯的url
    }

    private void initBanner() {
        setupBannerPager();
    }

    private void loadData() {
        loadBigPics();
        loadStepData();
    }

    /**
     * Shows MyApplication.pendingCount immediately, then replaces it and fills the goal from the
     * server when those calls succeed.
     */
    private void loadStepData() {
        int pendingCount = MyApplication.pendingCount;
        tvDayStep.setText(String.valueOf(pendingCount));
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String curDay = UiUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
                    Log.d("StepNumberActivity", "endTime:" + curDay);
                    // Both requests return a Response directly rather than through a callback, so
                    // this runnable must stay off the main thread. An IOException from either one
                    // skips everything after it.
                    Response<ResponseBody> respBody = HttpMethods.getInstance().findHistoryStep(curDay, curDay);//获取某个时间段的监护数据
                    Response<ResponseBody> userInfo = HttpMethods.getInstance().findTodayStep();//获取步数目标
                    if (userInfo.isSuccessful()) {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(userInfo);
                        Log.d("HealthCenterFragment", httpResponse.getMsg());
                        if (httpResponse.getStatus()) {
                            String result = httpResponse.getResult();
                            JSONObject data = JSON.parseObject(result);
                            // Only a non-empty goal string is shown, so a missing "step" key
                            // leaves the goal text unchanged.
                            final String step = data.getString("step");
                            if (!TextUtils.isEmpty(step)) {
                                // Posting returns the update to the handler's thread. The null
                                // check covers a view that was unbound while the request ran.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (tvTodayTarget != null)
                                            tvTodayTarget.setText(step);
                                    }
                                });
                            }
                        }
                    }
                    //监护服务器返回的步数
                    if (respBody.isSuccessful()) {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(respBody);
                        boolean status = httpResponse.getStatus();
                        if (status) {
                            String result = httpResponse.getResult();
                            final List<Step> steps = JSON.parseArray(result, Step.class);
                            // Start and end are both today, so only the first record is used as
                            // today's count.
                            if (!steps.isEmpty()) {
                                Step step = steps.get(0);
                                final int stepValue = step.getStep();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (tvDayStep != null)
                                            tvDayStep.setText(String.valueOf(stepValue));//设置从服务器端返回来的步数
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        HandsetUtil.runInBackground(runnable);
    }

    //获取大图
    private void loadBigPics() {
        // The app's version code is sent along with the carousel request.
        final int versionCode = HandsetUtil.getVersionCode(activity);
        HttpMethods.getInstance().findCarouselPic(bigPicCallback, versionCode);
    }

    private void setupBannerPager() {
        bigPics = new ArrayList<>();
        bannerAdapter = new AutoScrollAdapter(activity, bigPics);
        homeTopVp.setAdapter(bannerAdapter);
        // Six pages either side stay in memory, so the padded copies do not re-inflate during the
        // silent jumps.
        homeTopVp.setOffscreenPageLimit(6);
        // Reflection swaps ViewPager's private mScroller for a SlowScroller, so every page change
        // animates over 800 ms. If the field is not found, the exception is printed and the
        // default scroller stays.
        Class<ViewPager> viewPagerClass = ViewPager.class;
        try {
            Field mScroller = viewPagerClass.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(homeTopVp, new SlowScroller(bannerAdapter.getContext()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        homeTopVp.addOnPageChangeListener(this);
        // A finger down pauses the banner, and up or outside resumes it. Returning false lets the
        // pager still handle the swipe itself.
        homeTopVp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        startAutoScroll();
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        startAutoScroll();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_center;
    }

    @Override
    protected void initData() {
        titleView.setText("柠檬管家");
        titleRightIcon.setImageResource(R.drawable.title_chat);
        titleRightIcon.setVisibility(View.VISIBLE);

        badgeView = new QBadgeView(getActivity());
        // bindTarget attaches the badge to the title icon. The drag listener does nothing.
        badgeView.setGravityOffset(10, true).bindTarget(titleRightIcon).setOnDragStateChangedListener(new q.rorbin.badgeview.Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int i, q.rorbin.badgeview.Badge badge, View view) {

            }
        });
        titleRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏红点
                SpUtil.putValue("red_dot", false);
                Intent intent = new Intent(activity, AlarmActivity.class);
                startActivity(intent);
            }
        });

    }

    @OnClick({R.id.home_bottom_1, R.id.home_bottom_2, R.id.home_bottom_3})
    public void goNews(View v) {
        // The three bound ids map to 0, 1 and 2. Any other id would also give 2.
        int index = v.getId() == R.id.home_bottom_1 ? 0 : v.getId() == R.id.home_bottom_2 ? 1 : 2;
        // A tap is ignored until news has loaded, or when fewer URLs came back than the index
        // needs.
        if (newsUrls == null || newsUrls.size() <= index) return;
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("bigpic_url", newsUrls.get(index));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled. The four addresses are only logged.
        if (requestCode == 108 && resultCode == 109) {
            Address province = data.getParcelableExtra("province");
            Address city = data.getParcelableExtra("city");
            Address country = data.getParcelableExtra("country");
            Address street = data.getParcelableExtra("street");
            Log.d("HealthCenterFragment", "province:" + province);
            Log.d("HealthCenterFragment", "city:" + city);
            Log.d("HealthCenterFragment", "country:" + country);
            Log.d("HealthCenterFragment", "street:" + street);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("HealthCenterFragment", "onStart");
        // onStart and onStop reuse onHiddenChanged, so lifecycle changes and show/hide both start
        // and stop the banner through the same path.
        onHiddenChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("HealthCenterFragment", "onStop");
        onHiddenChanged(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopAutoScroll();
            Log.d("HealthCenterFragment", "隐藏fragment");
        } else {
            startAutoScroll();
            Log.d("HealthCenterFragment", "显示fragment");
        }
    }

    @OnClick(R.id.ll_step_number)
    public void onClick() {
        Intent intent = new Intent(activity, StepNumberActivity.class);
        startActivity(intent);
    }
    @OnClick({R.id.health_test, R.id.health_file, R.id.my_drug,R.id.chemical_team})
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()) {
            case R.id.health_test://健康检测

                // When logoutType is "0", this tile shows a toast and opens nothing.
                if (MyApplication.logoutType.equals("0")) {
                    UiUtil.showToast("该功能不对监护模式开放", false);
                    return;
                }
                intent=new Intent(activity, HealthCheckActivity.class);
                startActivity(intent);
                break;
            case R.id.health_file://处方单
                intent=new Intent(activity, DrugPresActivity.class);
                startActivity(intent);
                break;
            case R.id.my_drug: //我的药剂
                intent=new Intent(activity, DrugHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.chemical_team://用药团队
                intent=new Intent(activity, MedicalTeamAct.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With [C,A,B,C,A] the count is 5. Reaching position 4, the copy of A, jumps to 1 without
        // animation. Resting at position 0 with zero offset, the copy of C, jumps to 3. The offset
        // check is needed because a swipe back from 1 reports position 0 with a non-zero offset
        // while still moving.
        int count = bannerAdapter.getCount();
        //如果滑动的是第一页并且没有偏移量，则需要跳到倒数第二个
        if (position == count - 1) {
            homeTopVp.setCurrentItem(1, false);
        } else if (position == 0 && positionOffset == 0) {
            homeTopVp.setCurrentItem(count - 2, false);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Both startScroll overloads ignore the requested duration and always use 800 ms.
     */
    public class SlowScroller extends Scroller {
        public SlowScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 800);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, 800);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isShowRedDot = SpUtil.getBoolean2("red_dot", false);
        badgeView.setBadgeNumber(isShowRedDot ? -1 : 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens before the view is returned, so the fields are set by the time
        // onViewCreated and initView use them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The banner is stopped and the page listener removed while homeTopVp is still bound,
        // because autoScrollTask dereferences it. The step listener is cleared so the service
        // stops calling into this fragment.
        homeTopVp.removeOnPageChangeListener(this);
        stopAutoScroll();
        getActivity().unbindService(serviceConnection);
        if (bluetoothService != null) bluetoothService.setStepListener(null);
        super.onDestroyView();
        // After unbind the view fields are null, and the background posts check for exactly that.
        ButterKnife.unbind(this);
    }
}
