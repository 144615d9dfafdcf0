/*
 * Shows the cities of a province passed in the launching intent and, when one is tapped, opens
 * AddrCountryActivity with that city and the province. A presenter created with this activity as
 * its callback loads the cities by province id, and showCities puts them into the adapter, which
 * shows an empty view until then. A receiver for the "activity_finish" broadcast is registered
 * during setup and unregistered in onDestroy.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.adapter.AddrSelectAdapter;
import com.jalroro.www.handsetmonitor.bean.Address;
import com.jalroro.www.handsetmonitor.view.AddressCallback;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.presenter.AddressListPresenter;
import com.jalroro.www.handsetmonitor.presenter.AddressListPresenterImpl;
import com.jalroro.www.handsetmonitor.receiver.FinishReceiver;

import java.util.List;

/**
 * 描    述：选择城市界面
 */
public class AddrCityActivity extends BaseActivity implements AddressCallback {
    private AddressListPresenter presenter; //View的中介者
    private AddrSelectAdapter adapter;
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_title)
    TextView mTitle;
    /**
     * Read in initViews and required there, because its id drives the city load and it is
     * forwarded with each tapped city.
     */
    private Address province;
    private FinishReceiver finishReceiver;

    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        // Registered here and unregistered in onDestroy; the two stay paired, since unregistering
        // a receiver that was never registered throws.
        IntentFilter intentFilter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * 初始化控件及Adapter设置
     */
    private void initViews() {
        registerFinishReceiver();
        mTitle.setText("选择市");
        // The adapter starts with no data, so the empty view shows until showCities supplies
        // the cities.
        adapter = new AddrSelectAdapter(null);
        View emptyView = View.inflate(context, R.layout.view_empty, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        adapter.setEmptyView(emptyView);  //无数据时展示
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        //初始化省（父节点地区）
        Intent intent = getIntent();
        province = intent.getParcelableExtra("province");
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the adapter passed to the listener, so position indexes the list currently
                // shown.
                List<Address> cities = adapter.getData();
                Address city = cities.get(position);
                Intent intent = new Intent(context, AddrCountryActivity.class);
                //传递参数
                intent.putExtra("city", city);  //要传递的对象实现Parcelable，否者出错
                intent.putExtra("province", province);
                startActivity(intent);
            }
        });
        //初始化presenter加载市
        presenter = new AddressListPresenterImpl(this);
        // Runs after the adapter is attached, since showCities writes into it.
        presenter.loadCities(province.getId());
    }

    /**
     * Only showCities updates the list; the other callbacks leave it as it is.
     */
    @Override
    public void showProvinces(List<Address> addresses) {

    }

    @Override
    public void showCities(List<Address> addresses) {
        // Replaces the whole list, so a repeated callback does not append duplicates.
        adapter.setNewData(addresses);
    }

    @Override
    public void showDistricts(List<Address> data) {

    }

    @Override
    public void showStreets(List<Address> data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_select);
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * 注销广播并释放presenter
     */
    @Override
    protected void onDestroy() {
        // Releases the receiver registered in initViews and drops the presenter reference.
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        presenter = null;
    }
}
