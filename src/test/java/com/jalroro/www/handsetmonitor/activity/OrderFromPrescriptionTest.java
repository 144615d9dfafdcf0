package com.jalroro.www.handsetmonitor.activity;

import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.click;
import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.next;
import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.bean.OrderModel;
import com.jalroro.www.handsetmonitor.bean.SubmitOrder;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Services ordered from the prescription screens of "医药到家", paid through Ping++ (unpaid unless a test says so). */
@RunWith(RobolectricTestRunner.class)
public class OrderFromPrescriptionTest {

    @Before
    public void setUp() throws Exception {
        OrdersSupport.signInSeedUser();
        OrdersSupport.locationServiceAt(39.91, 116.41);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nursingItemOrderedAndLeftUnpaidShowsInMyOrders() {
        DrugHomeActivity home = Robolectric.buildActivity(DrugHomeActivity.class).setup().get();
        click(home.tvNurseDrughome);
        PrescriptionAct pres = next(home, PrescriptionAct.class);
        assertEquals("护理处方", pres.tvTitle.getText().toString());
        RecyclerView tree = pres.mRecycleView;
        click(row(tree, i -> i == 0));
        TestBackend.await(() -> tree.getAdapter().getItemCount() > 2);
        View bloodPressure = row(tree, i -> i == 1);
        assertEquals("30.0元", ((TextView) bloodPressure.findViewById(R.id.tv_cost)).getText().toString());
        click(bloodPressure.findViewById(R.id.cb_item));
        assertEquals("30(元)", pres.tvTotalCost.getText().toString());

        click(pres.btnSave);
        SubmitOrderActivity submit = next(pres, SubmitOrderActivity.class);
        TestBackend.await(() -> submit.findViewById(R.id.layout_loading).getVisibility() == View.GONE && !text(submit, R.id.tv_freight).isEmpty());
        assertEquals("北京市北京市东城区东华门街道示例小区1号楼101", text(submit, R.id.tv_addr));
        assertEquals("10.0(元)", text(submit, R.id.tv_freight));
        assertEquals("还需支付40.0(元)", text(submit, R.id.tv_total));
        click(submit.findViewById(R.id.rl_alipay));
        click(submit.findViewById(R.id.btn_confirm));
        TestBackend.await(submit::isFinishing);
        assertEquals("支付取消,可在订单详情页面完成支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pres.isFinishing());

        OrderListActivity list = next(submit, OrderListActivity.class);
        View newest = row(list.findViewById(R.id.rv_order_list), i -> i == 0);
        assertEquals("等待付款", ((TextView) newest.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("护理服务", ((TextView) newest.findViewById(R.id.tv_task_type_name)).getText().toString());
    }

    @Test
    public void doorVisitFromThePrescriptionPaidThroughTheTestHook() {
        DrugHomeActivity home = Robolectric.buildActivity(DrugHomeActivity.class).setup().get();
        click(home.tvDrugDrughome);
        NursePrescriptionActivity pres = next(home, NursePrescriptionActivity.class);
        TestBackend.await(() -> pres.mRecyclerView.getAdapter().getItemCount() == 8);
        assertEquals("医嘱处方", pres.tvType.getText().toString());
        assertEquals("低盐饮食，每日监测血压两次", pres.tvDocSug.getText().toString());
        View visit = row(pres.mRecyclerView, i -> i == 6);
        assertEquals("上门问诊", ((TextView) visit.findViewById(R.id.cb_name)).getText().toString());
        click(visit.findViewById(R.id.cb_name));
        assertEquals("100(元)", pres.mTextView.getText().toString());

        click(pres.findViewById(R.id.btn_save));
        SubmitOrderActivity submit = next(pres, SubmitOrderActivity.class);
        TestBackend.await(() -> submit.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, submit.findViewById(R.id.ll_container).getVisibility());
        assertEquals("还需支付100.0(元)", text(submit, R.id.tv_total));
        ((TextView) submit.findViewById(R.id.et_msg)).setText("请带血压计");
        click(submit.findViewById(R.id.rl_wechat));
        Pingpp.answerNextPaymentForTest("success");
        click(submit.findViewById(R.id.btn_confirm));
        TestBackend.await(submit::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderListActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptySelectionChannelTimeAndRefusedOrder() {
        PrescriptionAct pres = Robolectric.buildActivity(PrescriptionAct.class,
                new Intent().putExtra("pres_type", 2)).setup().get();
        click(pres.btnSave);
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

        ArrayList<SubmitOrder> chosen = new ArrayList<>();
        chosen.add(new SubmitOrder(new OrderModel(211, "血常规", 40)));
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, new Intent()
                .putExtra("submit_order_from", 1).putExtra("order_type", 2)
                .putParcelableArrayListExtra("order_data", chosen)).setup().get();
        TestBackend.await(() -> submit.findViewById(R.id.layout_loading).getVisibility() == View.GONE && !text(submit, R.id.tv_freight).isEmpty());
        assertEquals("15.0(元)", text(submit, R.id.tv_freight));
        click(submit.findViewById(R.id.btn_confirm));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(submit.findViewById(R.id.rl_alipay));
        TextView time = submit.findViewById(R.id.tv_time);
        String chosenTime = time.getText().toString();
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30 * 60 * 1000)));
        click(submit.findViewById(R.id.btn_confirm));
        assertEquals("距离当前时间太近,请选择一个小时之后的到达时间", ShadowToast.getTextOfLatestToast());

        time.setText(chosenTime);
        SpUtil.putValue("token", "expired");
        click(submit.findViewById(R.id.btn_confirm));
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("响应出错\n登录已失效,请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
