/*
 * Shows the details of one service order, either a doctor order or a nurse order, and lets the
 * user pay, rate, cancel or reschedule it. onCreate reads the order ID, name and type from the
 * launching intent and binds the views; then initViews, loadOrderDetail and registerStatusReceiver
 * run in that order. The detail request is posted one second later, and its callback fills the
 * screen through showDoctorOrder or showNurseOrder. Those methods record the status code, status
 * text and payment amount in fields that the button handlers read later. The pay button's action
 * depends on that status text, a local broadcast reports rating results, and the bottom-centre
 * button opens a time picker whose text change sends the new service time.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.DoctorOrderDescBean;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.bean.Msg;
import com.jalroro.www.handsetmonitor.bean.NurseOrderDescBean;
import com.jalroro.www.handsetmonitor.bean.PaymentRequest;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.StatusUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;
import com.pingplusplus.android.Pingpp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单详情界面
 */
public class OrderDescActivity extends BaseActivity {

    @Bind(R.id.tv_order_address)
    TextView tvOrderAddress;
    @Bind(R.id.tv_order_address_desc)
    TextView tvOrderAddressDesc;
    @Bind(R.id.tv_finish_time_desc)
    TextView tvFinishTimeDesc;
    @Bind(R.id.tv_order_time_desc)
    TextView tvOrderTimeDesc;
    @Bind(R.id.tv_service_time_desc)
    TextView tvServiceTimeDesc;
    @Bind(R.id.tv_arrive_time_desc)
    TextView tvArriveTimeDesc;
    @Bind(R.id.tv_pick_user_name)
    TextView tvPickUserName;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_tel_phone)
    TextView tvUserTelPhone;
    @Bind(R.id.rv_order_desc)
    RecyclerView rvOrderDesc;
    @Bind(R.id.tv_order_freight)
    TextView tvOrderFreight;
    @Bind(R.id.rl_order_freight)
    RelativeLayout rlOrderFreight;
    @Bind(R.id.view_div)
    View div;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.tv_order_total_money)
    TextView tvOrderTotalMoney;
    @Bind(R.id.iv_pick_user_star)
    ImageView ivPickUserStar;
    @Bind(R.id.layout_order_desc)
    View layoutOrderDesc;
    @Bind(R.id.layout_loading)
    View layoutLoading;
    @Bind(R.id.tv_doc_order_content)
    TextView tvDocOrderContent;
    @Bind(R.id.tv_service_time)
    TextView tvServiceTime;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;

    /**
     * 99 selects the doctor request and 100 the nurse request in loadOrderDetail. It keeps 0 when
     * the launching intent carried neither source, and then no request is sent.
     */
    private int orderType;
    /**
     * 0 means the order fields came as separate intent extras, 1 means they came packed in a Msg
     * parcel; it is -1 when the extra is missing.
     */
    private int orderIdFrom;
    private int orderId;
    private String orderName;
    private ItemAdapter itemAdapter;
    /**
     * Created in onCreate before initData, which needs it because loadOrderDetail posts the
     * delayed request through it. It is created on the main thread, so the posted runnables run
     * there.
     */
    private Handler handler;
    /**
     * Kept so bottomCenterClick can detach the watcher it attached on an earlier tap before adding
     * a new one. Without that, each tap would add one more listener and a single pick would send
     * several updates.
     */
    private TextWatcher serviceTimeWatcher;

    /**
     * Sum of the item prices added up in showNurseOrder; it becomes the nurse order's payment
     * amount.
     */
    private int totalFreight;
    /**
     * The same list object is handed to ItemAdapter in its constructor, and showNurseOrder
     * rebuilds it in place.
     */
    private List<OrderItem> orderItems = new ArrayList<>();
    /**
     * onClick switches on this text, not on the code, so its cases must match the text StatusUtil
     * returns. It stays null until a detail response has been shown.
     */
    private String orderStatusText;
    private int orderStatusCode;
    @Bind(R.id.btn_bottom_center)
    Button btnBottomCenter;

    /**
     * Handles the nurse detail response. The loading view is hidden in both callbacks. The order
     * is shown only when the HTTP call succeeded and the parsed body reports status true;
     * otherwise the server message or a generic retry toast appears and the content layout stays
     * hidden.
     */
    private Callback<ResponseBody> nurseOrderCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            layoutLoading.setVisibility(View.GONE);
            UiUtil.showToast("服务器出现了一点小问题,请重新打开此页面",false);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            layoutLoading.setVisibility(View.GONE);
            if (response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {
                    NurseOrderDescBean nurseOrderDescBean = JSON.parseObject(httpResponse.getResult(), NurseOrderDescBean.class);
                    showNurseOrder(nurseOrderDescBean);
                } else {
                    UiUtil.showToast(httpResponse.getMsg(),false);
                }
            } else {
                UiUtil.showToast("服务器出现了一点小问题,请重新打开此页面",false);
            }
        }
    };
    /**
     * Same flow as the nurse callback, but it logs the raw result text and parses it into the
     * doctor bean.
     */
    private Callback<ResponseBody> doctorOrderCallback = new Callback<ResponseBody>() {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            layoutLoading.setVisibility(View.GONE);
            UiUtil.showToast("服务器出现了一点小问题,请重新打开此页面",false);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            layoutLoading.setVisibility(View.GONE);
            if (response.isSuccessful()) {
                HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                if (httpResponse.getStatus()) {
                    String result = httpResponse.getResult();
                    Log.d("OrderDescActivity", result);
                    DoctorOrderDescBean doctorOrderDescBean = JSON.parseObject(result, DoctorOrderDescBean.class);
                    showDoctorOrder(doctorOrderDescBean);
                } else {
                    UiUtil.showToast(httpResponse.getMsg(),false);
                }
            } else {
                UiUtil.showToast("服务器出现了一点小问题,请重新打开此页面",false);
            }
        }
    };

    /**
     * Order matters: initViews creates the adapter that showNurseOrder later fills, so it must run
     * before the delayed response can arrive.
     */
    private void initData() {
        initViews();
        loadOrderDetail();
        registerStatusReceiver();
    }

    private void showDoctorOrder(DoctorOrderDescBean doctorOrderDescBean) {
        //订单状态
        orderStatusCode = doctorOrderDescBean.getStatus();
        //设置支付金额
        double parseDouble = Double.parseDouble(doctorOrderDescBean.getMoney());
        // The money field must be numeric text or parseDouble throws; the parsed value becomes the
        // payment amount.
        paymentRequest.amount = parseDouble;
        //上门地址
        tvOrderAddress.setText(StatusUtil.removeDigits(doctorOrderDescBean.getAddress()));
        //上门地址详情
        String detail = doctorOrderDescBean.getDetail();
        // Empty or null text is replaced by the "---" placeholder. The completion time below has
        // no such fallback and is shown as received.
        tvOrderAddressDesc.setText(TextUtils.isEmpty(detail) ? "---" : detail);

        //到达时间
        String arrivaltime = doctorOrderDescBean.getArrivaltime();
        tvArriveTimeDesc.setText(TextUtils.isEmpty(arrivaltime) ? "---" : arrivaltime);
        //完成时间
        String completetime = doctorOrderDescBean.getCompletetime();
        tvFinishTimeDesc.setText(completetime);
        //下单时间
        String ordertime = doctorOrderDescBean.getOrdertime();
        tvOrderTimeDesc.setText(TextUtils.isEmpty(ordertime) ? "---" : ordertime);
        //服务时间
        String servicetime = doctorOrderDescBean.getServicetime();
        tvServiceTimeDesc.setText(TextUtils.isEmpty(servicetime) ? "---" : servicetime);

        //上门人员
        String pickusername = doctorOrderDescBean.getPickusername();
        // The star icon is made INVISIBLE rather than GONE when nobody is assigned, so the row
        // keeps its layout space.
        boolean emptyDoc = TextUtils.isEmpty(pickusername);
        tvPickUserName.setText("上门人员:" + (emptyDoc ? "---" : pickusername));
        if (emptyDoc) {
            ivPickUserStar.setVisibility(View.INVISIBLE);
        } else {
            ivPickUserStar.setVisibility(View.VISIBLE);
        }

        tvOrderTotalMoney.setText(doctorOrderDescBean.getMoney() + "元");
        // The free-text content view is made visible only on the doctor path; the nurse path never
        // shows it.
        tvDocOrderContent.setVisibility(View.VISIBLE);
        //具体医嘱内容
        tvDocOrderContent.setText(doctorOrderDescBean.getContent());

        // The status text is looked up before the branches because onClick later dispatches on it.
        // For 2011 the pay button keeps its text from the layout, while 2051 and 1011 relabel it.
        // Any other code leaves the button's visibility as the layout set it, and only 1011 also
        // reveals the bottom-centre button.
        orderStatusText = StatusUtil.getOrderStatusText(orderStatusCode);
        if (orderStatusCode == 2011) {//待付款
            btnPay.setVisibility(View.VISIBLE);
            tvOrderStatus.setTextColor(UiUtil.getColor2(android.R.color.holo_red_dark));
        } else if (orderStatusCode == 2051) {//待评价
            tvOrderStatus.setTextColor(UiUtil.getColor2(android.R.color.holo_red_dark));
            btnPay.setText("进行评价");
            btnPay.setVisibility(View.VISIBLE);
        } else if (orderStatusCode == 1011) {
            tvOrderStatus.setTextColor(UiUtil.getColor2(android.R.color.holo_red_dark));
            btnPay.setText("取消订单");
            btnPay.setVisibility(View.VISIBLE);
            btnBottomCenter.setVisibility(View.VISIBLE);
        }
        tvOrderStatus.setText(orderStatusText);

        layoutLoading.setVisibility(View.GONE);
        layoutOrderDesc.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the sectioned item list and fills the screen for a nurse order. Example: two check
     * items at 30 and 20 and one care item at 50 give the rows header, 30, 20, header, 50 (five
     * rows) and add 100 to totalFreight, which becomes the payment amount.
     */
    private void showNurseOrder(NurseOrderDescBean nurseOrderDescBean) {
        //订单状态
        orderStatusCode = nurseOrderDescBean.getStatus();
        //检测类数据
        List<NurseOrderDescBean.RpBean> checkBeen = nurseOrderDescBean.getCheck_rp();
        //护理类数据
        List<NurseOrderDescBean.RpBean> nurseBeen = nurseOrderDescBean.getNurse_rp();
        // Cleared first so a second response does not append rows after the old ones.
        orderItems.clear();
        // A category with no items gets no header row either. getCheck_rp and getNurse_rp must
        // return non-null lists, since isEmpty is called on them directly.
        if (!checkBeen.isEmpty()) {
            orderItems.add(new OrderItem(true, "检测项目"));
            for (NurseOrderDescBean.RpBean checkBean : checkBeen
                    ) {
                totalFreight += checkBean.getMoney();
                orderItems.add(new OrderItem(checkBean));
            }

        }
        if (!nurseBeen.isEmpty()) {
            orderItems.add(new OrderItem(true, "护理项目"));
            for (NurseOrderDescBean.RpBean checkBean : nurseBeen
                    ) {
                totalFreight += checkBean.getMoney();
                orderItems.add(new OrderItem(checkBean));
            }
        }

        // The payment amount is the item sum only; the freight shown further down is not added to
        // it.
        paymentRequest.amount = totalFreight;
        //上门地址
        tvOrderAddress.setText(StatusUtil.removeDigits(nurseOrderDescBean.getAddress()));
        //上门地址详情
        String detail = nurseOrderDescBean.getDetail();
        // Unlike the doctor path, these checks use String.isEmpty, so the fields must be non-null;
        // empty text shows "---".
        tvOrderAddressDesc.setText(detail.isEmpty() ? "---" : detail);

        //到达时间
        String arrivaltime = nurseOrderDescBean.getArrivaltime();
        tvArriveTimeDesc.setText(arrivaltime.isEmpty() ? "---" : arrivaltime);
        //完成时间
        String completetime = nurseOrderDescBean.getCompletetime();
        tvFinishTimeDesc.setText(completetime);
        //下单时间
        String ordertime = nurseOrderDescBean.getOrdertime();
        tvOrderTimeDesc.setText(ordertime.isEmpty() ? "---" : ordertime);
        //服务时间
        String servicetime = nurseOrderDescBean.getServicetime();
        tvServiceTimeDesc.setText(servicetime.isEmpty() ? "---" : servicetime);

        //上门人员
        String pickusername = nurseOrderDescBean.getPickusername();
        boolean empty = TextUtils.isEmpty(pickusername);
        tvPickUserName.setText("上门人员:" + (empty ? "---" : pickusername));

        //外送费用
        rlOrderFreight.setVisibility(View.VISIBLE);
        div.setVisibility(View.VISIBLE);
        tvOrderFreight.setText(nurseOrderDescBean.getFreight() + "(元)");
        if (empty) {
            ivPickUserStar.setVisibility(View.INVISIBLE);
        } else {
            ivPickUserStar.setVisibility(View.VISIBLE);
        }

        rvOrderDesc.setVisibility(View.VISIBLE);
        // setNewData hands the adapter the rebuilt list and refreshes the list view.
        itemAdapter.setNewData(orderItems);

        tvOrderTotalMoney.setText("合计:  " + (nurseOrderDescBean.getMoney() + nurseOrderDescBean.getFreight()) + "(元)");
        orderStatusText = StatusUtil.getOrderStatusText(orderStatusCode);
        tvOrderStatus.setText(orderStatusText);
        if (orderStatusCode == 2011) {//待付款
            btnPay.setVisibility(View.VISIBLE);
            tvOrderStatus.setTextColor(UiUtil.getColor2(android.R.color.holo_red_dark));
        } else if (orderStatusCode == 2051) {//待评价
            tvOrderStatus.setTextColor(UiUtil.getColor2(android.R.color.holo_red_dark));
            btnPay.setText("进行评价");
            btnPay.setVisibility(View.VISIBLE);
        } else if (orderStatusCode == 1011) {
            tvOrderStatus.setTextColor(UiUtil.getColor2(android.R.color.holo_red_dark));
            btnPay.setText("取消订单");
            btnPay.setVisibility(View.VISIBLE);
            btnBottomCenter.setVisibility(View.VISIBLE);
        }

        layoutLoading.setVisibility(View.GONE);
        layoutOrderDesc.setVisibility(View.VISIBLE);
    }

    /**
     * 如果小于当前时间加5分钟 返回true 否则返回false
     */
    public static boolean isWithinFiveMinutes(String dateText) {
        boolean isWithin = false;
        // The pattern must match the text showTimePicker writes. Parsing uses the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateText);
            long time = date.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            // The comparison is strict. With the current time at 10:00:00, a time of 10:04:59 on
            // the same day gives true and 10:05:00 gives false; any past time also gives true.
            if (time < currentTimeMillis + 5 * 60 * 1000) {//当前时间加5分钟
                isWithin = true;
            }
        } catch (ParseException e) {
            // Text that fails to parse is logged and the method returns false, so the service-time
            // watcher treats it the same as a time far enough ahead.
            e.printStackTrace();
        }

        return isWithin;
    }

    /**
     * Listens for the two rating-result actions through the app's local broadcast helper. It must
     * be paired with the unregister call in onDestroy.
     */
    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("order_evaluate_ok");
        filter.addAction("order_evaluate_failure");
        HandsetUtil.registerLocalReceiver(statusReceiver, filter);
    }


    /**
     * Shows the loading view and hides the content until a callback runs; the request itself is
     * posted 1000 ms later on the main handler. An orderType other than 99 or 100 posts nothing,
     * so the loading view stays up.
     */
    private void loadOrderDetail() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutOrderDesc.setVisibility(View.GONE);
        switch (orderType) {
            case 99://医生
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpMethods.getInstance().findDoctorOrderDetail(doctorOrderCallback, orderId);
                    }
                }, 1000);
                break;
            case 100://护士
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpMethods.getInstance().findNurseOrderDetail(nurseOrderCallback, orderId);
                        DebugLog.log("dev", "run: " + orderId);
                    }
                }, 1000);
                break;
        }
    }

    private void initViews() {
        // Title, user name and phone come from the intent and from the app-wide MyApplication
        // fields, read once here.
        tvTitle.setText(orderName);
        tvUserName.setText(MyApplication.realName);
        tvUserTelPhone.setText(MyApplication.userPhone);
        // The adapter must exist before a nurse response calls setNewData on it.
        itemAdapter = new ItemAdapter();
        // A one-column vertical staggered grid lays the rows out as a plain single list.
        rvOrderDesc.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvOrderDesc.setAdapter(itemAdapter);
    }

    /**
     * Sectioned adapter: header rows use item_order_head and item rows use item_order. It is
     * raw-typed, so convert receives Object and casts it back to OrderItem.
     */
    private class ItemAdapter extends BaseSectionQuickAdapter {

        ItemAdapter() {
            // Passes the activity's orderItems list itself, so the adapter starts with whatever
            // that list holds.
            super(R.layout.item_order, R.layout.item_order_head, orderItems);
        }

        protected void setHeader(BaseViewHolder helper, OrderItem item) {
            helper.setText(R.id.tv_order_head, item.header);
        }

        protected void setItem(BaseViewHolder helper, OrderItem item) {
            // item.t is the RpBean stored by the item constructor; header rows carry none, and the
            // library routes them to convertHead instead.
            helper.setText(R.id.tv_order_item_name, item.t.getName());
            helper.setText(R.id.tv_order_item_money, item.t.getMoney() + "(元)");
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            setItem(helper, (OrderItem) item);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, SectionEntity item) {
            setHeader(helper, (OrderItem) item);
        }
    }

    /**
     * One row of the sectioned list: either a header that carries only text, or an item that
     * carries an RpBean in t.
     */
    private class OrderItem extends SectionEntity<NurseOrderDescBean.RpBean> {

        OrderItem(NurseOrderDescBean.RpBean rpBean) {
            super(rpBean);
        }

        OrderItem(boolean isHeader, String header) {
            super(isHeader, header);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate and before the views exist; this step only sets
        // fields.
        Intent intent = getIntent();
        orderIdFrom = intent.getIntExtra("order_id_from", -1);
        // Source 0: the ID, name and type arrive as separate extras, defaulting to -1 or null when
        // missing.
        if (orderIdFrom == 0) {
            orderId = getIntent().getIntExtra("order_id", -1);
            orderName = getIntent().getStringExtra("order_name");
            orderType = getIntent().getIntExtra("order_type", -1);
        } else if (orderIdFrom == 1) {
            Msg msg = intent.getParcelableExtra("order_status");
            orderName = msg.title;
            orderId = Integer.valueOf(msg.id);
            // A tasktype above 3 maps to the doctor type 99, so tasktype 4 gives 99 and tasktype 3
            // gives 100.
            orderType = msg.tasktype > 3 ? 99 : 100;
        }

        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which finds the views in the inflated
        // layout. bind must come before initData, which writes to those views.
        setContentView(R.layout.activity_order_desc);
        ButterKnife.bind(this);
        handler = new Handler();
        initData();
    }


    /**
     * Reacts to the rating-result broadcasts. Success marks the order complete on screen and hides
     * the pay button without reloading; failure only shows a toast.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "order_evaluate_ok":
                    UiUtil.showToast("评价成功",false);
                    tvOrderStatus.setText("订单完成");
                    btnPay.setVisibility(View.INVISIBLE);
                    break;
                case "order_evaluate_failure":
                    UiUtil.showToast("评价失败",false);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData so no broadcasts reach a destroyed screen.
        HandsetUtil.unregisterLocalReceiver(statusReceiver);
    }


    @OnClick(R.id.btn_pay)
    public void onClick() {
        // Users whose logoutType is "0" get a toast and nothing else; the same gate guards
        // bottomCenterClick.
        if (MyApplication.logoutType.equals("0")) {
            UiUtil.showToast("该功能不对监护模式开放",false);
            return;
        }
        // Dispatches on the status text from the last detail response, not on the button label;
        // text with no matching case does nothing.
        switch (orderStatusText) {
            case "等待付款":
                // Shows a progress dialog and passes the activity to payOrder. That progress
                // dialog is dismissed in onActivityResult when the payment request code comes
                // back.
                UiUtil.showProgress(context, null, "正在付款中...", 0);
                HttpMethods.getInstance().payOrder(orderId, this);
                break;
            case "等待评价":
                View view = View.inflate(this, R.layout.dialog_evaluate_order, null);
                // Both are final so the positive-button listener can read them when the user
                // confirms.
                final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rb_rating);
                final EditText evaluateInput = (EditText) view.findViewById(R.id.et_evaluate);
                new AlertDialog.Builder(this)
                        .setView(view)
                        .setTitle("请进行评价")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                float rating = ratingBar.getRating();
                                Log.d("OrderDescActivity", "rating:" + rating);
                                // A zero rating is refused with a toast and no request is sent.
                                // Otherwise the rating and the typed text are passed to
                                // submitEvaluation.
                                if (rating == 0) {
                                    UiUtil.showToast("评分不能为0分哦",false);
                                } else {
                                    dialogInterface.dismiss();
                                    UiUtil.showProgress(context, null, "提交评价中...", 0);
                                    HttpMethods.getInstance().submitEvaluation(orderId, ratingBar.getRating(), evaluateInput.getText().toString());
                                }
                            }
                        })
                        .setCancelable(false)
                        .setNegativeButton("取消", null)
                        .show();
                break;
            // Asks for confirmation and then calls cancelOrder. When the response status is true,
            // it marks the order cancelled on screen and hides both buttons; a network failure
            // only dismisses the progress dialog.
            case "订单超时":
                Log.d("OrderDescActivity", "orderId:" + orderId);
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle("确认取消订单么?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                UiUtil.showProgress(context, null, "加载中...", 0);
                                HttpMethods.getInstance().cancelOrder(new Callback<ResponseBody>() {
                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                                UiUtil.dismissProgress();
                                            }

                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                UiUtil.dismissProgress();
                                                if (response.isSuccessful()) {
                                                    HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                                                    UiUtil.showToast(httpResponse.getMsg(), false);
                                                    if (httpResponse.getStatus()) {
                                                        tvOrderStatus.setText("订单取消");
                                                        btnBottomCenter.setVisibility(View.INVISIBLE);
                                                        btnPay.setVisibility(View.INVISIBLE);
                                                    }
                                                }
                                            }
                                        }
                                        , orderId);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment request code is handled. The progress dialog is dismissed for any
        // result code under it, but the result extras are read only for RESULT_OK.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            UiUtil.dismissProgress();
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceled
                 * "invalid" - payment plugin not installed
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                // The result text is first mapped to 0 to 3; text outside the four listed values
                // keeps -1 and produces no toast.
                int status = -1;
                assert result != null;
                switch (result) {
                    case "success":
                        status = 0;
                        break;
                    case "fail":
                        status = 1;
                        break;
                    case "cancel":
                        status = 2;
                        break;
                    case "invalid":
                        status = 3;
                        break;
                }

                switch (status) {
                    case 0://支付成功
                        // On success the status text and colour change on screen and the pay
                        // button is hidden; the order is not reloaded.
                        tvOrderStatus.setText("等待抢单");
                        tvOrderStatus.setTextColor(UiUtil.getColor2(android.R.color.black));
                        btnPay.setVisibility(View.INVISIBLE);
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 1://支付失败
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 2://支付取消
                        Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
                        break;
                    case 3://支付插件未安装
                        Toast.makeText(context, "支付插件未安装", Toast.LENGTH_SHORT).show();
                        break;
                }
                DebugLog.log("OrderDescActivity", "onActivityResult: " + result + errorMsg + extraMsg);
            }
        }
    }

    /**
     * Opens a full-width dialog anchored to the bottom, with a date picker and a 24-hour time
     * picker. The choice is written into timeView as "yyyy-MM-dd HH:mm:ss", the format
     * isWithinFiveMinutes parses.
     */
    public void showTimePicker(final TextView timeView) {

        LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.dialog_timepicker, null);
        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.mydialog);
        builder.setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {
                        // getMonth is zero-based, hence the +1. Each part under 10 gets a leading
                        // zero, so month index 2 becomes "03" and minute 7 becomes "07"; seconds
                        // are always "00".
                        String month = (datePicker.getMonth() + 1) + "";//月份0-11
                        String day = datePicker.getDayOfMonth() + "";
                        // getHour and getMinute need API 23, which is what the RequiresApi
                        // annotation on this listener states.
                        String hour = timePicker.getHour() + "";
                        String minute = timePicker.getMinute() + "";

                        if (datePicker.getMonth() + 1 < 10) {
                            month = "0" + month;
                        }
                        if (datePicker.getDayOfMonth() < 10) {
                            day = "0" + day;
                        }
                        if (timePicker.getHour() < 10) {
                            hour = "0" + hour;
                        }
                        if (timePicker.getMinute() < 10) {
                            minute = "0" + minute;
                        }
                        String time = datePicker.getYear() + "-" + month + "-" + day + " " +
                                hour + ":" + minute + ":" + "00";
                        // Setting the text fires any TextWatcher on timeView, which is how
                        // bottomCenterClick's watcher receives the chosen time.
                        timeView.setText(time);
                    }
                })

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        // The window settings are applied after show: bottom gravity with the dialog animation,
        // zero decor padding and MATCH_PARENT width, so the dialog spans the screen edge to edge.
        dialog.show();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Reschedules the order. After the mode gate and a check that the service time is not empty,
     * it attaches one watcher to the service-time view and opens the picker; the pick then drives
     * the update through that watcher.
     */
    public void bottomCenterClick(View view) {
        if (MyApplication.logoutType.equals("0")) {
            UiUtil.showToast("该功能不对监护模式开放",false);
            return;
        }
        // The show methods put "---" in this view when the time is empty, so this check stops only
        // text that is truly empty.
        if (TextUtils.isEmpty(tvServiceTimeDesc.getText().toString())) {
            UiUtil.showToast("请先修改服务时间",false);
            return;
        }
        if (serviceTimeWatcher != null) {
            tvServiceTimeDesc.removeTextChangedListener(serviceTimeWatcher);
        }
        serviceTimeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A time less than five minutes ahead is refused with a toast and no request. The
                // watcher stays attached, so picking again retries.
                boolean isFiveMinutes = isWithinFiveMinutes(s.toString());
                if (isFiveMinutes) {
                    UiUtil.showToast("请选择5分钟之后的时间",false);
                } else {
                    UiUtil.showProgress(context, null, "加载中...", 0);
                    HttpMethods.getInstance().updateServiceTime(new Callback<ResponseBody>() {
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                    UiUtil.dismissProgress();
                                }

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // When the response status is true, the order goes back to the
                                    // waiting text, the bottom button is hidden and the
                                    // service-time view's click listener is cleared. The progress
                                    // dialog is dismissed in both callbacks.
                                    if (response.isSuccessful()) {
                                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                                        UiUtil.showToast(httpResponse.getMsg(), false);
                                        if (httpResponse.getStatus()) {
                                            tvOrderStatus.setText("等待抢单");
                                            btnBottomCenter.setVisibility(View.INVISIBLE);
                                            tvServiceTime.setOnClickListener(null);
                                        }
                                    }
                                    UiUtil.dismissProgress();
                                }
                            }
                            , orderId
                            , s.toString());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        tvServiceTimeDesc.addTextChangedListener(serviceTimeWatcher);
        showTimePicker(tvServiceTimeDesc);
    }

    /**
     * Parallel arrays: the label at index i goes with the code at index i, so index 1 pairs 微信
     * with "wx".
     */
    String[] payChannelLabels = {"支付宝", "微信", "银联"};
    String[] payChannelCodes = {"alipay", "wx", "upacp"};
    /**
     * Its amount is set by showDoctorOrder from the parsed money and by showNurseOrder from the
     * item sum.
     */
    private PaymentRequest paymentRequest = new PaymentRequest();
}
