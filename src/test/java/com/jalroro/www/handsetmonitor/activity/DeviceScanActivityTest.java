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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalroro.www.handsetmonitor.BlePeer;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.fragment.PersonalFragment;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J8: the personal center's "change device" opens the scan; a tapped watch is connected and its devices' MACs registered. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {

    @After
    public void tearDown() {
        BlePeer.stopService();
        TestBackend.await(() -> true);
    }

    @Test
    public void pairWatchFromPersonalCenter() throws Exception {
        TestBackend.signIn();
        MyApplication.logoutType = "1";
        BlePeer.startService();
        PersonalFragment personal = BlePeer.host(new PersonalFragment());
        TextView isConn = personal.getView().findViewById(R.id.tv_isConn);
        assertEquals("设备未连接", isConn.getText().toString());

        personal.getView().findViewById(R.id.ll_change_device).performClick();
        TestBackend.await(() -> true);
        Intent next = shadowOf(personal.getActivity()).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), next.getComponent().getClassName());
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class, next).setup().get();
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

        // the watch reports the MAC of the HRM patch it serves (bytes reversed): the app registers it on the server
        watch.send(BlePeer.HRM, 0x5D, 0x01, 0xEE, 0xDD, 0xCC, 0xBB, 0xAA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.await(() -> "AA:BB:CC:DD:EE:01".equals(monitors().getString("hrmmonitor")));
    }

    @Test
    public void changeDeviceIsRefusedInGuardModeAndWithoutBluetooth() throws Exception {
        TestBackend.signIn();
        BlePeer.startService();
        MyApplication.logoutType = "0";
        PersonalFragment personal = BlePeer.host(new PersonalFragment());
        personal.getView().findViewById(R.id.ll_change_device).performClick();
        TestBackend.await(() -> true);
        assertEquals("该功能不对监护模式开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(personal.getActivity()).getNextStartedActivity());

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

