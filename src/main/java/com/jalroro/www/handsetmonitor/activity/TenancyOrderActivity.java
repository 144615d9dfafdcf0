/*
 * Shows rental orders in a vertical RecyclerView. onCreate binds the views and sets the title,
 * then builds a fixed list of four orders in code. It then hands that list to a TenancyAdapter.
 * Tapping an item looks up the order at the tapped position and opens the order detail screen with
 * that order as the "bean" extra.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.adapter.TenancyAdapter;
import com.jalroro.www.handsetmonitor.bean.TenancyOrderBean;
import com.jalroro.www.handsetmonitor.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TenancyOrderActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rlv_tenancyorder)
    RecyclerView rlvTenancyorder;

    private List<TenancyOrderBean> orders;

    /**
     * The orders are built in code here rather than loaded from elsewhere; they differ only in the
     * state value, which alternates 1, 2, 1, 2.
     */
    private void initOrders(){
        orders = new ArrayList<>();
        orders.add(new TenancyOrderBean(123456,"武汉","2017-12-01  17:30",1,"成都","2017-12-02  18:00"));
        orders.add(new TenancyOrderBean(123456,"武汉","2017-12-01  17:30",2,"成都","2017-12-02  18:00"));
        orders.add(new TenancyOrderBean(123456,"武汉","2017-12-01  17:30",1,"成都","2017-12-02  18:00"));
        orders.add(new TenancyOrderBean(123456,"武汉","2017-12-01  17:30",2,"成都","2017-12-02  18:00"));
    }

    private TenancyAdapter adapter;

    private void setupRecyclerView(){
        rlvTenancyorder.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same list that the click handler reads, so a position reported
        // by the adapter indexes straight into orders.
        adapter = new TenancyAdapter(orders,this);
        rlvTenancyorder.setAdapter(adapter);
        adapter.setOnItemClickListener(new TenancyAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                TenancyOrderBean bean = orders.get(position);
                Intent intent = new Intent(TenancyOrderActivity.this,TenancyOrderDetailActivity.class);
                // The detail screen reads this extra back with getSerializableExtra, so it is sent
                // as a Serializable.
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenancyorder);
        ButterKnife.bind(this);
        tvTitle.setText("订单");
        // The orders must exist before setupRecyclerView, which passes the list to the adapter.
        initOrders();
        setupRecyclerView();
    }
}
