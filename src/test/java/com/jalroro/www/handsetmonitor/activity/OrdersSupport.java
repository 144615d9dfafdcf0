package com.jalroro.www.handsetmonitor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.service.LocationService;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.IntPredicate;

/** Test helper for the order screens: the seed user (who has orders and a package), rows of lists, started screens. */
final class OrdersSupport {
    private OrdersSupport() {
    }

    /** Logs the seed user 13800000000 in and keeps what LoginActivity and MainActivity keep of the login. */
    static void signInSeedUser() throws Exception {
        TestBackend.signIn("13800000000");
        MyApplication.logoutType = SpUtil.getString2("hxid");
        MyApplication.userName = SpUtil.getString2("toChatUserName");
        MyApplication.userPhone = "13800000000";
        MyApplication.realName = "张三";
        MyApplication.userSex = "男";
    }

    /** A running LocationService that has its fix from the LocationManager, bound by whoever binds it. */
    static void locationServiceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        LocationService service = Robolectric.setupService(LocationService.class);
        TestBackend.await(() -> true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), service.onBind(null));
    }

    /** The row view of the first adapter position that matches, laid out. */
    static View row(RecyclerView list, IntPredicate position) {
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (position.test(i)) {
                list.scrollToPosition(i);
                TestBackend.await(() -> true);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no such row");
    }

    static void click(View view) {
        view.performClick();
        TestBackend.await(() -> true);
    }

    /** The screen the activity started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
