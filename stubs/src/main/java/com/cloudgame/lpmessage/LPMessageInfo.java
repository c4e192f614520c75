// Stand-in for the LightPlay cloud message SDK: a message from the platform.
package com.cloudgame.lpmessage;

public class LPMessageInfo {
    private final String payload;

    public LPMessageInfo(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
