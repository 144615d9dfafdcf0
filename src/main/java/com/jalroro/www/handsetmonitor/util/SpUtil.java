/*
 * Wraps the private "config" SharedPreferences file, reached through the application context. It
 * offers typed getters with fixed defaults and one putValue that picks the editor method from the
 * value's runtime type.
 */
package com.jalroro.www.handsetmonitor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalroro.www.handsetmonitor.common.MyApplication;

public class SpUtil {
    public static SharedPreferences getPrefs() {
        return MyApplication.appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString2(String key) {
        return getPrefs().getString(key, null);
    }

    public static boolean getBoolean2(String key,boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    /**
     * The default of -1 means callers cannot tell a missing key from a stored -1.
     */
    public static int getInt2(String key) {
        return getPrefs().getInt(key, -1);
    }

    /**
     * A null value stores a null string, which SharedPreferences treats as removing the key. Types
     * other than String, Boolean and Integer write nothing, though apply still runs; apply updates
     * memory at once and writes to disk in the background.
     */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
            Log.d("SpUtil", "value:" + value.toString());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
            Log.d("SpUtil", "value:" + ((boolean) value));
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
            Log.d("SpUtil", "value:" + (int) value);
        } else if (value == null) {
            editor.putString(key, null);
        }
        editor.apply();
    }
}
