// Stand-in for the xcloudplay cloud message SDK: the init result listener.
package com.xcloudplay.messagesdk;

public interface CallbackListener {
    void onSuccess(String msg);

    void onError(String msg);
}
