// Stand-in for the Hyphenate (Easemob) IM SDK: the real chat server can't be had here, so this is an in-memory
// chat service inside the app's process. login/logout answer at once on the caller's thread; one account is
// logged in at a time.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    /** The logged-in account, null when logged out. */
    volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Needs a non-empty user and password (else onError 101); while an account is logged in, answers onError 200. */
    public synchronized void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(101, "user name or password is empty");
        } else if (currentUser != null) {
            callback.onError(200, "an account is already logged in");
        } else {
            currentUser = user;
            callback.onSuccess();
        }
    }

    public synchronized int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }
}
