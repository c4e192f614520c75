// Stand-in for the ssy185 speed helper SDK: the init result callback.
package com.ssy185.sdk.gamehelper;

public interface InitCallback {
    void onSuccess();

    void onFailed();
}
