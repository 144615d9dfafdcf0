// Stand-in for EaseUI (the Hyphenate IM UI kit), which can't be had here: maps a chat type to a conversation type.
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;

public class EaseCommonUtils {

    public static EMConversation.EMConversationType getConversationType(int chatType) {
        return chatType == EaseConstant.CHATTYPE_SINGLE ? EMConversation.EMConversationType.Chat
                : EMConversation.EMConversationType.GroupChat;
    }
}
