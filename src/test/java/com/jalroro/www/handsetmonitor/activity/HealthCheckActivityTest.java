package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.BlePeer;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.bean.BosData;
import com.jalroro.www.handsetmonitor.bean.BpData;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.db.OrmDatabaseManager;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.service.UploadDeviceCacheService;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** The health center's "health test" shows the live readings a connected watch sends; failed uploads are sent later. */
@RunWith(RobolectricTestRunner.class)
public class HealthCheckActivityTest {
    private final BlePeer watch = new BlePeer("IGS01-10", "C0:11:22:33:44:55", BlePeer.HRM, BlePeer.BP, BlePeer.SPO2);
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        BlePeer.stopService();
        TestBackend.await(() -> true);
    }

    private void connectWatch() throws Exception {
        TestBackend.signIn();
        MyApplication.logoutType = "1";
        BluetoothService service = BlePeer.startService();
        service.connect(watch.device);
        watch.acceptConnection();
    }

    @Test
    public void liveReadingsFromHealthCenter() throws Exception {
        connectWatch();
        main = MainScreenTest.openMain();
        ProfileScreens.click(main.get().findViewById(R.id.health_test));
        HealthCheckActivity check = ProfileScreens.next(main.get(), HealthCheckActivity.class);
        TestBackend.await(() -> true);

        watch.send(BlePeer.HRM, 0x01, 0, 0, 72);
        watch.send(BlePeer.SPO2, 0x01, 0, 97, 0);
        TextView hrm = check.findViewById(R.id.tv_hrm);
        TextView spo2 = check.findViewById(R.id.tv_spo2);
        TestBackend.await(() -> hrm.getText().toString().equals("72") && spo2.getText().toString().equals("97"));
    }

    @Test
    public void failedUploadsAreKeptAndSentLater() throws Exception {
        connectWatch();
        String token = SpUtil.getString2("token");
        SpUtil.putValue("token", "expired");
        watch.send(BlePeer.SPO2, 0x01, 0, 96, 0);
        watch.send(BlePeer.BP, 0x01, 128, 82, 70);
        OrmDatabaseManager orm = OrmDatabaseManager.getInstance();
        TestBackend.await(() -> orm.queryAll(BosData.class).size() == 1 && orm.queryAll(BpData.class).size() == 1);
        File ecg = new File(HandsetUtil.getExternalFilePath("jalroro_data"),
                SpUtil.getString2("user_phone") + "%2024-05-06&08_00_00");
        ecg.getParentFile().mkdirs();
        Files.write(ecg.toPath(), new byte[6000]);

        SpUtil.putValue("token", token);
        UploadDeviceCacheService upload = Robolectric.buildService(UploadDeviceCacheService.class).create().get();
        upload.onStartCommand(new Intent(), 0, 1);
        TestBackend.await(() -> orm.queryAll(BosData.class).isEmpty() && orm.queryAll(BpData.class).isEmpty() && !ecg.exists());
    }
}
