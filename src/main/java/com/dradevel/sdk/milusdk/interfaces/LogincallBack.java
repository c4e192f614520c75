package com.dradevel.sdk.milusdk.interfaces;

/** What the game gets on a small-account login. */
public class LogincallBack {
    public String altUsername;
    /**
     * Public fields, set once in the constructor and read directly by the game.
     */
    public long loginTime;
    public String sign;

    public LogincallBack(String altUsername, long loginTime, String sign) {
        this.altUsername = altUsername;
        this.loginTime = loginTime;
        this.sign = sign;
    }
}
