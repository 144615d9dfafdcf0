// Stand-in for EaseUI (the Hyphenate IM UI kit), which can't be had here. The in-memory chat service of the
// com.hyphenate.chat stand-in needs no set-up, so init only answers true.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, EMOptions options) {
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
