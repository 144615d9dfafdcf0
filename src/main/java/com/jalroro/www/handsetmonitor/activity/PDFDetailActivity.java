/*
 * Shows a downloaded PDF report. onCreate binds the views, then showReport reads a PdfReport from
 * the "pdf" extra, shows its creation time as the title and loads the matching local file into the
 * PDFView.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.PdfReport;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.joanzapata.pdfview.PDFView;

import java.io.File;

public class PDFDetailActivity extends BaseActivity {


    @Bind(R.id.pdfview)
    PDFView pdfview;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Reports are read from the jalroro_report folder of the public Download folder, where DownLoadService saves them.
     */
    private String reportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/jalroro_report/";


    private void showReport() {
        PdfReport report = getIntent().getParcelableExtra("pdf");
        tvTitle.setText(report.getCreatetime());
        String createTime = report.getCreatetime();
        // The file name is the part of createtime before its first space, then "_", then the last
        // path segment of reportpath. For example, createtime "A B" and reportpath "x/r.pdf" give
        // "A_r.pdf". A createtime without a space makes indexOf return -1, and substring then
        // throws.
        String date = createTime.substring(0, createTime.indexOf(" "));
        String url = report.getReportpath();
        String filename = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(reportDir, date + "_" + filename);
        pdfview.fromFile(file)
                .defaultPage(1)
                .showMinimap(false)
                .enableSwipe(true)
                .load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_detail);
        ButterKnife.bind(this);
        showReport();
    }


}
