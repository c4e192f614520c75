/*
 * Gets the login reply's data; never called when login fails.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.LoginInfo;

public interface LoginCallBack {
    void getCallBack(LoginInfo loginInfo);
}
