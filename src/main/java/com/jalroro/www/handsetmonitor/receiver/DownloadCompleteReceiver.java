package com.jalroro.www.handsetmonitor.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalroro.www.handsetmonitor.address.IndexListener;
import com.jalroro.www.handsetmonitor.util.SpUtil;

/**
 * Told by DownloadManager when a download ends. A report download stores its list row under
 * "is_pdf" (an app update stores -1); that row is passed to the listener so it can be redrawn.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    private static IndexListener indexListener;

    public static void setIndexListener(IndexListener listener) {
        indexListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        int index = SpUtil.getInt2("is_pdf");
        if (index >= 0 && indexListener != null) {
            indexListener.onIndexChanged(index);
        }
    }
}
