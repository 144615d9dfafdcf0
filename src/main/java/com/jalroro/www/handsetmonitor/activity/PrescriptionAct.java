/*
 * Shows a three-level prescription catalogue, lets the user tick priced items, and passes the
 * ticked items to SubmitOrderActivity. onCreate reads the prescription type, then init sets the
 * title, registers the order-finish receiver and, when the network check passes, builds the list
 * and requests the top level. Each request goes through loadPrescriptions with a PrespCallback
 * that records which level it loads and which row to expand. The callback tags the returned items
 * with that level and either replaces the list (top level) or attaches them under the tapped row.
 * Checkbox handlers in PrespAdapter keep totalCost and selectedOrders in step, and the save button
 * hands selectedOrders over only when totalCost is above zero.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.OrderModel;
import com.jalroro.www.handsetmonitor.bean.PrespItem;
import com.jalroro.www.handsetmonitor.bean.SubmitOrder;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.receiver.OrderFinishReceiver;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrescriptionAct extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycleView)
    RecyclerView mRecycleView;
    @Bind(R.id.tv_total_cost)
    TextView tvTotalCost;
    @Bind(R.id.rl_total)
    RelativeLayout rlTotal;
    @Bind(R.id.tv_doc_step)
    TextView tvDocStep;
    @Bind(R.id.tv_doc_sug_desc)
    TextView tvDocSugDesc;
    @Bind(R.id.tv_doc_sug)
    TextView tvDocSug;
    @Bind(R.id.ll_doc_sug)
    LinearLayout llDocSug;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    private String tag = "PresAct";
    private PrespAdapter adapter;
    /**
     * Sum in yuan of the checked items: raised by an item's money when it is checked and lowered
     * by it when unchecked. Example: ticking items of 30 and 50 gives 80, and unticking the 30
     * leaves 50.
     */
    private int totalCost = 0;
    /**
     * Holds one entry per check. On uncheck the entry is removed by matching order id. The list is
     * sent as a parcelable extra to the submit screen.
     */
    private ArrayList<SubmitOrder> selectedOrders = new ArrayList<>();
    /**
     * Taken from the pres_type extra. 1 and 2 select both the title and the endpoint, and the
     * value is -1 when the extra is absent.
     */
    private int presType;
    /**
     * Registered in init and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver;

    /**
     * 初始化
     */
    private void init() {
        // updateTitle leaves the title as the layout set it when presType is neither 1 nor 2.
        updateTitle();
        registerFinishReceiver();
        setupList();
    }

    /**
     * 加载
     */
    private void loadPrescriptions(Callback<ResponseBody> callback, String level, String id) {
        // Type 1 loads from getRpNurseByLevel and type 2 from getRpCheckByLevel. Any other value,
        // including the -1 default, sends no request and shows no progress dialog.
        if (presType == 1) {
            HttpMethods.getInstance().getRpNurseByLevel(callback, level, id);
            // The callback closes this dialog in both onResponse and onFailure.
            UiUtil.showProgress(context, null, "数据加载中...", 0);
        } else if (presType == 2) {
            HttpMethods.getInstance().getRpCheckByLevel(callback, level, id);
            UiUtil.showProgress(context, null, "数据加载中...", 0);
        }
    }

    private void registerFinishReceiver() {
        finishReceiver = new OrderFinishReceiver(this);
        // Matches only broadcasts whose action is the plain string "order_finish".
        IntentFilter intentFilter = new IntentFilter("order_finish");
        registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * 初始化列表数据
     */
    private void setupList() {
        // The list is built only when the device has a connection and
        // HandsetUtil.isNetworkCheckEnabled returns true. Otherwise the error panel with the
        // reconnect button is shown and no request is sent.
        boolean networkAvailable = HandsetUtil.isNetworkAvailable(getApplicationContext())
                && HandsetUtil.isNetworkCheckEnabled();
        if (networkAvailable) {
            rlNetError.setVisibility(View.GONE);
            // Each call makes a fresh adapter with no data, so a retry from the reconnect button
            // starts from an empty list. Rows appear when the top-level callback calls setNewData.
            adapter = new PrespAdapter(null);
            mRecycleView.setLayoutManager(new LinearLayoutManager(this));
            mRecycleView.setAdapter(adapter);
            loadRootItems();
        } else {
            rlNetError.setVisibility(View.VISIBLE);
        }
    }

    private void loadRootItems() {
        // Callback level 0 with no parent and position -1 marks the top level. The API level
        // string is one higher than the callback level ("1" here, "2" and "3" for deeper rows),
        // and "0" is passed as the id.
        loadPrescriptions(new PrespCallback(0), "1", "0");
    }

    /**
     * 适配器
     */
    private class PrespAdapter extends BaseMultiItemQuickAdapter<PrespItem> {
        public PrespAdapter(List<PrespItem> data) {
            super(data);
            // Item types 0, 1 and 2 are the same numbers PrespCallback writes into each loaded
            // item's level, with one layout per depth.
            addItemType(0, R.layout.item_pres_level_1);
            addItemType(1, R.layout.item_pres_level_2);
            addItemType(2, R.layout.item_pres_level_3);
        }

        @Override
        protected void convert(final BaseViewHolder holder, PrespItem prespItem) {
            bindItem(holder, prespItem);
        }

        protected void bindItem(final BaseViewHolder holder, final PrespItem data) {

            switch (holder.getItemViewType()) {
                case 0:
                    // Top-level rows are always categories: the icon reflects the expanded state
                    // and tapping the row toggles it.
                    holder.setImageResource(R.id.iv_item, data.isExpanded() ? R.mipmap.close : R.mipmap.expand);
                    holder.setText(R.id.tv_item, data.name);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the row is clicked, not when it is bound,
                            // because expanding or collapsing earlier rows shifts it.
                            int position = holder.getAdapterPosition();
                            // Children are requested only while the row has none. Once the
                            // callback has attached them, later taps only toggle.
                            if (!data.hasSubItem()) {
                                loadPrescriptions(new PrespCallback(1, data, position), "2", String.valueOf(data.id));
                            }
                            // The toggle runs at once. For a row still waiting on its children,
                            // the callback calls expand again at the saved position after
                            // attaching them.
                            if (data.isExpanded()) {
                                collapse(position);
                            } else {
                                expand(position);
                            }
                        }
                    });
                    break;
                case 1:
                    // A second-level row with money 0 is a category that expands like a top-level
                    // row, and any other value makes it a priced checkbox row. Both kinds share
                    // one layout, so each branch sets the visibility of all four views to undo
                    // whatever a recycled holder last showed.
                    if (data.money == 0) {
                        holder.getView(R.id.iv_item).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_item).setVisibility(View.VISIBLE);
                        holder.getView(R.id.cb_item).setVisibility(View.GONE);
                        holder.getView(R.id.tv_cost).setVisibility(View.GONE);
                        holder.setImageResource(R.id.iv_item, data.isExpanded() ? R.mipmap.close : R.mipmap.expand);
                        holder.setText(R.id.tv_item, data.name);
                    } else {
                        holder.getView(R.id.iv_item).setVisibility(View.GONE);
                        holder.getView(R.id.tv_item).setVisibility(View.GONE);
                        holder.getView(R.id.tv_cost).setVisibility(View.VISIBLE);
                        holder.getView(R.id.cb_item).setVisibility(View.VISIBLE);
                        holder.setText(R.id.cb_item, data.name);
                        holder.setChecked(R.id.cb_item, data.isCheck);
                        holder.setText(R.id.tv_cost, data.money + "元");
                        if (data.isCheck) {
                            holder.setTextColor(R.id.cb_item, UiUtil.getColor2(R.color.green));
                        } else {
                            holder.setTextColor(R.id.cb_item, UiUtil.getColor2(R.color.black));
                        }
                        holder.getView(R.id.cb_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The checkbox has already toggled itself when this runs, so its
                                // new state is copied into the item before the totals are
                                // adjusted.
                                data.isCheck = ((CheckBox) v).isChecked();
                                if (data.isCheck) {
                                    // Checking adds the price and a new order built from the
                                    // item's id, name and money. Example: with totalCost at 30,
                                    // checking a 50 item makes it 80.
                                    totalCost += data.money;
                                    OrderModel orderModel = new OrderModel();
                                    orderModel.id = data.id;
                                    orderModel.name = data.name;
                                    orderModel.money = data.money;
                                    SubmitOrder so = new SubmitOrder(orderModel);
                                    selectedOrders.add(so);
                                } else {
                                    totalCost -= data.money;
                                    // Unchecking removes only the first order with the same id.
                                    // The break ends the loop right after remove, so no index is
                                    // skipped.
                                    if (selectedOrders.size() != 0) {
                                        for (int i = 0; i < selectedOrders.size(); i++) {
                                            SubmitOrder so = selectedOrders.get(i);
                                            if (so.orderModel.id == data.id) {
                                                selectedOrders.remove(so);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Rebinding this row refreshes its text colour and, through the
                                // check at the end of bindItem, the total bar.
                                PrespAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                            }
                        });
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = holder.getAdapterPosition();
                            // Only category rows without children request the third level; priced
                            // rows skip the request.
                            if (!data.hasSubItem() && data.money == 0) {
                                DebugLog.log(TAG, "onClick: 2");
                                loadPrescriptions(new PrespCallback(2, data, position), "3", String.valueOf(data.id));
                            }
                            if (data.isExpanded()) {
                                collapse(position);
                            } else {
                                expand(position);
                            }
                        }
                    });
                    break;
                case 2:
                    // Third-level rows are always priced checkbox rows, with the same
                    // add-and-remove bookkeeping as priced second-level rows.
                    holder.setText(R.id.cb_item, data.name);
                    holder.setChecked(R.id.cb_item, data.isCheck);
                    holder.setText(R.id.tv_cost, data.money + "元");
                    if (data.isCheck) {
                        holder.setTextColor(R.id.cb_item, UiUtil.getColor2(R.color.green));
                    } else {
                        holder.setTextColor(R.id.cb_item, UiUtil.getColor2(R.color.black));
                    }
                    holder.getView(R.id.cb_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            data.isCheck = ((CheckBox) v).isChecked();
                            if (data.isCheck) {
                                totalCost += data.money;
                                OrderModel orderModel = new OrderModel();
                                orderModel.id = data.id;
                                orderModel.name = data.name;
                                orderModel.money = data.money;
                                SubmitOrder so = new SubmitOrder(orderModel);
                                selectedOrders.add(so);
                            } else {
                                totalCost -= data.money;
                                if (selectedOrders.size() != 0) {
                                    for (int i = 0; i < selectedOrders.size(); i++) {
                                        SubmitOrder so = selectedOrders.get(i);
                                        if (so.orderModel.id == data.id) {
                                            selectedOrders.remove(so);
                                            break;
                                        }
                                    }
                                }
                            }
                            PrespAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                        }
                    });
                    break;
                default:
                    break;
            }
            // Runs on every bind, so the total bar follows totalCost whenever any row is rebound.
            // INVISIBLE keeps the bar's space in the layout, unlike GONE. Example: a totalCost of
            // 80 shows "80(元)", while 0 hides the bar.
            if (totalCost > 0) {
                rlTotal.setVisibility(View.VISIBLE);
                tvTotalCost.setText(totalCost + "(元)");
            } else {
                rlTotal.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        if (presType == 1) {
            tvTitle.setText("护理处方");
        } else if (presType == 2) {
            tvTitle.setText("检测处方");
        }
    }

    @OnClick({R.id.btn_save, R.id.btn_reConn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // With nothing checked totalCost is 0, so a toast asks the user to pick an item
                // and no screen is started.
                if (totalCost <= 0) {
                    UiUtil.showToast("请选择项目", false);
                    return;
                }
                Intent intent = new Intent(context, SubmitOrderActivity.class);
                // The extras tell the submit screen it was opened from here (1), which
                // prescription type applies and which orders were picked.
                // putParcelableArrayListExtra requires SubmitOrder to be Parcelable.
                intent.putExtra("submit_order_from", 1);
                intent.putExtra("order_type", presType);
                intent.putParcelableArrayListExtra("order_data", selectedOrders);
                startActivity(intent);
                break;
            case R.id.btn_reConn:
                // Retrying reruns the network check and rebuilds the list from the top level.
                setupList();
                break;
            default:
                break;
        }
    }


    /**
     * 加载子目录回调
     */
    private class PrespCallback implements Callback {
        /**
         * Level of the rows being loaded: 0 is the top level, 1 the second and 2 the third.
         */
        private int level;
        /**
         * -1 for the top-level load, meaning there is no row to expand. Otherwise it is the
         * adapter position of the tapped parent row.
         */
        private int expandPosition = 0;
        /**
         * Null for the top-level load, which replaces the whole list instead of attaching
         * children.
         */
        private PrespItem parent;

        public PrespCallback(int level) {
            this.level = level;
            expandPosition = -1;
        }

        public PrespCallback(int level, PrespItem parent, int expandPosition) {
            this.level = level;
            this.parent = parent;
            this.expandPosition = expandPosition;
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            UiUtil.dismissProgress();
            // Only a failed top-level load switches to the error panel. A failed child load just
            // closes the progress dialog and leaves the list as it was.
            if (level == 0) {
                rlNetError.setVisibility(View.VISIBLE);
                ivNodata.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            UiUtil.dismissProgress();
            // A missing response or body on the top-level load shows the error panel and stops
            // here.
            if (response == null || response.body() == null) {
                UiUtil.dismissProgress();
                if (level == 0) {
                    rlNetError.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                    return;
                }
            }
            HttpReslut reslut = HandsetUtil.parseHttpResult(response);
            if (reslut.isStatus()) {
                // Parses the result string with fastjson as a JSON array of PrespItem.
                List<PrespItem> sub = JSON.parseArray(reslut.getResult(), PrespItem.class);
                // && binds tighter than ||, so this reads as "a non-empty list, or any child
                // level". An empty top-level list shows the no-data image, while an empty child
                // list still goes through and only re-expands the parent.
                if (sub != null && sub.size() != 0 || level != 0) {
                    ivNodata.setVisibility(View.GONE);
                    rlNetError.setVisibility(View.GONE);
                    // A null list is iterated as empty. Each item gets the callback's level and is
                    // attached under parent when there is one.
                    for (PrespItem p : sub != null ? sub : new ArrayList<PrespItem>()) {
                        p.level = level;
                        if (parent != null) {
                            parent.addSubItem(p);
                        }
                    }
                    if (expandPosition != -1) {
                        // Expanding at the saved position shows the children just attached, so
                        // this has to come after addSubItem.
                        adapter.expand(expandPosition);
                    }
                    if (parent == null) {
                        // Top-level results replace the adapter data wholesale.
                        adapter.setNewData(sub);
                    }
                } else {
                    ivNodata.setVisibility(View.VISIBLE);
                    rlNetError.setVisibility(View.GONE);
                }
            } else {
                // A response whose parsed status is false counts as an error only for the top
                // level.
                if (level == 0) {
                    rlNetError.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nursing_prescription);
        // Must run after setContentView and before init, which uses the bound views.
        ButterKnife.bind(this);
        // Read before init because both the title and the choice of endpoint depend on it. A
        // missing extra gives -1, which sets no title and sends no request.
        presType = getIntent().getIntExtra("pres_type", -1);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. onCreate calls init unconditionally, so the
        // receiver is registered by the time this runs.
        unregisterReceiver(finishReceiver);
    }
}
