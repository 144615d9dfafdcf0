// Stand-in for EaseUI (the Hyphenate IM UI kit), which can't be had here. This notifier shows no notification of
// its own (the app shows its own for new messages), so init does nothing.
package com.hyphenate.easeui.model;

import android.content.Context;

public class EaseNotifier {

    public void init(Context context) {
    }
}
