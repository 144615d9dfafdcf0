package com.jalroro.www.handsetmonitor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.BlePeer;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.activity.HealthCheckActivity;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The BP tab of the health check starts an ambulatory recording, shows the cuff's readings and ends it in a report. */
@RunWith(RobolectricTestRunner.class)
public class ConnectBpFragmentTest {
    private final BlePeer cuff = new BlePeer("BP-01", "C0:11:22:33:44:77", BlePeer.BP);
    private HealthCheckActivity check;
    private int uploads;

    @After
    public void tearDown() {
        BlePeer.stopService();
        TestBackend.await(() -> true);
    }

    @Test
    public void ambulatoryRecordingWithTheCuff() throws Exception {
        TestBackend.signIn();
        BlePeer.startService().connect(cuff.device);
        cuff.acceptConnection();
        check = Robolectric.buildActivity(HealthCheckActivity.class).setup().get();
        TestBackend.await(() -> true);

        // no recording yet, so no valid readings
        assertEquals("血压有效数据量不够", click(R.id.bt_report));
        assertEquals("开始记录生成报告数据", click(R.id.bt_starAbp));
        assertTrue(SpUtil.getBoolean2("starAbp", false));
        assertEquals("之前开启过记录 是否清空重新开始记录?", click(R.id.bt_starAbp));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        reading(130, 85);
        TextView shown = check.findViewById(R.id.tv_bp_connnect);
        TextView header = check.findViewById(R.id.tv_bp_hl);
        assertEquals("130/85", shown.getText().toString());
        assertEquals("130/85", header.getText().toString());
        assertEquals("血压有效数据量不够", click(R.id.bt_report));
        assertTrue(SpUtil.getBoolean2("starAbp", false));

        reading(126, 80);
        reading(124, 79);
        assertEquals("生成报告成功", click(R.id.bt_report));
        assertFalse(SpUtil.getBoolean2("starAbp", true));
    }

    /** The cuff sends a reading (pulse 70); waits until the app has saved it on the server. */
    private void reading(int high, int low) {
        cuff.send(BlePeer.BP, 0x01, high, low, 70);
        uploads++;
        TestBackend.await(() -> ShadowLog.getLogsForTag("BluetoothService").stream()
                .filter(l -> "上传成功".equals(l.msg)).count() == uploads);
    }

    /** Clicks a button of the BP tab and returns the message of the dialog it leads to. */
    private String click(int id) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        check.findViewById(id).performClick();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
