/*
 * Shows in a RecyclerView a list of packages fetched through HttpMethods.getPatientPackage, with
 * three alternative states: a loading overlay, a no-data image and a network-error panel with a
 * reconnect button. onCreate binds the views, sets up the title bar, registers a receiver for the
 * "fresh" broadcast, and then runs setupContent. setupContent is the one entry point for loading;
 * the reconnect button and the receiver call it again. The response callback decides which state
 * is visible, and PackageAdapter turns each PackageInfo into one row. The title's right icon opens
 * PackageListActivity.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.PackageInfo;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPackageAct extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;

    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;

    @Bind(R.id.iv_nodata)
    ImageView ivNodata;

    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;

    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;

    /**
     * Created anew on each setupContent pass that finds the network usable. loadPackages fills it
     * from its callback, so it must be set before the request is sent.
     */
    private PackageAdapter adapter;
    private BroadcastReceiver freshReceiver;

    /**
     * Kept in freshReceiver so that onDestroy can unregister the same instance. The filter admits
     * only the action "fresh".
     */
    private void registerFreshReceiver(){
        freshReceiver=new FreshReceiver();
        IntentFilter intentFilter=new IntentFilter("fresh");
        registerReceiver(freshReceiver,intentFilter);
    }

    /**
     * Every outcome hides the loading overlay and leaves exactly one of the list, the no-data
     * image or the error panel showing.
     */
    private void loadPackages() {
        HttpMethods.getInstance().getPatientPackage(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                layoutLoading.setVisibility(View.GONE);
                if (response!=null&&response.body()!=null){
                    HttpReslut httpReslut= HandsetUtil.parseHttpResult(response);
                    // A false status means the server answered but reported failure. That case is
                    // shown the same way as a network error.
                    if (httpReslut.isStatus()){
                        String result=httpReslut.getResult();
                        Log.e("qqqq",result);
                        // The result is parsed as a JSON array of PackageInfo. A null list or an
                        // empty one, such as from "[]", shows the no-data image instead of rows.
                        List<PackageInfo> list= JSON.parseArray(result,PackageInfo.class);
                        if (list!=null&&list.size()!=0){
                            rlNetError.setVisibility(View.GONE);
                            ivNodata.setVisibility(View.GONE);
                            adapter.setNewData(list);
                        } else {
                            rlNetError.setVisibility(View.GONE);
                            ivNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rlNetError.setVisibility(View.VISIBLE);
                        ivNodata.setVisibility(View.GONE);
                    }
                } else {
                    rlNetError.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                rlNetError.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
                ivNodata.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because setupTitle and setupContent both touch bound views.
     */
    private void initPage(){
        setupTitle();
        registerFreshReceiver();
        setupContent();
    }

    private void setupContent() {
        // Loading starts only when the device reports a connection and
        // HandsetUtil.isNetworkCheckEnabled returns true. Otherwise only the error panel is shown
        // and the adapter is left as it was.
        if (HandsetUtil.isNetworkAvailable(getApplicationContext())&&HandsetUtil.isNetworkCheckEnabled()){
            // A new adapter and layout manager are installed on each pass, so rows from an earlier
            // load disappear before the new response arrives.
            adapter = new PackageAdapter(null);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            layoutLoading.setVisibility(View.VISIBLE);
            loadPackages();
        } else {
            rlNetError.setVisibility(View.VISIBLE);
        }
    }
    private void setupTitle() {
        tvTitle.setText("我的套餐");
        ivTitleRight.setImageResource(R.drawable.title_add);
        ivTitleRight.setVisibility(View.VISIBLE);
    }

    /**
     * Both ids are wired to this method by the view binder. Any other id falls through the switch
     * and does nothing.
     */
    @OnClick({R.id.iv_title_right,R.id.btn_reConn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_title_right:
                startActivity(new Intent(context,PackageListActivity.class));
                break;
            case R.id.btn_reConn:
                // Retry re-runs the network check and the whole load path.
                setupContent();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypackage);
        ButterKnife.bind(this);
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerFreshReceiver in initPage. Android throws IllegalArgumentException
        // when unregistering a receiver that was never registered, so this relies on onCreate
        // having reached initPage.
        unregisterReceiver(freshReceiver);
    }

    /**
     * A raw BaseQuickAdapter, so convert receives Object and casts it. Every item given to the
     * adapter must be a PackageInfo.
     */
    class PackageAdapter extends BaseQuickAdapter {

        public PackageAdapter(List<PackageInfo> data) {
            super(R.layout.item_mypackage, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindPackage(helper,(PackageInfo) item);
        }

        protected void bindPackage(BaseViewHolder helper, PackageInfo item) {
            // Dates keep only the text before the first space, so "A B" becomes "A". An empty due
            // date shows "---".
            String endTime="---";
            if (!TextUtils.isEmpty(item.getDuedate())){
                endTime=item.getDuedate().split(" ")[0];
            }
            // The cost, count and period texts are built by joining the item's values with fixed
            // text. The period runs from the creation day to endTime.
            helper.setText(R.id.tv_name,item.getName()).setText(R.id.tv_content,item.getContent())
                    .setText(R.id.tv_cost,item.getCost()+"元").setText(R.id.tv_count,"共"+item.getNumber()+"次/可用"+item.getPackagenumber()+"次")
                    .setText(R.id.tv_type,item.getType()).setText(R.id.tv_time,item.getCreatetime().split(" ")[0]+"至"+endTime);
        }
    }

    // Reloads the package list when a "fresh" broadcast arrives.
    public class FreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only "fresh", so deliveries to this registered receiver pass this
            // check and reload the list through setupContent.
            if (intent.getAction().equals("fresh")){
                setupContent();
            }

        }
    }
}
