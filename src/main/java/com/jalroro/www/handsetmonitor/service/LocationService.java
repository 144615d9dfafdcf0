package com.jalroro.www.handsetmonitor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.SpUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationService extends Service implements BDLocationListener {

    private LocationClient locationClient;

    private String logTag = "LocationService";

    private double latitude;
    private double longitude;

    Handler handler = new Handler();

    private void startPeriodicLocation()
    {
        handler.postDelayed(locationRunnable, 1000 * 300);
    }

    Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            reportLocation();
            handler.postDelayed(this,1000*300);
        }
    };

    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");

        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000*300);

        //需要地址信息
        option.setIsNeedAddress(true);

        //设置使用gps
        option.setOpenGps(true);

        //设置当GPS有效时输出GPS结果
        option.setLocationNotify(true);
        //需要位置描述和周边POI
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        //设置在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);

        //不开启gps模拟器
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    private void reportLocation() {
        DebugLog.log(logTag, "onReceiveLocation: " + latitude + longitude);

        if (latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE) {
            String equipment = SpUtil.getString2("equipment");
            if (TextUtils.isEmpty(equipment)) {
                uploadLocation();
            } else {
                if (!equipment.contains("newspo")) {
                    uploadLocation();
                }
            }
        }
    }

    private void uploadLocation() {
        HttpMethods.getInstance().savePatientPosition(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() == null) {
                }
            }
        }, longitude, latitude);
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.log(logTag, "onBind: 已经绑定");
        return new LocationBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);
        configureLocationOption();
        startPeriodicLocation();
        locationClient.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        if(handler != null){
            handler.removeCallbacks(locationRunnable);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        longitude = bdLocation.getLongitude();
        latitude = bdLocation.getLatitude();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }
}
