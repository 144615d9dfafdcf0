package com.jalroro.www.handsetmonitor.activity;

import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.click;
import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.next;
import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RatingBar;
import android.widget.TimePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.bean.Msg;
import com.jalroro.www.handsetmonitor.bean.OrderListBean;
import com.jalroro.www.handsetmonitor.fragment.DocOrderListFragment;
import com.jalroro.www.handsetmonitor.fragment.NurseOrderListFragment;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** My orders (nurse and doctor tabs) and an order's detail: pay, evaluate, cancel, change the service time. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Before
    public void setUp() throws Exception {
        OrdersSupport.signInSeedUser();
    }

    /** The seed order's row in the tab's list, clicked; the detail it opens, loaded. */
    private static OrderDescActivity open(OrderListActivity list, Class<? extends Fragment> tab, int orderId) {
        RecyclerView rows = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            rows = tab.isInstance(f) ? f.getView().findViewById(R.id.rv_order_list) : rows;
        }
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) rows.getAdapter();
        click(row(rows, i -> i < adapter.getData().size() && ((OrderListBean.ListBean) adapter.getData().get(i)).getId() == orderId));
        return loaded(next(list, OrderDescActivity.class));
    }

    private static OrderDescActivity loaded(OrderDescActivity desc) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.await(() -> desc.layoutOrderDesc.getVisibility() == View.VISIBLE);
        return desc;
    }

    private static AlertDialog dialog() {
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void unpaidNurseOrderStaysUnpaidThenPaysThroughTheTestHook() {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderDescActivity desc = open(list, NurseOrderListFragment.class, 901);
        assertEquals("等待付款", desc.tvOrderStatus.getText().toString());
        assertEquals("张三", desc.tvUserName.getText().toString());
        assertEquals("合计:  40.0(元)", desc.tvOrderTotalMoney.getText().toString());
        assertEquals("10.0(元)", desc.tvOrderFreight.getText().toString());
        assertEquals("北京市北京市东城区东华门街道", desc.tvOrderAddress.getText().toString());

        click(desc.btnPay);
        TestBackend.await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("等待付款", desc.tvOrderStatus.getText().toString());

        Pingpp.answerNextPaymentForTest("success");
        click(desc.btnPay);
        TestBackend.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("等待抢单", desc.tvOrderStatus.getText().toString());
        assertEquals(View.INVISIBLE, desc.btnPay.getVisibility());
    }

    @Test
    public void servedOrderIsEvaluatedButNotWithoutStars() {
        OrderDescActivity desc = open(Robolectric.buildActivity(OrderListActivity.class).setup().get(), NurseOrderListFragment.class, 902);
        assertEquals("等待评价", desc.tvOrderStatus.getText().toString());
        assertEquals("进行评价", desc.btnPay.getText().toString());
        click(desc.btnPay);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("评分不能为0分哦", ShadowToast.getTextOfLatestToast());

        click(desc.btnPay);
        AlertDialog evaluate = dialog();
        ((RatingBar) evaluate.findViewById(R.id.rb_rating)).setRating(4);
        click(evaluate.getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.await(() -> "订单完成".equals(desc.tvOrderStatus.getText().toString()));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timedOutDoctorOrdersAreCancelledOrRescheduled() {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderDescActivity late = open(list, DocOrderListFragment.class, 903);
        assertEquals("订单超时", late.tvOrderStatus.getText().toString());
        assertEquals("复查血压，调整用药", late.tvDocOrderContent.getText().toString());
        click(late.btnPay);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.await(() -> "订单取消".equals(late.tvOrderStatus.getText().toString()));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        OrderDescActivity other = open(list, DocOrderListFragment.class, 904);
        click(other.btnBottomCenter);
        Dialog picker = dialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(9);
        click(((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.await(() -> "等待抢单".equals(other.tvOrderStatus.getText().toString()));
        assertEquals("服务时间修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushOpensTheDoctorOrderAndAnExpiredLoginShowsTheErrorView() {
        Msg msg = new Msg();
        msg.id = "905";
        msg.title = "上门问诊";
        msg.tasktype = 4;
        OrderDescActivity desc = loaded(Robolectric.buildActivity(OrderDescActivity.class,
                new Intent().putExtra("order_id_from", 1).putExtra("order_status", msg)).setup().get());
        assertEquals("已经评价", desc.tvOrderStatus.getText().toString());
        assertEquals("上门人员:赵医生", desc.tvPickUserName.getText().toString());

        SpUtil.putValue("token", "expired");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TestBackend.await(() -> list.findViewById(R.id.rl_net_error).getVisibility() == View.VISIBLE);
    }
}
