package com.jalroro.www.handsetmonitor.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/** The background location service reports the position every 300 s, except for a newspo device. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @Test
    public void reportsEveryFiveMinutesButNotForNewspo() throws Exception {
        String phone = TestBackend.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        fix(39.91, 116.40);
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        TestBackend.await(() -> BackendServer.lastPosition(phone) != null);
        JSONObject position = BackendServer.lastPosition(phone);
        assertEquals(116.40, position.getDoubleValue("x"), 1e-9);
        assertEquals(39.91, position.getDoubleValue("y"), 1e-9);

        SpUtil.putValue("equipment", "newspo");
        fix(30.59, 114.30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        Thread.sleep(500);
        TestBackend.await(() -> true);
        assertEquals(116.40, BackendServer.lastPosition(phone).getDoubleValue("x"), 1e-9);
        LatLng latLng = ((LocationService.LocationBinder) service.onBind(new Intent())).getService().getLatLng();
        assertEquals(30.59, latLng.latitude, 1e-9);
    }
}
