// Stand-in for the xcloudplay cloud message SDK. "On the cloud" only when the Java system property
// xcloudplay.initMessage is set; its value is the platform's init message. Read at each call.
package com.xcloudplay.messagesdk;

import android.app.Activity;

public class MessageSdkHelper {
    private static volatile String lastPaymentUrl;

    public static void init(Activity activity, MessageHandler handler, CallbackListener listener) {
        if (listener != null) {
            listener.onSuccess("ok");
        }
    }

    public static boolean isRunningOnCloud() {
        return System.getProperty("xcloudplay.initMessage") != null;
    }

    public static String getInitMessage() {
        return System.getProperty("xcloudplay.initMessage");
    }

    public static void disconnect() {
    }

    /** The real SDK hands the url to the cloud host; here it is only kept for getLastPaymentUrl. */
    public static void paymentInterception(String url, boolean finish) {
        lastPaymentUrl = url;
    }

    public static String getLastPaymentUrl() {
        return lastPaymentUrl;
    }
}
