/*
 * Every read and write goes to the private preferences file milu_sdk, and objects are stored as
 * Gson JSON strings. Writes use apply, so they are visible in memory at once and saved to disk in
 * the background.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** The SDK's one preferences file. */
public class SPUtils {
    public static final String PREFERENCE_NAME = "milu_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSharedStringData(Context context, String key) {
        // Returns null when the key is absent.
        return sp(context).getString(key, null);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        // Returns false when the key is absent.
        return sp(context).getBoolean(key, false);
    }

    /** The object is kept as Gson JSON. */
    public static void setSharedObjectData(Context context, String key, Object object) {
        setSharedStringData(context, key, new Gson().toJson(object));
    }

    public static <T> T getSharedObjectData(Context context, String key, Class<T> type) {
        String json = getSharedStringData(context, key);
        // A missing key gives null rather than an empty object; the type must be one Gson can
        // build.
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static void removeData(Context context, String... keys) {
        // One editor and one apply, so all listed keys are removed together; keys not present are
        // ignored.
        SharedPreferences.Editor editor = sp(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
