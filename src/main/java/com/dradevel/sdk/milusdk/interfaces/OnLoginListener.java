/*
 * The game's callback for a small-account login: account, time and sign.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);
}
