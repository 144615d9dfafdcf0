/*
 * Third step of an address picker: reads the chosen province and city from the launching Intent,
 * asks the presenter for the districts of that city and lists them. Tapping an entry opens
 * AddrStreetActivity with province, city and the tapped entry as "country". The presenter answers
 * through the AddressCallback methods, and only showDistricts acts on the reply. While the screen
 * lives, a FinishReceiver is registered for the "activity_finish" action, which AddrStreetActivity
 * broadcasts once a street is picked.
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

public class AddrCountryActivity extends BaseActivity implements AddressCallback {

    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_title)
    TextView mTitle;
    private AddrSelectAdapter adapter;
    private AddressListPresenter presenter;
    private Address province;
    private Address city;
    /**
     * Registered as the first step of initViews and unregistered in onDestroy, so it is already
     * set before any later step of initViews can fail.
     */
    private FinishReceiver finishReceiver;

    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter intentFilter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, intentFilter);

    }

    private void initViews() {
        registerFinishReceiver();
        mTitle.setText("选择区");
        // The adapter starts with no data, so the empty view set below shows until showDistricts
        // supplies a list.
        adapter = new AddrSelectAdapter(null);
        View view = View.inflate(context, R.layout.view_empty, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        province = getIntent().getParcelableExtra("province");
        // province is only passed on to the next screen, but city must be present because its id
        // drives the district query below.
        city = getIntent().getParcelableExtra("city");
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field, and position indexes the
                // list last given to setNewData in showDistricts.
                Address address = (Address) adapter.getData().get(position);
                Intent intent = new Intent(context, AddrStreetActivity.class);
                intent.putExtra("city", city);
                intent.putExtra("province", province);
                intent.putExtra("country", address);
                startActivity(intent);
            }
        });
        presenter = new AddressListPresenterImpl(this);
        // The districts come back through showDistricts.
        presenter.loadDistricts(city.getId());
    }

    @Override
    public void showProvinces(List<Address> addresses) {

    }

    @Override
    public void showCities(List<Address> addresses) {

    }

    @Override
    public void showDistricts(List<Address> addresses) {
        // Replaces whatever the list held, and an empty list leaves the empty view showing.
        adapter.setNewData(addresses);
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
        // Undoes registerFinishReceiver so the receiver does not outlive this screen.
        unregisterReceiver(finishReceiver);
        presenter = null;
    }
}
