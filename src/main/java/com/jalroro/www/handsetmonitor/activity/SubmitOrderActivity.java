/*
 * Shows an order's items with their prices, fetches freight and the default address, and collects
 * arrival time and payment channel before starting payment. onCreate reads the items from intent
 * extras chosen by "submit_order_from". loadOrders then checks the network, renders one row per
 * entry, sums itemsTotal and launches three async steps: the default-address load, the
 * LocationService binding and the freight fetch. The address and freight callbacks each set a
 * flag, and the loading overlay hides only after both have arrived. Confirm validates address,
 * channel and time, then passes paymentRequest to one of three HttpMethods pay calls; the Pingpp
 * outcome returns in onActivityResult, which opens the order list, broadcasts "order_finish" and
 * closes this screen.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.address.AddrModelView;
import com.jalroro.www.handsetmonitor.bean.AddrModel;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.bean.MySection;
import com.jalroro.www.handsetmonitor.bean.OrderLimit;
import com.jalroro.www.handsetmonitor.bean.OrderModel;
import com.jalroro.www.handsetmonitor.bean.PaymentRequest;
import com.jalroro.www.handsetmonitor.bean.SubmitOrder;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.view.AddrModelCallback;
import com.jalroro.www.handsetmonitor.view.SectionCallback;
import com.jalroro.www.handsetmonitor.presenter.AddrPresenterImpl;
import com.jalroro.www.handsetmonitor.presenter.OrderPresenter;
import com.jalroro.www.handsetmonitor.presenter.OrderPresenterImpl;
import com.jalroro.www.handsetmonitor.service.LocationService;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.pingplusplus.android.Pingpp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every AddrModelCallback and SectionCallback override here is empty. Address and pricing work
 * goes through the anonymous AddrModelView and the Retrofit callback instead.
 */
public class SubmitOrderActivity extends BaseActivity implements AddrModelCallback, SectionCallback {


