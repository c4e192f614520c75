/*
 * Checks whether a file path exists, and opens pages of the game box app by class name with up to
 * three key and value extras. The four public openers differ only in the value types they accept.
 * Each hands its arguments to openBoxPage as alternating keys and values. openBoxPage builds one
 * explicit Intent, starts it, and shows a toast when the page cannot be found.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

public class FileUtil {

    /** The game box app, whose pages are opened by class name. */
    private static final String BOX_PACKAGE = "com.gznb.game";

    /**
     * A null or empty path gives false without touching the file system.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    public static void intentOtherAppWithBundle(Context context, String cls, String key1, String value1,
                                                String key2, String value2, String key3, String value3) {
        openBoxPage(context, cls, key1, value1, key2, value2, key3, value3);
    }

    public static void SubmitWithBundleValueIntS(Context context, String cls, String key1, String value1,
                                                 String key2, String value2, String boolKey, boolean boolValue) {
        openBoxPage(context, cls, key1, value1, key2, value2, boolKey, boolValue);
    }

    public static void intentAppWithBundleValueInt(Context context, String cls, String key1, int value1,
                                                   String key2, int value2, String key3, int value3) {
        openBoxPage(context, cls, key1, value1, key2, value2, key3, value3);
    }

    public static void intOtherAppWithBundle(Context context, String cls, String key1, String value1,
                                             String key2, int value2, String key3, String value3) {
        openBoxPage(context, cls, key1, value1, key2, value2, key3, value3);
    }

    /**
     * Opens the box app's page cls; pairs are key, value, key, value, ... and each pair with a
     * non-empty key goes in as an extra of the value's type (String, Integer or Boolean).
     */
    private static void openBoxPage(Context context, String cls, Object... pairs) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(BOX_PACKAGE, cls));
        // Pairs are read two at a time; i + 1 < length drops a trailing key that has no value, so
        // (k1, v1, k2) yields only k1.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            // An empty or null key skips its pair: with key2 = "" and value2 = "2", only the other
            // extras are put.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (value instanceof Integer) {
                intent.putExtra(key, ((Integer) value).intValue());
            } else if (value instanceof Boolean) {
                intent.putExtra(key, ((Boolean) value).booleanValue());
            } else {
                intent.putExtra(key, (String) value);
            }
        }
        // NEW_TASK lets a non-Activity context, such as the application context, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装游戏盒子", Toast.LENGTH_SHORT).show();
        }
    }
}
