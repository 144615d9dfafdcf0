package com.jalroro.www.handsetmonitor.widget;

import android.app.Dialog;
import android.content.Context;

import com.jalroro.www.handsetmonitor.R;

/**
 * Loading box: the turning dots of CustomProgressView above a message.
 */
public class LoadingDialog extends Dialog {
    private CustomProgressView progressView;

    private LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        progressView = new CustomProgressView(context);
        setContentView(progressView);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(String message) {
        progressView.setText(message);
    }
}
