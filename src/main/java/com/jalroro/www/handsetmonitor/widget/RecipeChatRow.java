/*
 * Renders one text chat message as a list row for the chat UI, built on EaseUI's EaseChatRow. It
 * inflates the received or sent layout according to the message direction. It fills the content
 * view with emoji-converted, styled text. For sent messages it shows progress and status views
 * based on the send status. For unacknowledged one-to-one messages it sends a read receipt.
 */
package com.jalroro.www.handsetmonitor.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.jalroro.www.handsetmonitor.R;

/**
 * 描述:聊天窗口的item视图
 */

public class RecipeChatRow extends EaseChatRow{

    private TextView contentText;//信件的文本控件

    public RecipeChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context,message,position,adapter);
    }

    @Override
    protected void onFindViewById() {
        contentText= (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onInflateView() {
        // Both layouts are expected to contain tv_chatcontent, because onFindViewById looks it up
        // without checking for null.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message :
                R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the owning adapter rather than redrawing only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {

    }

    @Override
    protected void onSetUpView() {
        // Casts without a check, so a message whose body is not an EMTextMessageBody throws
        // ClassCastException here.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // Turns emoji codes in the message text into image spans, which is why the text is set
        // with BufferType.SPANNABLE.
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        // 设置内容
        contentText.setText(span, TextView.BufferType.SPANNABLE);
        contentText.setTextSize(18);
        contentText.setTypeface(Typeface.DEFAULT_BOLD);
        // The flag value is assigned rather than combined, so underline is the only paint flag
        // left on the text.
        contentText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        contentText.setTextColor(getResources().getColor(android.R.color.holo_orange_light));
        // Runs after the content is set, so the status views reflect the message's current send
        // state each time the row is set up.
        updateStatus();
    }

    /**
     *
     * update message send status
     */
    protected void updateStatus(){
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();//设置消息发送回调

            // CREATE and FAIL show the status view, INPROGRESS shows only the spinner, and SUCCESS
            // hides both; any other status leaves the views as they were.
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }else{
            // 如果是单聊，发送已读回执
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
