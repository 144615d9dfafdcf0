// Stand-in for EaseUI (the Hyphenate IM UI kit), which can't be had here: base of a chat list row. The constructor
// runs the hooks in order (onInflateView, onFindViewById, onSetUpView) after adding its own send progress bar and
// failure icon (both hidden); a click on the row calls onBubbleClick; setMessageSendCallback makes the row's
// onUpdateView run on the main thread once the message is sent or fails.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        onInflateView();
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusView = new ImageView(context);
        statusView.setImageResource(android.R.drawable.stat_notify_error);
        statusView.setVisibility(View.GONE);
        addView(statusView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        onFindViewById();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
        onSetUpView();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();

    protected abstract void onSetUpView();

    protected void setMessageSendCallback() {
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        };
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                mainHandler.post(update);
            }

            @Override
            public void onError(int code, String error) {
                mainHandler.post(update);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
