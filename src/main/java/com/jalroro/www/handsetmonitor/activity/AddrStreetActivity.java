/*
 * Last step of the address picker: reads province, city and "country" from the Intent, loads the
 * streets under the country's id and lists them. Tapping a street sends an "activity_finish"
 * broadcast, then an "addr_data" broadcast limited to this app's package that carries all four
 * choices, and finishes this screen. Unlike the earlier steps, it registers no receiver of its
 * own, so onDestroy has nothing to unregister.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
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

import java.util.List;

public class AddrStreetActivity extends BaseActivity implements AddressCallback {

    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_title)
    TextView mTitle;
    private AddrSelectAdapter adapter;
    private AddressListPresenter presenter;
    private Address province;
    private Address city;
    /**
     * Must be present, because its id drives the street query, and a missing "country" extra makes
     * initViews fail at loadStreets.
     */
    private Address country;

    private void initViews() {
        mTitle.setText("选择街道(镇)");
        // Empty until showStreets supplies data, and the empty view covers that gap.
        adapter = new AddrSelectAdapter(null);
        View view = View.inflate(context, R.layout.view_empty, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        province = getIntent().getParcelableExtra("province");
        city = getIntent().getParcelableExtra("city");
        // province and city are not used here except to be forwarded in the result broadcast.
        country = getIntent().getParcelableExtra("country");
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Address street = (Address) adapter.getData().get(position);
                Intent broadcast = new Intent();
                broadcast.setAction("activity_finish");
                // Reaches the earlier picker screens registered for this action. This screen does
                // not listen for it and closes through finish below instead.
                sendBroadcast(broadcast);
                Intent resultBroadcast = new Intent();
                resultBroadcast.setAction("addr_data");
                // setPackage restricts delivery to receivers inside this app.
                resultBroadcast.setPackage(getPackageName());
                // The keys match the extras the earlier screens read, plus "street" for the row
                // just tapped.
                resultBroadcast.putExtra("city", city);
                resultBroadcast.putExtra("province", province);
                resultBroadcast.putExtra("country", country);
                resultBroadcast.putExtra("street", street);
                sendBroadcast(resultBroadcast);
                AddrStreetActivity.this.finish();
            }
        });
        presenter = new AddressListPresenterImpl(this);
        // The streets come back through showStreets.
        presenter.loadStreets(country.getId());
    }

    @Override
    public void showProvinces(List<Address> addresses) {

    }

    @Override
    public void showCities(List<Address> addresses) {

    }

    @Override
    public void showDistricts(List<Address> addresses) {

    }

    @Override
    public void showStreets(List<Address> addresses) {
        // Replaces the list contents, and an empty result keeps the empty view visible.
        adapter.setNewData(addresses);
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
        presenter = null;
    }
}
