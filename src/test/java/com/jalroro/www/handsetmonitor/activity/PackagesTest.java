package com.jalroro.www.handsetmonitor.activity;

import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.click;
import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.next;
import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My packages, the package offer and buying one through Ping++ (unpaid unless a test says so). */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    @Before
    public void setUp() throws Exception {
        OrdersSupport.signInSeedUser();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** My packages → add → the first package ticked → its order screen. */
    private static PackageOrderActivity orderFirstPackage(MyPackageAct mine) {
        click(mine.ivTitleRight);
        PackageListActivity offer = next(mine, PackageListActivity.class);
        click(row(offer.mRecyclerView, i -> i == 0).findViewById(R.id.cb));
        assertEquals("99元", offer.tvCost.getText().toString());
        click(offer.findViewById(R.id.btn_save));
        return next(offer, PackageOrderActivity.class);
    }

    @Test
    public void myPackagesListsTheBoughtOneAndAnUnpaidPurchaseAddsNothing() {
        MyPackageAct mine = Robolectric.buildActivity(MyPackageAct.class).setup().get();
        View bought = row(mine.mRecyclerView, i -> i == 0);
        assertEquals("心电监测月包", text(bought, R.id.tv_name));
        assertEquals("共30次/可用28次", text(bought, R.id.tv_count));
        assertEquals("2018-01-01至2099-12-31", text(bought, R.id.tv_time));

        Object before = mine.mRecyclerView.getAdapter();
        PackageOrderActivity order = orderFirstPackage(mine);
        assertEquals("还需支付99(元)", order.mTotal.getText().toString());
        click(order.btnConfirm);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(order.findViewById(R.id.rl_alipay));
        click(order.btnConfirm);
        TestBackend.await(order::isFinishing);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        TestBackend.await(() -> mine.mRecyclerView.getAdapter() != before && mine.mRecyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void purchasePaidThroughTheTestHook() {
        PackageOrderActivity order = orderFirstPackage(Robolectric.buildActivity(MyPackageAct.class).setup().get());
        click(order.findViewById(R.id.rl_wechat));
        Pingpp.answerNextPaymentForTest("success");
        click(order.btnConfirm);
        TestBackend.await(order::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPackageChosenAndRefusedPurchase() {
        PackageListActivity offer = Robolectric.buildActivity(PackageListActivity.class).setup().get();
        TestBackend.await(() -> offer.mRecyclerView.getAdapter() != null);
        click(offer.findViewById(R.id.btn_save));
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());

        PackageOrderActivity order = orderFirstPackage(Robolectric.buildActivity(MyPackageAct.class).setup().get());
        SpUtil.putValue("token", "expired");
        click(order.findViewById(R.id.rl_alipay));
        click(order.btnConfirm);
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("响应出错\n登录已失效,请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        MyPackageAct mine = Robolectric.buildActivity(MyPackageAct.class).setup().get();
        TestBackend.await(() -> mine.rlNetError.getVisibility() == View.VISIBLE);
    }
}
