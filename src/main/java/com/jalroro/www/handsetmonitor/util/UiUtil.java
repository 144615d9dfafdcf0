/*
 * Static UI helpers shared across the app: colour and dp lookups through the application context,
 * date formatting, and shared dialog and toast state. View work goes through runOnUiThread, which
 * runs a task inline on the main thread and otherwise posts it to MyApplication's main Handler.
 * One progress dialog and one toast are kept in static fields so that repeated calls reuse them.
 * showProgress builds the dialog only when none exists, and dismissProgress clears it so the next
 * call builds a fresh one.
 */
package com.jalroro.www.handsetmonitor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.widget.CustomProgressView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 包含UI操作相关的方法
 */

public class UiUtil {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to null only when dismissProgress finds it showing; while it is non-null, showProgress
     * reuses it unchanged.
     */
    private static AlertDialog progressDialog;
    /**
     * A single Toast is reused, so a new message replaces the previous text instead of stacking a
     * second toast.
     */
    private static Toast toast;

    public static int getColor2(int colorResId) {
        return getContext().getResources().getColor(colorResId);
    }

    /**
     * 格式化时间
     */
    public static String formatTime(long times, String mode) {
        // times is milliseconds since the epoch; a new SimpleDateFormat is built per call, so no
        // formatter state is shared between callers.
        Date date = new Date(times);
        SimpleDateFormat formats = new SimpleDateFormat(mode, Locale.CHINA);
        return formats.format(date);
    }

    public static String formatDate(Date date, String mode) {
        SimpleDateFormat formats = new SimpleDateFormat(mode, Locale.CHINA);
        return formats.format(date);
    }

    /**
     * Returns the first matching index, or 0 when val is absent, so a miss looks the same as a
     * match at position 0.
     */
    public static int indexOfString(List<String> list, String val) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(val))
                return i;
        }
        return 0;
    }

    /**
     * 获得当前时间。格式是"yyyy-MM-dd"
     */
    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
        return formats.format(date);
    }

    /**
     * 设置关闭进度条
     */
    public static void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });

    }

    /**
     * 设置弹窗信息
     */
    public static void showAlert(final Activity m, String text, String... msgs) {
        // Non-empty extra messages are appended after text, each on its own line, and null or
        // empty ones are skipped. The builder is set up on the calling thread; only create and
        // show run on the UI thread.
        StringBuilder msg = new StringBuilder(text);
        for (String str : msgs)
            if (str != null && str.length() != 0)
                msg.append("\n" + str);
        final android.app.AlertDialog.Builder dialog1 = new android.app.AlertDialog.Builder(m);
        dialog1.setMessage(msg);
        dialog1.setTitle("提示");
        dialog1.setPositiveButton("OK", null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog1.create().show();
            }
        });

    }

    /**
     * 设置进度条
     */
    public static void showProgress(Context context, @Nullable String title, String msg, int theme) {
        // msg is applied only when the dialog is built; a later call while one exists shows the
        // old dialog with its earlier text.
        if (progressDialog == null) {

            CustomProgressView mProgressView = new CustomProgressView(context);
            mProgressView.setText(msg);
            progressDialog = new AlertDialog.Builder(context, R.style.loading_dialog).setView(mProgressView).create();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            Log.d("BaseActivity", "ProgressDialog was created");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    public static void runOnUiThread(Runnable runnable) {
        // Compares the current thread id with the main thread id recorded by MyApplication. On the
        // main thread the task runs at once; from any other thread it is queued and runs later.
        int threadId = android.os.Process.myTid();
        if (threadId == MyApplication.mainThreadId) {
            runnable.run();
        } else {
            UiUtil.getHandler().post(runnable);
        }
    }

    /**
     * 信息提示框
     * 设置提示框的时长
     */
    public static void showToast(String msg, boolean isLong) {
        // The Toast is created once and afterwards only has its text and duration changed. show is
        // always posted to the main Handler, even from the main thread, so it runs on a later pass
        // of the message loop.
        if (toast == null) {
            toast = Toast.makeText(getContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }

        UiUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                toast.show();
            }
        });

    }

    public static Handler getHandler() {
        return MyApplication.mainHandler;
    }

    public static Context getContext() {
        return MyApplication.appContext;
    }


    public static View inflateView(int ResId) {
        return View.inflate(getContext(), ResId, null);
    }

    /**
     * dp与像素单位转换
     */
    public static int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5, which is 5 px.
        return (int) (dip * density + 0.5f);
    }

}
