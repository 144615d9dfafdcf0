/*
 * Handles one firmware-update request per intent on the IntentService worker thread: it reads a
 * device MAC and a package URL from extras, downloads the package to a cache file and hands it to
 * the Nordic DFU library, which runs the update in DfuService. Progress is shown with toasts
 * posted to the UI thread. After each request the worker sleeps in 5-second steps while
 * MyApplication.debugFlag is true, and onDestroy clears that flag.
 */
package com.jalroro.www.handsetmonitor.service;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class DfuTaskService extends IntentService {
    public DfuTaskService() {
        super("DfuTaskService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.e("testuser3","DFU:onHandleIntent");
        Log.d("DfuTaskService","判断外面进行接收"+intent.getStringExtra("dfuMac")+"\n"+intent.getStringExtra("dfuPath"));
        String mac=intent.getStringExtra("dfuMac");
        String url=intent.getStringExtra("dfuPath");
        Log.d("DfuTaskService",mac+"\n"+url);
        // Nothing is downloaded unless the MAC is a valid Bluetooth address and the URL is
        // non-empty; a failed download returns null and skips the DFU.
        if(BluetoothAdapter.checkBluetoothAddress(mac)&&!TextUtils.isEmpty(url)){
            File file=downloadPackage(url);
            if(file!=null){
            UiUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiUtil.showToast("更新包下载完成,开始进行DFU",false);
                }
            });
            Log.e("testuser","文件下载完毕");
            startDfu(mac, file);
            }
        }
        // Runs at least once, so each intent holds the worker for at least five seconds, and keeps
        // looping while the flag stays true.
        do
        {
            pauseBriefly();
        }
        while(MyApplication.debugFlag);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("testuser3","DFU:onStart");
        if(intent==null){
            Log.e("testuser","intent为null");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("testuser3","DFU:onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Start DfuService
     */
    private void startDfu(String targetAddress,File pkg){

        UiUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtil.showToast("开始DFU",false);
            }
        });

        // Keeps the bond, disables notifications, supplies custom legacy DFU service and
        // characteristic UUIDs and forces DFU; the package is passed as a ZIP file path.
        final DfuServiceInitiator starter = new DfuServiceInitiator(targetAddress)
                .setKeepBond(true)
                .setDisableNotification(true)
                .setCustomUuidsForLegacyDfu(UUID.fromString("6e401530-b5a3-f393-e0a9-e50e24dcca9e"),UUID.fromString("6e401531-b5a3-f393-e0a9-e50e24dcca9e"),
                        UUID.fromString("6e401532-b5a3-f393-e0a9-e50e24dcca9e"), UUID.fromString("6e401534-b5a3-f393-e0a9-e50e24dcca9e"))
                .setForceDfu(true)
                .setZip(pkg.getAbsolutePath());
        Log.e("testuser","开始DFU");
        // start only sends the request to DfuService, so this method returns before the update
        // finishes.
        starter.start(this, DfuService.class);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("testuser3","DFU:onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("DfuTaskService","onDestroy");
        MyApplication.debugFlag=false;
        this.stopSelf();
        Log.e("testuser3","DFuservice销毁");
    }

    private void pauseBriefly(){
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    private File downloadPackage(final String url) {
        InputStream is=null;
        FileOutputStream fos=null;
        Log.e("testuser3","文件开始下载");
        UiUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                UiUtil.showToast("正在从服务器下载DFU包",false);
            }
        });
        // The file name is the last path segment of the URL, so a/b/app.zip gives app.zip, and a
        // later package with the same name reuses and overwrites the same cache file.
        String[] pathArray=url.split(File.separator);
        String fileName=pathArray[pathArray.length-1];
        File file=null;
        // The external cache is used only when external storage is mounted; otherwise the internal
        // cache is used.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        file=new File(this.getExternalCacheDir(),fileName);
        }else{
            file=new File(this.getCacheDir(),fileName);
        }

        Log.e("testuser3","开始读取");
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            is=new URL(url).openStream();
            fos=new FileOutputStream(file);
            // Copies in 512-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer=new byte[512];
            int n=-1;
            while((n=is.read(buffer))!=-1){
                fos.write(buffer,0,n);
            }
            fos.flush();
        } catch (IOException e) {
            Log.e("testuser3","错误1");
            e.printStackTrace();
            // Any I/O failure deletes the partial file and makes the method return null.
            file.delete();
            file=null;
        }finally {
            // Both streams are closed in finally, output first, whether the copy succeeded or
            // failed.
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
