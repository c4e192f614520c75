package com.dradevel.sdk.milusdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** The time millis written with the pattern, e.g. "yyyy-MM-dd", in the device's time zone. */
    public static String formatDate(String pattern, long millis) {
        // A new formatter is made per call, as SimpleDateFormat is not thread-safe. A bad pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
