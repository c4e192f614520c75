// Stand-in for the LightPlay cloud message SDK. "On the cloud" only when the Java system property
// lpmessage.cloud is "true"; the system property lpmessage.payload is the message the platform sends.
package com.cloudgame.lpmessage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LPMessageSDK {
    private static final LPMessageSDK INSTANCE = new LPMessageSDK();
    private static final List<String> SENT = new ArrayList<String>();
    private static int nextId;

    public static LPMessageSDK getInstance(Context context, String packageName) {
        return INSTANCE;
    }

    public void lpSetLogEnable(boolean enable) {
    }

    public boolean lpIsRunningCloud() {
        return "true".equals(System.getProperty("lpmessage.cloud"));
    }

    public void lpSendMessage(String message, LPSendListener listener) {
        String id;
        synchronized (SENT) {
            SENT.add(message);
            id = "lp-" + (++nextId);
        }
        if (listener != null) {
            listener.onResult(true, id);
        }
    }

    /** On the cloud, hands the payload (if any) to the handler at once, on the caller's thread. */
    public void lpSetMessageHandler(LPMessageHandler handler) {
        String payload = System.getProperty("lpmessage.payload");
        if (handler != null && lpIsRunningCloud() && payload != null) {
            handler.onReceiveMessage(new LPMessageInfo(payload));
        }
    }

    /** The messages sent so far (a copy), for tests. */
    public static List<String> getSentMessages() {
        synchronized (SENT) {
            return new ArrayList<String>(SENT);
        }
    }
}
