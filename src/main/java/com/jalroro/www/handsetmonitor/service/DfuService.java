package com.jalroro.www.handsetmonitor.service;

import android.app.Activity;

import com.jalroro.www.handsetmonitor.activity.DFUHintActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 固件升级服务
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DFUHintActivity.class;
    }
}
