/*
 * Change-password page on the shared simple layout; startAction opens it in a new task with no
 * type extra.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;

/** 修改密码 */
public class ChangePasswordActivity extends SimplePageActivity {

    public static void startAction(Context mContext) {
        start(mContext, ChangePasswordActivity.class, null);
    }

    @Override
    protected String getPageTitle() {
        return "修改密码";
    }
}
