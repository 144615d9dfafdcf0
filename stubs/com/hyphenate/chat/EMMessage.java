// Stand-in for the Hyphenate (Easemob) IM SDK, which can't be had here: a message of the in-memory chat service
// (text messages only).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.UUID;

public class EMMessage {

    public enum ChatType {
        Chat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final String msgId = UUID.randomUUID().toString();
    private final long msgTime = System.currentTimeMillis();
    private final Direct direct;
    private final EMMessageBody body;
    volatile String from;
    final String to;
    volatile Status status = Status.CREATE;
    volatile boolean unread;
    volatile boolean acked;
    volatile EMCallBack callback;

    EMMessage(Direct direct, String from, String to, String text) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
    }

    /** A text message to the user {@code username}, to be given to EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Direct.SEND, EMClient.getInstance().currentUser, username, content);
    }

    /** Told SUCCESS or FAIL by EMChatManager.sendMessage. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isAcked() {
        return acked;
    }

    public boolean isUnread() {
        return unread;
    }

    public Status status() {
        return status;
    }
}
