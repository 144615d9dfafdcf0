// Stand-in for the Hyphenate (Easemob) IM SDK: the real chat server can't be had here. Conversations are kept in
// memory per logged-in account and per peer; sendMessage stores the message and reports success at once; an
// incoming message can only come through receiveFromServer, which is for tests and tries only.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversationsByAccount = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /**
     * For tests and tries only: stands for the chat server handing the logged-in account a text message from
     * the user {@code from} (e.g. the doctor). The message is stored unread in the conversation with {@code from}
     * and every registered EMMessageListener hears it on the caller's thread.
     *
     * @return the message, or null (nothing delivered) while no account is logged in
     */
    public static EMMessage receiveFromServer(String from, String text) {
        EMChatManager manager = EMClient.getInstance().chatManager();
        EMMessage message;
        synchronized (manager) {
            String account = EMClient.getInstance().currentUser;
            if (account == null) {
                return null;
            }
            message = new EMMessage(EMMessage.Direct.RECEIVE, from, account, text);
            message.unread = true;
            message.status = EMMessage.Status.SUCCESS;
            manager.conversation(account, from, true).add(message);
        }
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : manager.listeners) {
            listener.onMessageReceived(messages);
        }
        return message;
    }

    private EMConversation conversation(String account, String peer, boolean create) {
        Map<String, EMConversation> conversations = conversationsByAccount.get(account);
        if (conversations == null) {
            if (!create) {
                return null;
            }
            conversations = new HashMap<>();
            conversationsByAccount.put(account, conversations);
        }
        EMConversation conversation = conversations.get(peer);
        if (conversation == null && create) {
            conversation = new EMConversation(EMConversation.EMConversationType.Chat);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    /** The conversation of the logged-in account with {@code username}, or null if it holds no message yet. */
    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type) {
        String account = EMClient.getInstance().currentUser;
        return account == null ? null : conversation(account, username, false);
    }

    /** Nothing to load: conversations are in memory already. */
    public void loadAllConversations() {
    }

    /**
     * Stores the message in the conversation with its receiver and reports SUCCESS on its status callback; while no
     * account is logged in, reports FAIL (onError 201) and stores nothing. Callbacks run on the caller's thread.
     */
    public void sendMessage(EMMessage message) {
        boolean sent;
        synchronized (this) {
            String account = EMClient.getInstance().currentUser;
            sent = account != null;
            if (sent) {
                message.from = account;
                message.status = EMMessage.Status.SUCCESS;
                conversation(account, message.to, true).add(message);
            } else {
                message.status = EMMessage.Status.FAIL;
            }
        }
        if (message.callback != null) {
            if (sent) {
                message.callback.onSuccess();
            } else {
                message.callback.onError(201, "not logged in");
            }
        }
    }

    /** Marks the message as acknowledged read; throws while no account is logged in. */
    public synchronized void ackMessageRead(String username, String msgId) throws HyphenateException {
        String account = EMClient.getInstance().currentUser;
        if (account == null) {
            throw new HyphenateException("not logged in");
        }
        EMConversation conversation = conversation(account, username, false);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(msgId)) {
                    message.acked = true;
                }
            }
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
