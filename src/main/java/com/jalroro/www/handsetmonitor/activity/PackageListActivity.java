/*
 * Shows a list of packages fetched from the server, lets the user pick one with a checkbox, and
 * opens PackageOrderActivity with the chosen item. onCreate binds the views and calls init, which
 * sets the title, registers a receiver for the activity_finish broadcast and starts loadPackages;
 * the response then decides between the loading, error, no-data and list views. The inner adapter
 * tracks the single selected row in selectedPosition and refreshes the total bar through
 * updateTotal on every row bind. packageItems is shared by the adapter, updateTotal and the save
 * handler.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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
import com.jalroro.www.handsetmonitor.bean.PackageItem;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.receiver.FinishReceiver;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageListActivity extends BaseActivity {

    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_total)
    RelativeLayout mTotal;
    @Bind(R.id.tv_total_cost)
    TextView tvCost;
    /**
     * Type id of the first loaded package; 6 switches the whole list to the single-item layout
     * with a counter and to cost times frequency pricing.
     */
    private int typeId;
    private String logTag = "PackageListActivity";
    private List<PackageItem> packageItems;
    private PackageAdapter adapter;
    /**
     * Last frequency set by the plus or minus button; each handler writes it and copies it into
     * the item straight away.
     */
    private int count = 1;
    private BroadcastReceiver finishReceiver;

    private void init() {
        setTitle();
        registerFinishReceiver();
        loadPackages();
    }

    /**
     * Called from every row bind with the adapter's selectedPosition, so the total bar follows the
     * latest selection and counter changes. -1 means nothing was ever selected and hides the bar;
     * a remembered row that was since unchecked hides it too. For type 6 with cost 30 and
     * frequency 4 the bar shows the product, 30 times 4, followed by 元.
     */
    private void updateTotal(int position) {
        //取消选中
        if (position == -1) {
            mTotal.setVisibility(View.GONE);
            return;
        }
        PackageItem item = packageItems.get(position);
        //是否已选中
        if (item.isCheck) {
            mTotal.setVisibility(View.VISIBLE);
            if (typeId == 6) {
                tvCost.setText(item.cost * item.frequency + "元");
            } else {
                tvCost.setText(item.cost + "元");
            }
        } else {
            mTotal.setVisibility(View.GONE);
        }
    }

    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver(this);
        IntentFilter filter = new IntentFilter("activity_finish");
        registerReceiver(finishReceiver, filter);
    }

    /**
     * The total bar is hidden first so a stale total does not show during a reload. When
     * isNetworkAvailable or isNetworkCheckEnabled returns false, only the error view is shown; its
     * retry button calls this method again.
     */
    private void loadPackages() {
        mTotal.setVisibility(View.GONE);
        //网络判断
        if (!HandsetUtil.isNetworkAvailable(getApplicationContext()) || !HandsetUtil.isNetworkCheckEnabled()) {
            rlNetError.setVisibility(View.VISIBLE);
            return;
        }
        layoutLoading.setVisibility(View.VISIBLE);
        HttpMethods.getInstance().getPackageList(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                layoutLoading.setVisibility(View.GONE);
                if (response == null || response.body() == null) {
                    rlNetError.setVisibility(View.VISIBLE);
                    return;
                }
                HttpReslut result = HandsetUtil.parseHttpResult(response);
                DebugLog.log(logTag, "onResponse: " + result);
                // A true status carries a JSON array of packages in the result string; a false
                // status shows the no-data image and toasts the server message.
                if (result.isStatus()) {
                    String mResult = result.getResult();
                    packageItems = JSON.parseArray(mResult, PackageItem.class);
                    DebugLog.log(logTag, "onResponse: " + packageItems);
                    // A null or empty list shows the no-data image and no adapter is attached.
                    if (packageItems == null || packageItems.size() == 0) {
                        rlNetError.setVisibility(View.GONE);
                        ivNodata.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The first item's type picks the row layout for all rows: item_single for
                    // type 6, item_package otherwise.
                    typeId = packageItems.get(0).typeid;
                    if (typeId == 6) {
                        adapter = new PackageAdapter(R.layout.item_single, packageItems);
                    } else {
                        adapter = new PackageAdapter(R.layout.item_package, packageItems);
                    }
                    rlNetError.setVisibility(View.GONE);
                    ivNodata.setVisibility(View.GONE);
                    layoutLoading.setVisibility(View.GONE);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(PackageListActivity.this));
                    mRecyclerView.setAdapter(adapter);
                } else {
                    rlNetError.setVisibility(View.GONE);
                    ivNodata.setVisibility(View.VISIBLE);
                    layoutLoading.setVisibility(View.GONE);
                    UiUtil.showToast(result.getMsg(), false);
                }
            }

            // Transport failures show the error view with its retry button rather than the no-data
            // image.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                DebugLog.log(logTag, "onResponse: " + e);
                rlNetError.setVisibility(View.VISIBLE);
                ivNodata.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.GONE);
            }
        });
    }


    private void setTitle() {
        tvTitle.setText("添加套餐");
    }

    @OnClick(R.id.btn_reConn)
    public void onClick() {
        loadPackages();
    }

    /**
     * Three guards run before leaving: nothing loaded yet, no row ever selected, and a selected
     * row that was later unchecked, since unchecking does not reset selectedPosition. The chosen
     * item travels as the package_item extra, which PackageOrderActivity reads back.
     */
    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        if (packageItems == null || adapter == null) {
            return;
        }
        int position = adapter.getSelectedPosition();
        if (position == -1) {
            UiUtil.showToast("请选择套餐", false);
            return;
        }
        PackageItem item = packageItems.get(position);
        if (!item.isCheck) {
            UiUtil.showToast("请选择套餐", false);
            return;
        }
        Intent intent = new Intent(context, PackageOrderActivity.class);
        intent.putExtra("package_item", item);
        startActivity(intent);
    }

    /**
     * Keeps at most one checked row: selectedPosition is -1 until a row is checked and afterwards
     * the adapter position of the last checked row.
     */
    private class PackageAdapter extends BaseQuickAdapter {
        private int selectedPosition = -1;

        public PackageAdapter(int layoutResId, List<PackageItem> data) {
            super(layoutResId, data);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        protected void convert(final BaseViewHolder holder, Object data) {
            final PackageItem item = (PackageItem) data;
            bindItem(holder, item);
        }

        protected void bindItem(final BaseViewHolder holder, final PackageItem item) {
            holder.setText(R.id.name, item.name)
                    .setText(R.id.content, item.content)
                    .setText(R.id.type, item.type + "/总共" + item.frequency + "次");
            CheckBox mCheckBox;
            holder.setChecked(R.id.cb, item.isCheck);
            mCheckBox = (CheckBox) holder.getView(R.id.cb);
            // Re-evaluated on each bind, so a notifyItemChanged from the checkbox or counter also
            // refreshes the total bar.
            updateTotal(selectedPosition);
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkBox = (CheckBox) view;
                    item.isCheck = checkBox.isChecked();
                    int position = holder.getAdapterPosition();
                    // Example: with row 2 selected, checking row 5 unchecks row 2's item, redraws
                    // row 2, sets selectedPosition to 5 and redraws row 5. Unchecking a row only
                    // redraws it and keeps selectedPosition.
                    if (item.isCheck) {
                        if (selectedPosition != -1 && selectedPosition != position) {
                            packageItems.get(selectedPosition).isCheck = false;
                            notifyItemChanged(selectedPosition);
                        }
                        selectedPosition = position;
                        DebugLog.log(PackageAdapter.TAG, "onClick: " + selectedPosition);
                    }
                    notifyItemChanged(position);
                }
            });

            // Type 6 rows are priced as cost times frequency and show the frequency as a count
            // that the plus button raises without limit and the minus button lowers but never
            // below 1.
            if (typeId == 6) {
                holder.setText(R.id.cost, item.cost * item.frequency + "元");
                holder.setText(R.id.tv_count, String.valueOf(item.frequency));
                holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        count = item.frequency + 1;
                        DebugLog.log(PackageAdapter.TAG, "onClick: count" + count);
                        item.frequency = count;
                        int position = holder.getAdapterPosition();
                        // Redrawing the row re-runs bindItem, which updates the row price and,
                        // through updateTotal, the total bar when this row is the selected one.
                        notifyItemChanged(position);
                    }
                });
                holder.getView(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.frequency > 1) {
                            count = item.frequency - 1;
                            DebugLog.log(PackageAdapter.TAG, "onClick: count" + count);
                            item.frequency = count;
                            int position = holder.getAdapterPosition();
                            notifyItemChanged(position);
                        }
                    }
                });
            } else {
                holder.setText(R.id.cost, item.cost + "元");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nursing_prescription);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The receiver registered in init is released here, so it stays registered for the activity's
     * whole life.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }
}
