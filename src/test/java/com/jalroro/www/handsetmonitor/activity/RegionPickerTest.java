package com.jalroro.www.handsetmonitor.activity;

import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.click;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.count;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.bean.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The region pickers (nothing in the app opens them; started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class RegionPickerTest {

    private static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    @Test
    public void citySelectReadsTheAssetDatabase() {
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        assertEquals(3, select.lv_province.getCount());
        tap(select.lv_province, 0);
        assertEquals(View.INVISIBLE, select.lv_city.getVisibility());
        tap(select.lv_province, 2);
        assertEquals(2, select.lv_city.getCount());
        tap(select.lv_city, 0);
        tap(select.lv_area, 1);
        select.findViewById(R.id.iv_title_right).performClick();
        assertTrue(select.isFinishing());
        assertEquals(2, shadowOf(select).getResultCode());
        assertEquals("湖北省武汉市武昌区", shadowOf(select).getResultIntent().getStringExtra("citys_result"));

        CitySelectActivity again = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        tap(again.lv_province, 1);
        tap(again.lv_city, 0);
        tap(again.lv_area, 0);
        again.findViewById(R.id.iv_title_right).performClick();
        assertEquals("北京市东城区", shadowOf(again).getResultIntent().getStringExtra("citys_result"));
    }

    @Test
    public void fourColumnPickerReturnsTheStreet() {
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class).setup().get();
        TestBackend.await(() -> count(select.rvProvince) == 2);
        click(row(select.rvProvince, 0));
        TestBackend.await(() -> count(select.rvCity) == 1);
        assertEquals(View.INVISIBLE, select.rvCountry.getVisibility());
        click(row(select.rvCity, 0));
        TestBackend.await(() -> count(select.rvCountry) == 2);
        click(row(select.rvCountry, 1));
        TestBackend.await(() -> count(select.rvStreet) == 1);
        click(row(select.rvStreet, 0));
        assertTrue(select.isFinishing());
        assertEquals(109, shadowOf(select).getResultCode());
        Address street = shadowOf(select).getResultIntent().getParcelableExtra("street");
        assertEquals("西长安街街道", street.getName());
        assertEquals("西城区", ((Address) shadowOf(select).getResultIntent().getParcelableExtra("country")).getName());
    }
}
