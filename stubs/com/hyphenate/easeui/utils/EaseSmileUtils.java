// Stand-in for EaseUI (the Hyphenate IM UI kit), which can't be had here. It has no emoticon images, so the text
// comes back as it is, as a Spannable.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
