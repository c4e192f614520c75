/*
 * Converts dp to pixels by screen density, rounding half up: 5 dp at density 1.5 gives 7.5 + 0.5 =
 * 8 px.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A file in the app's external files folder. */
    public static String getDiskCacheDirs(Context context, String name) {
        return context.getExternalFilesDir(null) + "/" + name;
    }
}
