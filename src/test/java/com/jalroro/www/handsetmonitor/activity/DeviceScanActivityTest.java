package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.BlePeer;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The personal center's "change device" opens the scan; a tapped watch is connected and its devices' MACs registered. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        BlePeer.stopService();
        MyApplication.logoutType = "";
        TestBackend.await(() -> true);
    }

    @Test
    public void pairWatchFromPersonalCenter() throws Exception {
        TestBackend.signIn();
        BlePeer.startService();
        main = MainScreenTest.openMain(R.id.main_bottom_4);
        TextView isConn = main.get().findViewById(R.id.tv_isConn);
        assertEquals("设备未连接", isConn.getText().toString());

        ProfileScreens.click(main.get().findViewById(R.id.ll_change_device));
        DeviceScanActivity scan = ProfileScreens.next(main.get(), DeviceScanActivity.class);
        TestBackend.await(() -> true);

        BlePeer watch = new BlePeer("IGS01-10", "C0:11:22:33:44:55", BlePeer.HRM, BlePeer.BP, BlePeer.SPO2);
        watch.advertise();
        new BlePeer("Phone", "C0:11:22:33:44:66").advertise();
        TestBackend.await(() -> scan.mRecyclerView.getChildCount() == 1);
        TextView name = scan.mRecyclerView.getChildAt(0).findViewById(R.id.device_name);
        assertEquals("IGS01-10", name.getText().toString());

        scan.mRecyclerView.getChildAt(0).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否连接此设备?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> true);
        watch.acceptConnection();
        assertTrue(scan.isFinishing());
        assertEquals("IGS01-10", isConn.getText().toString());
        assertEquals("spo", SpUtil.getString2("equipment"));
        // the personal center asks the user to confirm the pairing on the watch, counting down from 5
        View hint = main.get().findViewById(R.id.ll_bondHint);
        assertTrue(hint.isShown());

        // the watch reports the MAC of the HRM patch it serves (bytes reversed): the app registers it on the server
        watch.send(BlePeer.HRM, 0x5D, 0x01, 0xEE, 0xDD, 0xCC, 0xBB, 0xAA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.await(() -> "AA:BB:CC:DD:EE:01".equals(monitors().getString("hrmmonitor")));
        TestBackend.await(() -> !hint.isShown());
    }

    @Test
    public void changeDeviceIsRefusedInGuardModeAndWithoutBluetooth() throws Exception {
        TestBackend.signIn();
        BlePeer.startService();
        SpUtil.putValue("hxid", "0");
        main = MainScreenTest.openMain(R.id.main_bottom_4);
        ProfileScreens.click(main.get().findViewById(R.id.ll_change_device));
        assertEquals("该功能不对监护模式开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.pause().stop().destroy();
        main = null;

        MyApplication.logoutType = "1";
        BlePeer.adapter(false);
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
        Intent ask = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        shadowOf(scan).receiveResult(ask, Activity.RESULT_CANCELED, null);
        TestBackend.await(() -> true);
        assertTrue(scan.isFinishing());
        assertEquals("你拒绝开启蓝牙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void patchMacIsRegisteredWhenTheServerListWasNotRead() throws Exception {
        TestBackend.signIn();
        String token = SpUtil.getString2("token");
        SpUtil.putValue("token", "expired");
        BlePeer.adapter(true);
        ServiceController<BluetoothService> service = Robolectric.buildService(BluetoothService.class).create();
        BlePeer hrm = new BlePeer("HRM-01", "C0:11:22:33:44:88", BlePeer.HRM);
        service.get().connect(hrm.device);
        hrm.acceptConnection();
        SpUtil.putValue("token", token);
        hrm.send(BlePeer.HRM, 0x5D, 0x88, 0x44, 0x33, 0x22, 0x11, 0xC0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.await(() -> "C0:11:22:33:44:88".equals(monitors().getString("hrmmonitor")));
        service.destroy();
    }

    private static JSONObject monitors() {
        try {
            JSONObject para = new JSONObject();
            para.put("token", SpUtil.getString2("token"));
            return TestBackend.post("userinter/findMonitor", para).getJSONObject("result");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

