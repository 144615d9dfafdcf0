/*
 * Shows the saved addresses with the default one first and lets the user pick, add or edit an
 * address. Tapping a row returns that AddrModel to the caller under "addr_data" with result code
 * 103 and closes the screen. The edit icon and the tv_add button both open AddressDetailActivity
 * for a result, told apart by the "addr_key" extra. When that screen ends with result code 101,
 * the list is requested again from the presenter, whose replies arrive through showAddrModels.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.adapter.AddrAdapter;
import com.jalroro.www.handsetmonitor.bean.AddrModel;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.presenter.AddrPresenterImpl;
import com.jalroro.www.handsetmonitor.presenter.AddrPresenter;
import com.jalroro.www.handsetmonitor.view.AddrModelCallback;

import java.util.List;

public class AddressActivity extends BaseActivity implements AddrModelCallback {

    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_title)
    TextView mTextView;
    AddrPresenter presenter;
    private AddrAdapter adapter;

    private void initViews() {
        mTextView.setText("地址管理");
        // Starts without data, and the empty view set below shows until showAddrModels fills it.
        adapter = new AddrAdapter(null);
        View view = View.inflate(context, R.layout.view_empty, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Handles three callbacks: a row tap, a tap on a child view inside a row, and a long
        // press, which does nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddrModel item = (AddrModel) adapter.getItem(position);
                Intent data = new Intent();
                data.putExtra("addr_data", item);
                // The starting screen receives the tapped item with result code 103.
                setResult(103, data);
                AddressActivity.this.finish();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only iv_edit reacts, so taps on any other child view fall through the switch.
                switch (view.getId()) {
                    case R.id.iv_edit:
                        AddrModel item = (AddrModel) adapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setClass(context, AddressDetailActivity.class);
                        // "addr_edit" together with the item, versus "addr_add" with no item in
                        // OnClick, is what tells AddressDetailActivity which mode to use.
                        intent.putExtra("addr_key", "addr_edit");
                        intent.putExtra("addr_data", item);
                        // Request code 1 is shared with the add button, and onActivityResult
                        // ignores the request code and checks only the result code.
                        startActivityForResult(intent, 1);
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        presenter = new AddrPresenterImpl(this);
        // The result arrives through showAddrModels, or through showError or onDataEmpty, which
        // leave the list unchanged.
        presenter.loadAddresses();
    }

    @OnClick({R.id.tv_add})
    public void OnClick(View view) {
        Intent intent = new Intent();
        intent.setClass(context, AddressDetailActivity.class);
        intent.putExtra("addr_key", "addr_add");
        // Adding uses the same reload path as editing, through onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showAddrModels(List<AddrModel> addrModels) {
        //如果有默认地址，放到第一个显示
        for (int i = 0; i < addrModels.size(); i++) {
            AddrModel model = addrModels.get(i);
            // With flags [A=0, B=1, C=0], the match is at i=1: remove gives [A, C], then add(0)
            // gives [B, A, C]. The break stops at the first default, so a later flagged entry
            // keeps its place, and an empty list skips the loop.
            if (model.getIsdefault() == 1) {
                addrModels.remove(i);
                addrModels.add(0, model);
                break;
            }
        }
        // The reordering happens in the presenter's list itself, which is then handed to the
        // adapter.
        adapter.setNewData(addrModels);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, including a cancel, leaves the current list as it is.
        if (resultCode == 101) {
            presenter.loadAddresses();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout, unlike the picker screens, which share activity_addr_select.
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        initViews();
    }
}
