/*
 * Recharge-record page on the shared simple layout; startAction opens it in a new task with no
 * type extra.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;

/** 充值记录 */
public class ReChargeActivity extends SimplePageActivity {

    public static void startAction(Context mContext) {
        start(mContext, ReChargeActivity.class, null);
    }

    @Override
    protected String getPageTitle() {
        return "充值记录";
    }
}
