// Stand-in for the xcloudplay cloud message SDK: the handler of messages from the cloud host.
package com.xcloudplay.messagesdk;

import com.xcloudplay.messagesdk.entity.MessageInfo;

public interface MessageHandler {
    void onReceiveMessage(MessageInfo messageInfo);
}
