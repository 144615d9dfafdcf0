package com.jalroro.www.handsetmonitor.activity;

import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.click;
import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.next;
import static com.jalroro.www.handsetmonitor.activity.OrdersSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.TenancyOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tenancy and community-service screens, which nothing opens yet, started the way their host would start them. */
@RunWith(RobolectricTestRunner.class)
public class TenancyAndCommunityTest {

    @Test
    public void rentalScreensLeadToDepositAndOrders() {
        TenancyActivity tenancy = Robolectric.buildActivity(TenancyActivity.class).setup().get();
        assertEquals("租赁设备", tenancy.tvTitle.getText().toString());
        click(tenancy.llYajin);
        assertEquals("押金缴纳", next(tenancy, SecurityDepositActivity.class).tvTitle.getText().toString());
        click(tenancy.llOrder);
        TenancyOrderActivity orders = next(tenancy, TenancyOrderActivity.class);
        assertEquals("租赁中", ((TextView) row(orders.rlvTenancyorder, i -> i == 1).findViewById(R.id.tv_tenancy_state)).getText().toString());
        click(row(orders.rlvTenancyorder, i -> i == 0));
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(1, ((TenancyOrderBean) detail.getSerializableExtra("bean")).getState());
        Robolectric.buildActivity(TenancyOrderDetailActivity.class, detail).setup();
        assertEquals("我的押金", Robolectric.buildActivity(DepositRefundActivity.class).setup().get().tvTitle.getText().toString());
    }

    @Test
    public void communityMenuOpensTheNursingShopOnlyAndClosesWithTheOrder() {
        CommunityServiceActivity menu = Robolectric.buildActivity(CommunityServiceActivity.class).setup().get();
        click(menu.findViewById(R.id.tv_check_pres));
        assertEquals("暂不支持该功能,敬请期待!", ShadowToast.getTextOfLatestToast());
        click(menu.findViewById(R.id.tv_nurse_pres));
        assertEquals(DrugPresActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.sendBroadcast(new Intent("order_finish"));
        OrdersSupport.idle();
        assertTrue(menu.isFinishing());
    }
}
