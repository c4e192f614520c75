/*
 * The main-account login reply. DataUtil.saveLogin stores all three fields, and a non-empty token
 * then counts as logged in.
 */
package com.dradevel.sdk.milusdk.bean;

/** The main-account login's reply. */
public class LoginInfo {
    private String username;
    private String token;
    private String icon;

    public String getUsername() { return username; }
    public String getToken() { return token; }
    public String getIcon() { return icon; }
}
