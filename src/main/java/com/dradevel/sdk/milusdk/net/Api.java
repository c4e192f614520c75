/*
 * BASE_URL comes from the MILU_API_URL metadata on the first init. Later calls keep that value,
 * unless the lookup gave null, in which case they try again.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;

import com.dradevel.sdk.milusdk.util.Util;

/** The server's address, from the MILU_API_URL setting. */
public class Api {
    public static String BASE_URL;

    public static void init(Context context) {
        if (BASE_URL == null) {
            BASE_URL = Util.getMetaData(context, "MILU_API_URL");
        }
    }
}
