// Stand-in for the Hyphenate (Easemob) IM SDK, which can't be had here: the in-memory chat service has no groups.
package com.hyphenate.chat;

public class EMGroupManager {

    /** Nothing to load: the in-memory service keeps no groups. */
    public void loadAllGroups() {
    }
}
