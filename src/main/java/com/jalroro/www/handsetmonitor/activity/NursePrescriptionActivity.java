/*
 * Screen that loads the prescription items for one order, shows them grouped in a RecyclerView and
 * lets the user pick items to submit. onCreate binds the views and calls initView, which creates
 * the OrderPresenterImpl and the SectionAdapter. initView then loads the order named by the
 * "order_id" extra, or shows the network-error panel when the network check fails. The presenter
 * reports back through the SectionCallback methods, each of which toggles the loading, no-data and
 * network-error panels and the suggestion area. An OrderFinishReceiver is registered in initView
 * and unregistered in onDestroy.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.adapter.SectionAdapter;
import com.jalroro.www.handsetmonitor.bean.MySection;
import com.jalroro.www.handsetmonitor.bean.SubmitOrder;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.presenter.OrderPresenter;
import com.jalroro.www.handsetmonitor.presenter.OrderPresenterImpl;
import com.jalroro.www.handsetmonitor.view.SectionCallback;
import com.jalroro.www.handsetmonitor.receiver.OrderFinishReceiver;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class NursePrescriptionActivity extends BaseActivity implements SectionCallback {


    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_total_cost)
    TextView mTextView;
    @Bind(R.id.rl_total)
    RelativeLayout rl;
    @Bind(R.id.tv_title)
    TextView title;

    @Bind(R.id.tv_doc_sug)
    TextView tvDocSug;
    @Bind(R.id.ll_doc_sug)
    LinearLayout llDocSug;
    @Bind(R.id.tv_step_desc)
    TextView tvStepDesc;
    @Bind(R.id.tv_doc_step)
    TextView tvDocStep;
    @Bind(R.id.tv_doc_sug_desc)
    TextView tvDocSugDesc;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    private SectionAdapter sectionAdapter;
    private OrderPresenter presenter;
    /**
     * Time of the last accepted save click. It starts at 0, so the first click always passes.
     */
    private long lastClickTime;
    /**
     * orderId and loadedOrderId both read the "order_id" extra, with -1 when it is absent. orderId
     * is forwarded to SubmitOrderActivity, and loadedOrderId is what the presenter is asked to
     * load.
     */
    private int orderId;
    private BroadcastReceiver orderFinishReceiver;
    private int loadedOrderId;

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        // Clicks within 500 ms of the last navigation are ignored: after a save at 1000 ms, a
        // click at 1300 returns here and one at 1600 proceeds. The timestamp is only updated when
        // an activity is started, so the empty-selection toast can repeat at once.
        if(System.currentTimeMillis() - lastClickTime < 500){
            return;
        }else{
            // The presenter reads the checked items from the adapter. The cast requires it to
            // return an ArrayList, as putParcelableArrayListExtra needs, and any other List throws
            // ClassCastException.
            ArrayList<SubmitOrder> checkedOrders = (ArrayList<SubmitOrder>) presenter.collectCheckedOrders(sectionAdapter);
            if(checkedOrders.size()==0){
                UiUtil.showToast("请选择项目",false);
            }else {
                lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent(context,SubmitOrderActivity.class);
                intent.putParcelableArrayListExtra("orders",checkedOrders);
                intent.putExtra("submit_order_from",0);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
            }

        }

    }
    private void loadPrescription(){
        // The loading panel stays visible until one of the presenter callbacks hides it. The
        // reconnect button also calls this method, and that path skips the network check made in
        // initView.
        layoutLoading.setVisibility(View.VISIBLE);
        loadedOrderId = getIntent().getIntExtra("order_id", -1);
        presenter.loadOrders(loadedOrderId);
    }
    private void registerOrderFinishReceiver(){
        orderFinishReceiver = new OrderFinishReceiver(this);
        IntentFilter filter = new IntentFilter("order_finish");
        registerReceiver(orderFinishReceiver,filter);
    }

    public void initView() {
        title.setText("医护处方");
        tvDocSug.setMovementMethod(new ScrollingMovementMethod());
        registerOrderFinishReceiver();

        // The presenter must exist before the adapter, which receives it, and before
        // loadPrescription, which calls it. The adapter starts with null data until showSections
        // supplies sections.
        presenter = new OrderPresenterImpl(this);
        sectionAdapter = new SectionAdapter(R.layout.item_all_order, R.layout.view_header, null, presenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(sectionAdapter);
        orderId = getIntent().getIntExtra("order_id", -1);
        if(HandsetUtil.isNetworkAvailable(getApplicationContext())&&HandsetUtil.isNetworkCheckEnabled()) {
            loadPrescription();
        }else{
            rlNetError.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showTotalCost(int cost) {
        rl.setVisibility(View.VISIBLE);
        // Shows the amount with a currency suffix, so 120 becomes "120(元)".
        mTextView.setText(cost + "(元)");
    }

    @Override
    public void showResult(String healthSuggestion, String docSuggestion) {
        layoutLoading.setVisibility(View.GONE);
        rlNetError.setVisibility(View.GONE);
        ivNodata.setVisibility(View.GONE);
        llDocSug.setVisibility(View.VISIBLE);
        tvDocSug.setText(docSuggestion);
        tvDocSugDesc.setText("健康建议:");
        tvType.setText("健康处方");
        tvDocStep.setVisibility(View.VISIBLE);
        tvStepDesc.setVisibility(View.VISIBLE);
        tvDocStep.setText(healthSuggestion);
    }

    @Override
    public void showSections(List<MySection> sections) {
        // Null and empty lists are treated alike: both show the no-data image and leave the
        // adapter untouched.
        if (sections == null||sections.size()==0) {
            layoutLoading.setVisibility(View.GONE);
            ivNodata.setVisibility(View.VISIBLE);
        } else {
            layoutLoading.setVisibility(View.GONE);
            rlNetError.setVisibility(View.GONE);
            ivNodata.setVisibility(View.GONE);
            sectionAdapter.setNewData(sections);

        }
    }

    @Override
    public void showTitle(String message) {
        UiUtil.showToast(message,false);
    }

    @Override
    public void showMessage(String message) {
        // Works like showResult, but only the doctor's text is set, and the step views keep
        // whatever visibility they had.
        layoutLoading.setVisibility(View.GONE);
        rlNetError.setVisibility(View.GONE);
        ivNodata.setVisibility(View.GONE);
        llDocSug.setVisibility(View.VISIBLE);
        tvDocSug.setText(message);
        tvType.setText("医嘱处方");
    }

    @Override
    public void clearSections() {
        layoutLoading.setVisibility(View.GONE);
        ivNodata.setVisibility(View.GONE);
        rlNetError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinished() {
        rl.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nursing_prescription);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.btn_reConn)
    public void onClick() {
        loadPrescription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(orderFinishReceiver);
    }
}
