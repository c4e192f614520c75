/*
 * Real-name verification page on the shared simple layout; startAction opens it with no type,
 * leaving the content text untouched.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;

/** 实名认证 */
public class CertificationActivity extends SimplePageActivity {

    public static void startAction(Context mContext) {
        start(mContext, CertificationActivity.class, null);
    }

    @Override
    protected String getPageTitle() {
        return "实名认证";
    }
}
