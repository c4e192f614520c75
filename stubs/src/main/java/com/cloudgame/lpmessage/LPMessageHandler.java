// Stand-in for the LightPlay cloud message SDK: the handler of messages from the platform.
package com.cloudgame.lpmessage;

public interface LPMessageHandler {
    void onReceiveMessage(LPMessageInfo messageInfo);
}
