package com.jalroro.www.handsetmonitor.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode. Dark mode means dark icons (for a light bar), light mode light
 * icons (for a dark bar).
 */
public class StatusBarUtil {
    /** The system cannot switch the icon colour. */
    public static final int TYPE_NONE = 0;
    /** Android 6.0 and later: the icon colour follows SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. */
    public static final int TYPE_M = 1;

    public static int detectType(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? TYPE_M : TYPE_NONE;
    }

    public static void setDarkMode(Activity activity, int type) {
        setIconMode(activity, type, true);
    }

    public static void setLightMode(Activity activity, int type) {
        setIconMode(activity, type, false);
    }

    private static void setIconMode(Activity activity, int type, boolean darkIcons) {
        if (type != TYPE_M || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * colorResId is a colour resource id (R.color.*). Below Android 5.0 the bar keeps its colour.
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }
}
