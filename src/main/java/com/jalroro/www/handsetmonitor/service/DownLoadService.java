/*
 * Started with an intent carrying a PdfReport under "pdf", it passes the report's URL to the
 * system DownloadManager so the file is saved in the public Downloads folder under jalroro_report.
 * The service does not bind and keeps no per-download state; the system manager does the transfer
 * and shows its notification.
 */
package com.jalroro.www.handsetmonitor.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.jalroro.www.handsetmonitor.bean.PdfReport;
import com.jalroro.www.handsetmonitor.util.DebugLog;

public class DownLoadService extends Service {

    DownloadManager downloadManager;

    private void startDownload(Intent intent){
        PdfReport report=intent.getParcelableExtra("pdf");
        try{
            // Any exception while building or enqueuing the request, such as a null report or a
            // creation time with no space, is caught and reported with a toast.
            enqueueReport(report);
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"下载失败",Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void enqueueReport(PdfReport report){
        downloadManager=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request=new DownloadManager.Request(Uri.parse(report.getReportpath()));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
        request.allowScanningByMediaScanner();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setVisibleInDownloadsUi(true);
        request.setTitle("检测报告下载");
        String timeString=report.getCreatetime();
        // Keeps the text before the first space of the creation time, so a value like "DAY TIME"
        // with a path ending in r.pdf gives the file name DAY_r.pdf.
        timeString=timeString.substring(0,timeString.indexOf(" "));
        String filename=report.getReportpath();
        filename=filename.substring(filename.lastIndexOf("/")+1);
        filename=timeString+"_"+filename;
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"jalroro_report/"+filename);
        downloadManager.enqueue(request);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.log("abc","onStartCommand: ");
        // A null intent is ignored.
        if(intent!=null){
            startDownload(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
