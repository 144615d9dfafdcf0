package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalroro.www.handsetmonitor.BlePeer;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.service.DfuService;
import com.jalroro.www.handsetmonitor.service.DfuTaskService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import no.nordicsemi.android.dfu.DfuBaseService;

/** An HRM patch reporting an older firmware is offered the server's package, which is downloaded and handed to DFU. */
@RunWith(RobolectricTestRunner.class)
public class DFUHintActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BlePeer.stopService();
        MyApplication.deviceModel = Build.MODEL;
        TestBackend.await(() -> true);
    }

    @Test
    public void hrmFirmwareUpdate() throws Exception {
        TestBackend.signIn();
        BlePeer hrm = new BlePeer("HRM-01", "C0:11:22:33:44:88", BlePeer.HRM);
        BlePeer.startService().connect(hrm.device);
        hrm.acceptConnection();
        hrm.send(BlePeer.HRM, 0x5D, 0x88, 0x44, 0x33, 0x22, 0x11, 0xC0);
        // firmware 1.9.0, older than the server's 1.10.0
        hrm.send(BlePeer.HRM, 0x70, 1, 9, 0);
        Intent prompt = nextActivity();
        assertEquals(GoDFUHintActivity.class.getName(), prompt.getComponent().getClassName());

        Robolectric.buildActivity(GoDFUHintActivity.class, prompt).setup();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("心电有更新的版本可以使用,希望现在进行更新么?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent progress = nextActivity();
        assertEquals(0x4f, hrm.lastWritten()[0]);
        assertEquals("C0:11:22:33:44:89", progress.getStringExtra("dfuMac"));

        ActivityController<DFUHintActivity> page = Robolectric.buildActivity(DFUHintActivity.class, progress).setup();
        Intent task = started(DfuTaskService.class);
        page.destroy();
        Robolectric.buildService(DfuTaskService.class, task).create().get().onStartCommand(task, 0, 1);
        Intent[] dfu = new Intent[1];
        TestBackend.await(() -> (dfu[0] = started(DfuService.class)) != null);
        assertEquals("C0:11:22:33:44:89", dfu[0].getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        File zip = new File(dfu[0].getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/hrm_1.10.0.zip")), Files.readAllBytes(zip.toPath()));
    }

    @Test
    public void updateIsRefusedOnUnsupportedPhoneOrWithoutPackage() {
        Intent intent = new Intent(app, DFUHintActivity.class).putExtra("dfuMac", "C0:11:22:33:44:89").putExtra("name", "hrm");
        MyApplication.deviceModel = "CHE-TL00H";
        assertTrue(Robolectric.buildActivity(DFUHintActivity.class, intent).create().get().isFinishing());
        TestBackend.await(() -> true);
        assertEquals("您的手机蓝牙硬件不支持升级", ShadowToast.getTextOfLatestToast());

        MyApplication.deviceModel = Build.MODEL;
        assertTrue(Robolectric.buildActivity(DFUHintActivity.class, intent).setup().get().isFinishing());
        TestBackend.await(() -> true);
        assertEquals("mac地址或文件地址为空", ShadowToast.getTextOfLatestToast());
        assertNull(started(DfuTaskService.class));
    }

    private Intent nextActivity() {
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next start of this service (other services the app starts meanwhile are passed over), or null. */
    private Intent started(Class<?> service) {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) {
                return i;
            }
        }
        return null;
    }
}
