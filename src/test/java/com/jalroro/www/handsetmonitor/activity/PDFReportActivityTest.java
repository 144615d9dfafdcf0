package com.jalroro.www.handsetmonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.TestBackend;
import com.jalroro.www.handsetmonitor.fragment.CheckReportFragmentTest;
import com.jalroro.www.handsetmonitor.service.DownLoadService;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The PDF test reports of the personal tab; a report is downloaded from the server and then opened. */
@RunWith(RobolectricTestRunner.class)
public class PDFReportActivityTest {

    private ActivityController<MainActivity> main;

    @After
    public void idle() {
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private PDFReportActivity openFromPersonalTab() {
        main = MainScreenTest.openMain(R.id.main_bottom_4);
        ProfileScreens.click(main.get().findViewById(R.id.ll_pdf));
        return ProfileScreens.next(main.get(), PDFReportActivity.class);
    }

    @Test
    public void downloadedReportOpensInPdfView() throws Exception {
        CheckReportFragmentTest.signInSeedUser();
        PDFReportActivity list = openFromPersonalTab();
        TestBackend.await(() -> ((BaseQuickAdapter<?>) list.rcv.getAdapter()).getData().size() == 1);
        View row = row(list.rcv, 0);
        assertEquals("2018-03-02_report_20180302.pdf", ((TextView) row.findViewById(R.id.tv)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击右边按钮进行下载", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.iv_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download;
        do {
            download = shadowOf(list).getNextStartedService();
        } while (!download.getComponent().getClassName().equals(DownLoadService.class.getName()));
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        // DownloadManager's part: fetch the requested URL into the requested file, then announce the completion
        ShadowDownloadManager manager = shadowOf(list.getSystemService(DownloadManager.class));
        long id = manager.getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath());
        }
        list.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SpUtil.getInt2("is_pdf"));
        assertEquals(View.GONE, row(list.rcv, 0).findViewById(R.id.iv_down).getVisibility());

        row(list.rcv, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PDFDetailActivity detail = Robolectric.buildActivity(PDFDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("2018-03-02 18:00:00", detail.tvTitle.getText().toString());
        assertEquals(file, ReflectionHelpers.getField(detail.pdfview, "file"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void noReportsShowNoDataAndARefusedListTheErrorView() throws Exception {
        TestBackend.signIn();
        PDFReportActivity list = openFromPersonalTab();
        TestBackend.await(() -> list.ivNodata.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.ivNetError.getVisibility());

        SpUtil.putValue("token", "expired");
        PDFReportActivity refused = Robolectric.buildActivity(PDFReportActivity.class).setup().get();
        TestBackend.await(() -> refused.ivNetError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refused.ivNodata.getVisibility());
    }
}