    @Bind(R.id.tv_total_cost)
    TextView mTextView;
    @Bind(R.id.container)
    LinearLayout mContainer;
    @Bind(R.id.tv_total)
    TextView mTotal;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.tv_addr)
    TextView tvAddr;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.cb_alipay)
    CheckBox cb_alipay;
    @Bind(R.id.cb_wechat)
    CheckBox cb_wechat;
    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @Bind(R.id.rl_net_error)
    RelativeLayout rlNetError;
    @Bind(R.id.et_msg)
    EditText etMsg;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.tv_doc_teamName)
    TextView tvDocTeamName;
    /**
     * One PaymentRequest is kept for the activity's life; each confirm overwrites its channel,
     * amount, body, ip and subject before sending it.
     */
    PaymentRequest paymentRequest = new PaymentRequest();

    List<OrderModel> nurseOrders;//护理订单
    List<OrderModel> checkOrders;//检测订单
    /**
     * Sum of the prices shown for non-header rows. It is rebuilt from zero on each loadOrders run
     * and added to freight in every displayed and charged total.
     */
    private double itemsTotal;
    private OrderPresenter orderRepository;

    private String TAG = "SubmitOrderActivity";
    private LatLng location;
    private int orderId;//总订单Id
    /**
     * Read only when submitFrom is 1. The value 2 labels the list header "检测项目" and any other
     * value "护理项目"; it is also passed to payNurseOrderWithTask.
     */
    private int orderType;

    /**
     * Taken from the "submit_order_from" extra, where 1 and 0 read different extras in onCreate
     * and pick different payment calls. It is -1 when absent; for any value other than 0 or 1,
     * orders stays null and loadOrders returns at once.
     */
    private int submitFrom;
    private List<SubmitOrder> orders;
    /**
     * Stays 0 unless updatePrice finds a matching limit whose lowmoney exceeds itemsTotal. The
     * doctor-order path in fetchFreight displays whatever value it holds.
     */
    private double freight=0;
    /**
     * Overwritten by each non-header row, so the last item row decides whether the message box
     * shows. For source 0 it also picks the freight path and the payment call.
     */
    private boolean isDocOrder;
    private double nurseTotal = 0;
    private double checkTotal = 0;
    /**
     * Set by updatePrice to 1, 2 or 3 and matched against OrderLimit ids; stays -1 on paths that
     * never call updatePrice.
     */
    private int freightType =-1;

    private TimePickerView timePicker;
    /**
     * Set when the default address arrives and when freight is resolved; whichever of the two
     * finishes second hides layoutLoading.
     */
    private boolean addrLoaded;
    private boolean limitsLoaded;
    /**
     * An address picked in AddressActivity; it takes precedence over defaultAddr when the order is
     * confirmed.
     */
    private AddrModel selectedAddr;
    private AddrModel defaultAddr;

    /**
     * Uses the same pattern as parseDate and defaultTime, so text the picker writes to tvTime
     * parses back when the picker reopens.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Chooses the freight rule for the mix of items, applies it to itemsTotal and refreshes the
     * three price labels.
     */
    private void updatePrice(List<OrderLimit> limits){

           // 运费类型：1 只有护理项目，2 没有护理项目，3 护理和检测项目都有
           if(nurseOrders!=null&&nurseOrders.size()!=0){
               // Both kinds present gives type 3 and nursing items alone give type 1. With no
               // nursing items the type is 2, whatever checkOrders holds.
               if(checkOrders!=null&&checkOrders.size()!=0){
                   freightType =3;
               }else {
                   freightType =1;
               }

           }else {
               freightType=2;
           }
        // Only the first limit whose id equals freightType counts; if none matches, freight keeps
        // its previous value.
        for (OrderLimit limit : limits) {
             if(limit.getId() != freightType){
                 continue;
             }
            // Example: with lowmoney 100 and freight 10, an itemsTotal of 80 is charged 10 for a
            // total of 90. An itemsTotal of 100 or more is charged 0.
            if(limit.getLowmoney()>itemsTotal){
                freight =limit.getFreight();
            }else {
                freight=0;
            }
            break;
        }



        // Amounts print with Java's default double-to-string, so 10 shows as "10.0(元)".
        tvFreight.setText(freight+"(元)");
        // itemsTotal + freight comes before any string operand, so the numbers are added first and
        // the label shows their sum rather than two joined numbers.
        mTextView.setText(itemsTotal + freight + "(元)");
        mTotal.setText("还需支付" + (itemsTotal + freight) + "(元)");
        // Freight is one of two loads; the overlay stays up until the address has arrived too.
        if(limitsLoaded&&addrLoaded){
            layoutLoading.setVisibility(View.GONE);
        }
    }
    /**
     * Returns null when strDate does not match the pattern; the exception is only printed.
     */
    private Date parseDate(String strDate){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Two hours ahead of now: 2 × 60 × 60 × 1000 = 7,200,000 ms added to the current time.
     */
    public static String defaultTime(){
        long defaultTime = System.currentTimeMillis() + 2 * 60 * 60 * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(defaultTime));
    }

    /**
     * Builds the whole page from orders and starts the async loads. btn_reConn also calls it to
     * retry, so every step here runs again on each retry.
     */
    private void loadOrders(){
        // With no orders nothing is shown and no request starts.
        if(orders ==null||orders.size()==0){
            return;
        }
        // When offline, or when HandsetUtil's network check is disabled, only the error panel is
        // shown and the method stops before any load.
        if(!HandsetUtil.isNetworkAvailable(getApplicationContext())||!HandsetUtil.isNetworkCheckEnabled()){
            rlNetError.setVisibility(View.VISIBLE);
            return;
        }else {

            rlNetError.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.VISIBLE);
            // Confirm stays unclickable until the default address arrives in addModel.
            btnConfirm.setClickable(false);
        }
        // Resets the arrival time to the default on every run, discarding an earlier pick.
        setDefaultTime();
        loadDefaultAddr();

        // Each run calls bindService again, and serviceBound records only the latest result.
        bindLocationService();
        // The two listeners keep at most one payment box checked: checking either one clears the
        // other.
        cb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_wechat.setChecked(false);
                }
            }
        });
        cb_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_alipay.setChecked(false);
                }
            }
        });


        tvName.setText(MyApplication.realName);
        // Any value other than "男" shows "女士".
        tvSex.setText(MyApplication.userSex.equals("男")?"男士":"女士");
        tvTelephone.setText(MyApplication.userPhone);
        tvDocTeamName.setText(MyApplication.userName);
        orderRepository = new OrderPresenterImpl(this);
        DebugLog.log(TAG, "init: "+orders);

        // Splits the orders into check and nursing lists through the presenter. Their money sums
        // go to the pay calls separately from itemsTotal.
        checkOrders = orderRepository.getOrderModelsByKey(orders,"检测项目");
        nurseOrders = orderRepository.getOrderModelsByKey(orders,"护理项目");
        DebugLog.log(TAG, "init:check_rp "+checkOrders);
        DebugLog.log(TAG, "init:nurse_rp "+nurseOrders);
        // Reset so a retry does not add onto the previous totals.
        checkTotal = 0;
        nurseTotal = 0;
        if(checkOrders!=null&&checkOrders.size()!=0){
            for (OrderModel checkOrder : checkOrders) {
                checkTotal += checkOrder.money;
            }
        }else {
            checkTotal =0;
        }
        if(nurseOrders!=null&&nurseOrders.size()!=0){
            for (OrderModel nurseOrder : nurseOrders) {
                nurseTotal += nurseOrder.money;
            }
        }else {
            nurseTotal =0;
        }
        DebugLog.log(TAG, "init: "+orders);
        itemsTotal=0;
        // Cleared first so a retry does not duplicate the rows.
        mContainer.removeAllViews();
        // Each entry inflates one row. A header entry also adds a separator layout before its row
        // and shows its header text in gray with no price; only item rows add to itemsTotal.
        for (SubmitOrder order : orders) {
            LinearLayout.LayoutParams headerLayoutParams ;
            View orderView = View.inflate(context,R.layout.item_select_order,null);
            TextView tvName = ((TextView) orderView.findViewById(R.id.tv_name));
            TextView tvPrice = ((TextView) orderView.findViewById(R.id.tv_price));

            if(order.isHeader){
                View headerView = View.inflate(context,R.layout.layout,null);
                headerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                headerLayoutParams.setMargins(0,10,0,10);
                mContainer.addView(headerView);
                tvName.setText(order.header+":");
                tvName.setTextColor(UiUtil.getColor2(R.color.gray_normal));
            }else {
                // Doctor items show type and taskmoney and reveal the message box. Other items
                // show name and money and hide it.
                if (order.orderModel.isDoc){

                    tvName.setText(order.orderModel.type);
                    tvPrice.setText(order.orderModel.taskmoney+"(元)");
                    itemsTotal+=order.orderModel.taskmoney;
                    isDocOrder=true;
                    llContainer.setVisibility(View.VISIBLE);

                }else {
                    tvName.setText(order.orderModel.name);
                    tvPrice.setText(order.orderModel.money+"(元)");
                    itemsTotal+=order.orderModel.money;
                    isDocOrder=false;
                    llContainer.setVisibility(View.GONE);
                }

            }

            mContainer.addView(orderView);

        }
        // Freight depends on itemsTotal and isDocOrder, so it is fetched only after the loop has
        // set both.
        fetchFreight();
    }

    /**
     * Resolves freight and sets limitsLoaded, either at once or when the limit request returns.
     */
    private void fetchFreight(){

        // Source-0 orders with doctor items skip the limit request and show freight at its current
        // value.
        if(submitFrom ==0&&isDocOrder){
            tvFreight.setText(freight+"(元)");
            mTextView.setText(itemsTotal + freight + "(元)");
            mTotal.setText("还需支付" + (itemsTotal + freight) + "(元)");
            limitsLoaded = true;
            if(addrLoaded){
                layoutLoading.setVisibility(View.GONE);
            }
        }else {
            HttpMethods.getInstance().getOrderLimit(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response!=null&&response.body()!=null){
                        HttpReslut httpReslut = HandsetUtil.parseHttpResult(response);
                        // limitsLoaded is set only on a reply whose status is true; any other
                        // reply leaves the overlay up with no message.
                        if(httpReslut.isStatus()){
                            List<OrderLimit> limits = JSON.parseArray(httpReslut.getResult(), OrderLimit.class);
                            limitsLoaded = true;
                            updatePrice(limits);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request leaves limitsLoaded false, so the overlay stays until a
                    // retry succeeds.
                    UiUtil.showToast("请检查网络",false);
                }
            });
        }

    }

    private void bindLocationService() {
        Intent intent = new Intent(context, LocationService.class);
        // BIND_AUTO_CREATE starts LocationService if it is not running; location is filled in once
        // serviceConnection connects.
        serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void setDefaultTime() {
        String time = defaultTime();
        tvTime.setText(time);
    }

    private void loadDefaultAddr() {
        AddrPresenterImpl presenter = new AddrPresenterImpl(this);
        presenter.loadAddressesWithDefault(new AddrModelView() {
            @Override
            public void clear() {
                // On clear, the loading overlay is swapped for the error panel with the retry
                // button.
                layoutLoading.setVisibility(View.GONE);
                rlNetError.setVisibility(View.VISIBLE);
            }

            @Override
            public void addModel(AddrModel model) {
                defaultAddr = model;
                // The default address is what makes confirm clickable again after loadOrders
                // disabled it.
                btnConfirm.setClickable(true);
                CharSequence addr = HandsetUtil.buildAddressText(model);
                DebugLog.log(TAG, "onGetDefaultAddr: "+addr);
                tvAddr.setText(addr);
                addrLoaded = true;
                if(addrLoaded&&limitsLoaded){
                    layoutLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The callback methods from the two interfaces do nothing here.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void showTotalCost(int cost) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showResult(String tag, String msg) {

    }

    @Override
    public void clearSections() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showSections(List<MySection> sections) {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showAddrModels(List<AddrModel> models) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 103 is treated as an address pick whatever the request code. The chosen
        // address replaces the shown one and is used on confirm.
        switch (resultCode) {
            case 103:

                    selectedAddr = data.getParcelableExtra("addr_data");
                    tvAddr.setText(HandsetUtil.buildAddressText(selectedAddr));



                break;
        }

        // Pingpp returns the payment outcome under its own request code.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Made clickable again whatever the outcome, undoing the change the confirm handler
            // made.
            btnConfirm.setClickable(true);
            if (resultCode == Activity.RESULT_OK) {
                DebugLog.log(TAG, "onActivityResult: ");
                // Each known result gets its own toast, and any other string shows none; the flow
                // goes on to the order list either way.
                String result = data.getExtras().getString("pay_result");
                switch (result) {
                    case "success":

                        UiUtil.showToast("支付成功",false);
                        break;
                    case "fail":
                        UiUtil.showToast("支付失败,可在订单详情页面完成支付",false);
                        break;
                    case "cancel":

                        UiUtil.showToast("支付取消,可在订单详情页面完成支付",false);
                        break;
                    case "invalid":
                        UiUtil.showToast("请先安装微信客户端",false);
                        break;
                }

                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
                DebugLog.log(TAG, "onActivityResult: " + result + errorMsg + extraMsg);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an OrderListActivity already in the back stack
                // and closes the activities above it.
                Intent toList = new Intent(context, OrderListActivity.class);
                toList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(toList);
                // Any RESULT_OK reply ends this screen, whether the payment succeeded or not.
                finishWithBroadcast();

            }
        }
    }
    /**
     * Sends the "order_finish" broadcast before closing, so receivers elsewhere can react to the
     * order.
     */
    private void finishWithBroadcast() {
        //派送一个广播
        Intent intent = new Intent();
        intent.setAction("order_finish");
        sendBroadcast(intent);
        finish();
    }
    /**
     * Retry from the error panel.
     */
    @OnClick(R.id.btn_reConn)
    public void onClick() {
        loadOrders();

    }

    private boolean serviceBound;
    /**
     * The location is read once on connect and never refreshed; until then, location stays null.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationService.LocationBinder binder= (LocationService.LocationBinder) service;

            LocationService locationService = binder.getService();
            location = locationService.getLatLng();
            DebugLog.log(TAG, "onServiceConnected: "+location);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DebugLog.log(TAG, "onServiceDisconnected: ");
        }
    };
    /**
     * Reads the items and their source from the intent, then builds the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        submitFrom = intent.getIntExtra("submit_order_from",-1);
        if(submitFrom ==1){
            orders = intent.getParcelableArrayListExtra("order_data");
            orderType = intent.getIntExtra("order_type",-1);

            if(orderType==2){
                // orders.size() is evaluated before the insert, so it counts the items without the
                // header. Index 0 puts the header first in the rendered list.
                orders.add(0,new SubmitOrder(true,"检测项目",orders.size()));
            }else {
                orders.add(0,new SubmitOrder(true,"护理项目",orders.size()));
            }

        }else if (submitFrom ==0){
            // Source 0 also carries the existing order id, which both source-0 payment calls send
            // along.
            orders = intent.getParcelableArrayListExtra("orders");
            orderId =  intent.getIntExtra("orderId",-1);
        }
        mTitle.setText("提交订单");
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceBound guards the unbind so it runs only after a successful bind, and resetting it
        // stops a second unbind.
        if(serviceConnection !=null && serviceBound){
            unbindService(serviceConnection);
            serviceBound = false;
        }

    }

    /**
     * A new picker is built only when timePicker is null or not showing, and
     * otherwise the call has no effect. An empty value starts the picker at the current time, and
     * unparseable text yields a null date from parseDate.
     */
    public void showTimePicker(Activity context, String value, final TextView textView) {
        if (timePicker == null || !timePicker.isShowing()) {
            timePicker = new TimePickerView(context, TimePickerView.Type.ALL);
            Date date;
            if (!TextUtils.isEmpty(value)) {
                date = parseDate(value);
            } else {
                date = new Date();
            }

            timePicker.setTime(date);

            timePicker.setCyclic(false);
            timePicker.setTitle("请选择时间");
            timePicker.setCancelable(true);
            timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // Replaces the target text with the picked time in the shared pattern.
                    textView.setText(formatDate(date));

                }

            });
            timePicker.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果点击的是回退键且当前TimePicker是可见的，则隐藏之
        if (keyCode == KeyEvent.KEYCODE_BACK && timePicker != null
                && timePicker.isShowing()) {
            timePicker.dismiss();
            // Returning true consumes the back press, so the activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * One method serves five views and branches on the clicked view's id.
     */
    @OnClick({R.id.btn_confirm, R.id.iv_addr, R.id.rl_alipay, R.id.rl_wechat, R.id.tv_time})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The arrival time is taken as text from tvTime and sent as is.
                String time = tvTime.getText().toString();
                int proId = -1;
                // A picked address wins over the default; defaultAddr is set only once addModel
                // has run.
                if(selectedAddr!=null){
                    proId = selectedAddr.getId();
                }else {
                    proId = defaultAddr.getId();
                }
                if(proId==-1){
                    UiUtil.showToast("请选择地址",false);
                    return;
                }
                // The checkbox listeners normally leave at most one box checked. If both were set,
                // the WeChat branch runs last and wins.
                if(cb_alipay.isChecked()||cb_wechat.isChecked()){
                    if(cb_alipay.isChecked()){
                        paymentRequest.channel = paymentRequest.CHANNEL_ALIPAY;
                    }
                    if(cb_wechat.isChecked()){
                        paymentRequest.channel = paymentRequest.CHANNEL_WECHAT;

                    }
                }else {
                    UiUtil.showToast("请选择支付方式",false);
                    return;
                }
                // A time that HandsetUtil.isTimeWithinHour flags stops submission with a toast
                // asking for a time more than an hour away.
                if(HandsetUtil.isTimeWithinHour(time)){
                    UiUtil.showToast("距离当前时间太近,请选择一个小时之后的到达时间",false);
                    return;
                }
                // Stays unclickable until onActivityResult handles the payment outcome.
                btnConfirm.setClickable(false);
                // Example: items of 80 plus freight of 10 charge 90.
                paymentRequest.amount = (freight+ itemsTotal);
                paymentRequest.body = "商品描述";
                paymentRequest.ip = HandsetUtil.getLocalIpAddress();
                paymentRequest.subject = "商品项目";
                DebugLog.log(TAG, "OnClick: orderId" + orderId);
                DebugLog.log(TAG, "OnClick: money" + nurseTotal +checkTotal);
                DebugLog.log(TAG, "OnClick: nurse_rp" + nurseOrders);
                DebugLog.log(TAG, "OnClick: check_rp" + checkOrders);
                DebugLog.log(TAG, "OnClick: time" + tvTime.getText().toString());
                DebugLog.log(TAG, "OnClick: cost" + itemsTotal);
                UiUtil.showProgress(context,null,"加载中...",0);

                // There are three payment calls: source 0 with doctor items, source 0 without, and
                // source 1.
                if(submitFrom==0){
                    if(isDocOrder){
                        String msg = etMsg.getText().toString();
                        // The nursing order id comes from the second entry in orders.
                        int nurseOrderId = orders.get(1).orderModel.id;
                        HttpMethods.getInstance().payNursingTask(this,paymentRequest,proId,tvTime.getText().toString(),itemsTotal,orderId,msg,nurseOrderId,location.longitude,location.latitude);
                    }else {
                        HttpMethods.getInstance().payNurseOrderWithRp(this,paymentRequest,nurseTotal,checkTotal,proId,tvTime.getText().toString(),String.valueOf(freight),itemsTotal,location.longitude,location.latitude,orderId,nurseOrders,checkOrders);

                    }

                }else if (submitFrom ==1){
                    HttpMethods.getInstance().payNurseOrderWithTask(this,paymentRequest,nurseTotal,checkTotal,proId,tvTime.getText().toString(),String.valueOf(freight),itemsTotal,location.longitude,location.latitude,orderType,nurseOrders,checkOrders);
                }
                break;
            case R.id.rl_alipay:
                // Tapping the row toggles the box; the extra clear repeats what the checkbox
                // listener already does.
                cb_alipay.setChecked(!cb_alipay.isChecked());
                if (cb_alipay.isChecked()) {
                    cb_wechat.setChecked(false);

                }
                break;
            case R.id.rl_wechat:
                cb_wechat.setChecked(!cb_wechat.isChecked());
                if (cb_wechat.isChecked()) {
                    cb_alipay.setChecked(false);
                }
                break;
            case R.id.iv_addr:
                Intent intent = new Intent();
                intent.setClass(context, AddressActivity.class);
                // Uses request code 0; the reply is matched on result code 103 in
                // onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_time:
                // Starts from the current text, so the picker opens on the last chosen time.
                showTimePicker(this, tvTime.getText().toString(), tvTime);
                break;
        }
    }
}
