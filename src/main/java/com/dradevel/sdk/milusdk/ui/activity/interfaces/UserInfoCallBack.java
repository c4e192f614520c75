/*
 * Gets getUserInfo's data in Gson's untyped form, decoded with Object.class.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface UserInfoCallBack {
    void getCallBack(Object userInfo);
}
