/*
 * Reads and writes single values in one private preferences file, "tornetia". Writes use apply, so
 * they are saved in the background while a read right after already sees the new value.
 */
package com.tornetia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    private static final String NAME = "tornetia";

    private static SharedPreferences prefs(Context context) {
        // Any context works; the lookup goes through the application context, so all callers share
        // the same file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** "" when the key is absent. */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getIntValue(Context context, String key) {
        // A stored 0 and a missing key both return 0; likewise false for booleans. Reading a key
        // with a getter of another type than it was stored with throws ClassCastException.
        return prefs(context).getInt(key, 0);
    }

    public static void putIntValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void RemoveValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
