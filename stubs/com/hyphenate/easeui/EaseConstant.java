// Stand-in for EaseUI (the Hyphenate IM UI kit), which can't be had here: chat type constant.
package com.hyphenate.easeui;

public class EaseConstant {

    public static final int CHATTYPE_SINGLE = 1;
}
