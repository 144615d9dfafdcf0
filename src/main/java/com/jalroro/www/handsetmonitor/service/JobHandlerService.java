package com.jalroro.www.handsetmonitor.service;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobHandlerService extends JobService {

    private JobScheduler jobScheduler ;

    /**
     * 该应用是否在系统中运行
     */
    public boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        boolean isAppRunning = false;
        for (ActivityManager.RunningAppProcessInfo info : list) {
            System.out.println(info.processName);
            if (info.processName.equals(packageName)) {
                isAppRunning = true;
            }
        }
        return isAppRunning;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 21) {
            //通过系统服务获得 jobSchedule实例.
            jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);

            //构建JobInfo对象, 传递给jobSechuler , 参数 1 任务id ，
            JobInfo.Builder builder = new JobInfo.Builder(startId++,new ComponentName(getPackageName(),JobHandlerService.class.getName()));

            //执行的间隔时间
            builder.setPeriodic(1000*5);
            //设置设备在充电状态时才执行
            builder.setRequiresCharging(true);
            //重启后依旧执行
            builder.setPersisted(true);
            //设置设备在闲置状态时才执行
            builder.setRequiresDeviceIdle(true);
            //将任务信息发送给 JobScheduler

            if (jobScheduler.schedule(builder.build()) <= 0) {
                System.out.println("工作失败");
                //if something went wrong
            } else {
                System.out.println("工作成功");
            }
        }

        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("aid", "系统服务启动" );

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (!isAppRunning(this, "com.jalroro.www.handsetmonitor.service.BluetoothService")
                ||!isAppRunning(this, "com.jalroro.www.handsetmonitor.service.RemoteService")){
            Log.e("aid", "系统服务拉起蓝牙进程" );
            startService(new Intent(this, BluetoothService.class));
            startService(new Intent(this, RemoteService.class));

        }
        return false;
    }
}
