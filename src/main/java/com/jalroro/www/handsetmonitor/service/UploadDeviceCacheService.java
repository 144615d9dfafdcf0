/*
 * Sends locally cached measurements to the server in three passes over one intent: cached files in
 * the external "jalroro_data" folder, then every stored BosData row, then every stored BpData row.
 * Nothing runs when the network is unavailable or the network check is disabled. Each item goes
 * out through HttpMethods with a Retrofit Callback. An item is removed only inside onResponse,
 * when the HTTP call succeeded and the parsed HttpResponse reports a true status, so any failure
 * leaves it for a later run. The phone number read in onCreate decides which cached files belong
 * to the current account.
 */
package com.jalroro.www.handsetmonitor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.BosData;
import com.jalroro.www.handsetmonitor.bean.BpData;
import com.jalroro.www.handsetmonitor.bean.HttpResponse;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.db.OrmDatabaseManager;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadDeviceCacheService extends IntentService {

    private String logTag = "UploadCacheService";
    /**
     * Account phone number read from shared preferences in onCreate; uploadFile checks each file
     * name against it, and getString2 gives null when the key was never stored.
     */
    private String userPhone;


    public UploadDeviceCacheService() {
        // IntentService uses this string as the name of its worker thread.
        super("UploadACEG");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // IntentService calls onCreate before any onHandleIntent, so the phone number is in place
        // before the first file is checked.
        userPhone = SpUtil.getString2("user_phone");
    }

    /**
     * 处理请求的逻辑方法执行在工作线程
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Returning early leaves both the files and the database rows untouched, so they are
        // retried on the next intent.
        if (!HandsetUtil.isNetworkAvailable(MyApplication.appContext) || !HandsetUtil.isNetworkCheckEnabled())
            return;
        String path = HandsetUtil.getExternalFilePath("jalroro_data");
        File folder = new File(path);
        if (folder.isDirectory()) {
            // listFiles returns entries in no guaranteed order, so which files count as the first
            // ten is not fixed.
            File[] files = folder.listFiles();
            int size = files.length;
            // At most ten entries are handled per run; for example, with 14 entries, indices 0 to
            // 9 are processed and the other 4 wait for a later intent.
            if(size>10) {
                size = 10;
                for (int i = 0; i < size; i++)
                    uploadFile(files[i]);
            }else {
                for (File aFile : files)
                    uploadFile(aFile);
            }

        }
        // Each row gets its own request, and the loop variable is final so each callback deletes
        // exactly the row it sent.
        List<BosData> bosDatas = OrmDatabaseManager.getInstance().queryAll(BosData.class);
        for (final BosData bosData : bosDatas) {
            HttpMethods.getInstance().uploadBosRecord(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // 上传失败
                    Log.d(logTag, "bosData上传失败," + t.toString());
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        Log.d(logTag, httpResponse.getMsg());
                        if (httpResponse.getStatus()) {
                            // A row is deleted only after a successful HTTP response with a true
                            // status; a failure, a non-2xx code or a false status keeps it.
                            OrmDatabaseManager.getInstance().delete(bosData);
                            Log.d(logTag, "bosData删除成功");
                        }
                    }


                }
            }, bosData.getValue(), bosData.getMeasuretime());
        }
        // Blood values are passed in the order getNShuZhuangYa, getNShouSuoYa, followed by the
        // measure time, and each row is deleted only on confirmed success, as with BosData.
        List<BpData> bpDatas = OrmDatabaseManager.getInstance().queryAll(BpData.class);
        for (final BpData bpData : bpDatas) {
            HttpMethods.getInstance().saveAbpm(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // 上传失败
                    Log.d(logTag, "bpData上传失败," + t.toString());
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                        Log.d(logTag, httpResponse.getMsg());
                        if (httpResponse.getStatus()) {

                            OrmDatabaseManager.getInstance().delete(bpData);
                            Log.d(logTag, "bpData删除成功");
                        }

                    }

                }
            }, bpData.getNShuZhuangYa(), bpData.getNShouSuoYa(), bpData.getMeasuretime());
        }


    }

    /**
     * Uploads one cached file or discards it. Files whose name lacks userPhone are skipped and
     * kept, and directories are left alone. A regular file whose length lies strictly between 5900
     * and 6100 bytes is uploaded and deleted once the server confirms. Any other regular file is
     * deleted at once without being uploaded.
     */
    private void uploadFile(final File file) {
        if (!file.getName().contains(userPhone)) {
            Log.d("UploadDeviceCacheServic", "不是此账户的心电数据");
            return;
        }
        if (file.isFile()) {
            if (5900L < file.length() && file.length() < 6100L) {
                // The measure time is the text after the last '%' in the name, with every '&'
                // turned into a space and every '_' into ':'. For example, "p%d&h_m_s" gives "d
                // h:m:s". A name with no '%' uses the whole name.
                String[] tmp = file.getName().split("%");
                String meassuretime = tmp[tmp.length - 1].replace("&", " ").replaceAll("_", ":");
                Log.d(logTag, "meassuretime:" + meassuretime);
                HttpMethods.getInstance().uploadEcg(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // 上传失败
                        Log.d(logTag, t.toString());
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            HttpResponse httpResponse = HandsetUtil.parseHttpResponse(response);
                            if (httpResponse.getStatus()) {
                                Log.d(logTag, httpResponse.toString());
                                //  上传成功，删除文件
                                if (file.delete())
                                    Log.d(logTag, file.getName() + "删除成功");
                                else {
                                    Log.d(logTag, file.getName() + "删除失败");
                                    file.delete();
                                }

                            }
                        }
                    }
                }, meassuretime, file);
            } else {
                // Files outside the size window are removed without upload, so they are not picked
                // again on later runs.
                if (file.delete())
                    Log.d(logTag, "文件大小不合规范,删除成功");
                else {
                    Log.d(logTag, "文件大小不合规范,删除失败");
                    file.delete();
                }
            }
        }
    }


}
