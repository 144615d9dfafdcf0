package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.BlePeer;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.service.BluetoothServiceCopy;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** Screens no code opens, started as the host would: the device-setup wizard, the standalone BP page, the BLE test. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupScreensTest {

    @After
    public void tearDown() {
        BlePeer.stopService();
        TestBackend.await(() -> true);
    }

    @Test
    public void wizardFindsTheDeviceAndShowsTheConnection() throws Exception {
        TestBackend.signIn();
        BluetoothService service = BlePeer.startService();
        DeviceSplashActivity wizard = Robolectric.buildActivity(DeviceSplashActivity.class).setup().get();
        wizard.btnConnectDevice.performClick();
        assertEquals("正在搜索设备", wizard.tvStatusH.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("设备连接失败", wizard.tvStatusH.getText().toString());

        wizard = Robolectric.buildActivity(DeviceSplashActivity.class).setup().get();
        TestBackend.await(() -> true);
        wizard.btnConnectDevice.performClick();
        BlePeer watch = new BlePeer("jalroro-W1", "C0:11:22:33:44:99", BlePeer.SPO2);
        watch.advertise();
        assertEquals("正在链接设备", wizard.tvStatusH.getText().toString());
        assertEquals("C0:11:22:33:44:99", SpUtil.getString2("device_address"));
        // the service's 30 s reconnect timer (first after 5 s) takes the stored address and scans for it
        TestBackend.await(() -> shadowOf(BlePeer.adapter(true)).getLeScanCallbacks().stream().anyMatch(cb -> cb instanceof BluetoothService.LeScanListener));
        watch.advertise();
        TestBackend.await(() -> true);
        watch.acceptConnection();
        assertEquals("设备连接成功", wizard.tvStatusH.getText().toString());
    }

    @Test
    public void standaloneBpPageShowsTheCuffReading() throws Exception {
        TestBackend.signIn();
        BlePeer cuff = new BlePeer("BP-01", "C0:11:22:33:44:77", BlePeer.BP);
        BlePeer.startService().connect(cuff.device);
        cuff.acceptConnection();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectBpActivity.class).putExtra("from", 1);
        ActivityController<ConnectBpActivity> controller = Robolectric.buildActivity(ConnectBpActivity.class, intent).setup();
        ConnectBpActivity page = controller.get();
        TestBackend.await(() -> true);
        assertEquals("由于当前连接设备为血压计,系统自动切换到指定页面",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        cuff.send(BlePeer.BP, 0x01, 120, 80, 66);
        TestBackend.await(() -> "120/80".equals(page.tvBpConnnect.getText().toString()));

        // a refused report request keeps the recording going
        SpUtil.putValue("starAbp", true);
        SpUtil.putValue("token", "expired");
        page.btReport.performClick();
        TestBackend.await(() -> "生成报告失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertTrue(SpUtil.getBoolean2("starAbp", false));

        // leaving the page lets go of the service
        controller.pause().stop();
        ServiceConnection bound = ReflectionHelpers.getField(page, "serviceConnection");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(bound));
    }

    @Test
    public void testScreenListsAndConnectsADevice() {
        BlePeer.adapter(true);
        Application app = RuntimeEnvironment.getApplication();
        BluetoothServiceCopy copy = Robolectric.buildService(BluetoothServiceCopy.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothServiceCopy.class), copy.onBind(null));
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        BlePeer hrm = new BlePeer("HRM-02", "C0:11:22:33:44:AA", BlePeer.HRM);
        hrm.advertise();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ListView list = test.lvDevice;
        TextView name = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("HRM-02", name.getText().toString());

        list.performItemClick(null, 0, 0);
        hrm.advertise();
        hrm.acceptConnection();
        TestBackend.await(() -> hrm.lastWritten() != null && hrm.lastWritten()[0] == 0x05);
        // the link drops (supervision timeout): the connection is closed and its heartbeat ends
        Handler handler = ReflectionHelpers.getField(copy, "handler");
        Runnable heartbeat = ReflectionHelpers.getField(copy, "hrmHeartbeat");
        assertTrue(handler.hasCallbacks(heartbeat));
        shadowOf(hrm.device).simulateGattConnectionChange(8, BluetoothProfile.STATE_DISCONNECTED);
        assertFalse(handler.hasCallbacks(heartbeat));

        // a device without a name connects too
        BlePeer nameless = new BlePeer(null, "C0:11:22:33:44:AB", BlePeer.HRM);
        ((BluetoothServiceCopy.BluetoothBinder) copy.onBind(null)).connect("C0:11:22:33:44:AB");
        nameless.advertise();
        nameless.acceptConnection();

        // closing the service ends its worker, also while it waits for a task
        Thread worker = Thread.getAllStackTraces().entrySet().stream().filter(e -> Arrays.stream(e.getValue())
                .anyMatch(f -> f.getClassName().equals(BluetoothServiceCopy.class.getName()))).findFirst().get().getKey();
        TestBackend.await(() -> worker.getState() == Thread.State.WAITING);
        copy.onDestroy();
        TestBackend.await(() -> !worker.isAlive());
    }
}
