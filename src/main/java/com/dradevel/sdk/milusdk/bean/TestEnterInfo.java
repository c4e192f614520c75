/*
 * The small-account entry reply. loginTime is a primitive long, so an absent value reads as 0.
 */
package com.dradevel.sdk.milusdk.bean;

public class TestEnterInfo {
    private String alias;
    private String altUsername;
    private String sign;
    private long loginTime;

    public String getAlias() { return alias; }
    public String getAltUsername() { return altUsername; }
    public String getSign() { return sign; }
    public long getLoginTime() { return loginTime; }
}
