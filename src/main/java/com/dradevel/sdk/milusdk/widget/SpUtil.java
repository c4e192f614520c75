/*
 * Holds a process-wide context and the SDK's private preferences, both set by
 * initSharedPreferences.
 */
package com.dradevel.sdk.milusdk.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradevel.sdk.milusdk.net.SPUtils;

/** Keeps the application context and the SDK's preferences file ("milu_sdk") open. */
public class SpUtil {

    private static Context appContext;
    private static SharedPreferences preferences;

    public static void initSharedPreferences(Context context) {
        // Keeping the application context avoids holding an Activity; the given context is used
        // when none is returned.
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        preferences = appContext.getSharedPreferences(SPUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
