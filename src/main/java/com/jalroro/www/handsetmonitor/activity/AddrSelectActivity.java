/*
 * First step of the address picker: loads the province list through the presenter and shows it.
 * Tapping a province opens AddrCityActivity with that Address as the "province" extra. Replies
 * come back through the AddressCallback methods, and only showProvinces uses them. A
 * FinishReceiver listens for the "activity_finish" action from initViews until onDestroy.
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
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.presenter.AddressListPresenterImpl;
import com.jalroro.www.handsetmonitor.presenter.AddressListPresenter;
import com.jalroro.www.handsetmonitor.view.AddressCallback;
import com.jalroro.www.handsetmonitor.receiver.FinishReceiver;

import java.util.List;

public class AddrSelectActivity extends BaseActivity implements AddressCallback {
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_title)
    TextView mTitle;
    private AddrSelectAdapter adapter;
    private AddressListPresenter presenter;
    /**
     * Created and registered at the start of initViews, and unregistered in onDestroy.
     */
    private FinishReceiver finishReceiver;

    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter intentFilter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, intentFilter);

    }

    private void initViews() {
        registerFinishReceiver();
        mTitle.setText("选择省");
        // No data at first, so the empty view set below shows until the province list arrives.
        adapter = new AddrSelectAdapter(null);
        View view = View.inflate(context, R.layout.view_empty, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // This screen reads no Intent extras. Each later step receives the choices made so far as
        // extras, starting with the one put here.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The items are Address objects because showProvinces is the only method that
                // fills this adapter.
                Address address = (Address) adapter.getData().get(position);
                Intent intent = new Intent(context, AddrCityActivity.class);
                intent.putExtra("province", address);
                startActivity(intent);
            }
        });
        presenter = new AddressListPresenterImpl(this);
        // The province list comes back through showProvinces.
        presenter.loadProvinces();
    }

    @Override
    public void showProvinces(List<Address> addresses) {
        // Replaces the list contents, and an empty result keeps the empty view visible.
        adapter.setNewData(addresses);
    }

    @Override
    public void showCities(List<Address> addresses) {

    }

    @Override
    public void showDistricts(List<Address> addresses) {

    }

    @Override
    public void showStreets(List<Address> addresses) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_select);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerFinishReceiver, so the registration ends with the screen.
        unregisterReceiver(finishReceiver);
        presenter = null;
    }
}
