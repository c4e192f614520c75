package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;

/** 绑定手机号 */
public class BindingPhone extends SimplePageActivity {

    public static void startAction(Context mContext) {
        start(mContext, BindingPhone.class, null);
    }

    @Override
    protected String getPageTitle() {
        return "绑定手机号";
    }
}
