/*
 * The code and message passed to OnUserInfoListener.getUserInfoError.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class UserInfoErrorMsg {
    public int code;
    public String msg;

    public UserInfoErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
