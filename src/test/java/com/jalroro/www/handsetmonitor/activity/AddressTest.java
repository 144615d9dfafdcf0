package com.jalroro.www.handsetmonitor.activity;

import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.back;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.click;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.count;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.next;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.row;
import static com.jalroro.www.handsetmonitor.activity.ProfileScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Service addresses (userinter/getUserAddress etc.), the street chosen through the four region screens. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private AddressActivity list;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        ProfileScreens.userWithProfile();
        main = MainScreenTest.openMain();
        PersonalInfoActivity info = ProfileScreens.fromPersonalCenter(main.get());
        click(info.findViewById(R.id.rl_addr));
        list = next(info, AddressActivity.class);
    }

    @After
    public void close() {
        main.pause().stop().destroy();
        TestBackend.await(() -> true);
    }

    private AddressDetailActivity addStreet(int street) {
        click(list.findViewById(R.id.tv_add));
        Intent started = shadowOf(list).peekNextStartedActivity();
        AddressDetailActivity detail = next(list, AddressDetailActivity.class);
        click(detail.tvAddr);
        AddrSelectActivity provinces = next(detail, AddrSelectActivity.class);
        TestBackend.await(() -> count(provinces.mRecyclerView) == 2);
        click(row(provinces.mRecyclerView, 0));
        AddrCityActivity cities = next(provinces, AddrCityActivity.class);
        TestBackend.await(() -> count(cities.mRecyclerView) == 1);
        click(row(cities.mRecyclerView, 0));
        AddrCountryActivity districts = next(cities, AddrCountryActivity.class);
        TestBackend.await(() -> count(districts.mRecyclerView) == 2);
        click(row(districts.mRecyclerView, 0));
        AddrStreetActivity streets = next(districts, AddrStreetActivity.class);
        TestBackend.await(() -> count(streets.mRecyclerView) == 2);
        click(row(streets.mRecyclerView, street));
        assertTrue(streets.isFinishing() && districts.isFinishing() && cities.isFinishing() && provinces.isFinishing());
        click(detail.mImageView);
        TestBackend.await(detail::isFinishing);
        back(list, started, detail);
        return detail;
    }

    private String shown(int position) {
        TestBackend.await(() -> count(list.mRecyclerView) > position);
        return ((TextView) row(list.mRecyclerView, position).findViewById(R.id.tv_addr)).getText().toString();
    }

    @Test
    public void addsAddressesAndMakesOneTheDefault() {
        AddressDetailActivity first = addStreet(0);
        assertEquals("北京市北京市东城区东华门街道", first.tvAddr.getText().toString());
        assertEquals("添加成功", toast());
        assertTrue(shown(0).startsWith("北京市北京市东城区东华门街道"));
        addStreet(1);
        TestBackend.await(() -> count(list.mRecyclerView) == 2);
        assertTrue(shown(1).startsWith("北京市北京市东城区景山街道"));

        click(row(list.mRecyclerView, 1).findViewById(R.id.iv_edit));
        Intent started = shadowOf(list).peekNextStartedActivity();
        AddressDetailActivity edit = next(list, AddressDetailActivity.class);
        assertEquals("编辑地址", edit.mTextView.getText().toString());
        click(edit.rlContainer);
        click(edit.mImageView);
        TestBackend.await(edit::isFinishing);
        back(list, started, edit);
        TestBackend.await(() -> shown(0).startsWith("北京市北京市东城区景山街道"));
        assertEquals(View.VISIBLE, row(list.mRecyclerView, 0).findViewById(R.id.iv_addr_select).getVisibility());
    }

    @Test
    public void defaultAddressCannotBeDeletedAndStreetIsRequired() {
        addStreet(0);
        shown(0);
        click(row(list.mRecyclerView, 0).findViewById(R.id.iv_edit));
        AddressDetailActivity edit = next(list, AddressDetailActivity.class);
        click(edit.rlDelete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("默认地址不能删除", toast());

        click(list.findViewById(R.id.tv_add));
        AddressDetailActivity add = next(list, AddressDetailActivity.class);
        click(add.mImageView);
        assertEquals("请选择地址", toast());
    }
}
