/*
 * Installed as the default uncaught-exception handler, it turns any crash into a restart. The
 * stack trace is rendered to a string and logged with the thread's name, id and state. Then a
 * toast is shown, push is turned off and the Bluetooth service is stopped. Finally restartApp
 * clears the saved login values and relaunches the splash screen in a fresh task, and the process
 * is killed. A crash on the main thread restarts at once, while a crash on any other thread waits
 * 1500 ms on the main handler.
 */
package com.jalroro.www.handsetmonitor.common;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.jalroro.www.handsetmonitor.activity.SplashActivity;
import com.jalroro.www.handsetmonitor.service.BluetoothService;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private MyApplication app;
    private File logFile;
    /**
     * Resolved once at class load to a file named error.log at the root of external storage.
     */
    private static final String errorLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "error.log";

    public CrashHandler(MyApplication app) {
        this.app = app;
        logFile = new File(errorLogPath);
    }

    @Override
    public void uncaughtException(final Thread thread, Throwable ex) {
        String errorMessage = null;
        PrintStream printStream = null;
        ByteArrayOutputStream baos = null;
        // The trace is printed into an in-memory buffer so that the whole trace, causes included,
        // becomes one string. If this fails, errorMessage stays null and the log reads
        // Error[null].
        try {
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            ex.printStackTrace(printStream);
            byte[] data = baos.toByteArray();
            errorMessage = new String(data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (printStream != null) {
                    printStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        long id = thread.getId();
        DebugLog.log("ANDROID_LAB", "Thread.getName()=" + thread.getName() + " id="+id + " state="+thread.getState());
        DebugLog.log("ANDROID_LAB","Error[" + errorMessage + "]");
        UiUtil.showToast("程序崩溃,正在重启", false);
        PushManager.getInstance().turnOffPush(MyApplication.appContext);
        DebugLog.log("ANDROID_LAB", "uncaughtException: "+ SpUtil.getBoolean2("is_login", false));
        app.stopService(new Intent(app,BluetoothService.class));
        // The main looper has ended when the main thread itself crashed, so restart right away.
        if (thread == Looper.getMainLooper().getThread()) {
            restartApp();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        // For a crash off the main thread, the main looper is still running, so the toast gets
        // 1500 ms to appear before the restart and kill.
        MyApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartApp();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 1500);
    }

    private void restartApp() {
        Intent intent = new Intent(app, SplashActivity.class);
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK drops
        // the old activities, so the splash screen begins a clean stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Blanking the token and chat target and setting is_login to false makes the relaunched
        // app start logged out.
        SpUtil.putValue("token","");
        SpUtil.putValue("toChatUserId","");
        SpUtil.putValue("toChatUserName","");
        SpUtil.putValue("is_login",false);
        app.startActivity(intent);
    }

}
