// Stand-in for the Hyphenate (Easemob) IM SDK, which can't be had here: listener of the in-memory chat service.
// Only onMessageReceived is ever called, by EMChatManager.receiveFromServer.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
