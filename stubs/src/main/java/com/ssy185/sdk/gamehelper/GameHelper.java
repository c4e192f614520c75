// Stand-in for the ssy185 speed helper SDK: init marks it initialised and answers success.
package com.ssy185.sdk.gamehelper;

import android.app.Activity;

public class GameHelper {
    private static final GameHelper INSTANCE = new GameHelper();
    private volatile boolean initialized;

    public static GameHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, boolean showFloat, String gameId, InitCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
