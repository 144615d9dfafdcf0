// Stand-in for the Hyphenate (Easemob) IM SDK, which can't be had here. The in-memory chat service never logs in
// by itself and has no invitations, so these settings change nothing.
package com.hyphenate.chat;

public class EMOptions {

    public void setAutoLogin(boolean autoLogin) {
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
    }
}
