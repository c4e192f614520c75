// Stand-in for the xcloudplay cloud message SDK: a message from the cloud host.
package com.xcloudplay.messagesdk.entity;

public class MessageInfo {
    private final String message;

    public MessageInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
