// Stand-in for the LightPlay cloud message SDK: the result of a sent message.
package com.cloudgame.lpmessage;

public interface LPSendListener {
    void onResult(boolean success, String messageId);
}
