/*
 * The game's callback for user info: key-value fields on success, or a code and message on
 * failure.
 */
package com.dradevel.sdk.milusdk.interfaces;

import com.dradevel.sdk.milusdk.bean.ObjectBean;

import java.util.List;

public interface OnUserInfoListener {
    void getUserinfoSuccess(List<ObjectBean> list);

    void getUserInfoError(UserInfoErrorMsg userInfoErrorMsg);
}
