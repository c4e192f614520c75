package com.dradevel.sdk.milusdk.widget;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the application context and the SDK's preferences file ("milu_sdk") open. */
public class SpUtil {

    private static final String PREFERENCE_NAME = "milu_sdk";

    private static Context appContext;
    private static SharedPreferences preferences;

    public static void initSharedPreferences(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        preferences = appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
