/*
 * Voucher page on the shared simple layout; a non-null type from startAction appears as the
 * content text.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;

/** 代金券 */
public class fVoucherActivity extends SimplePageActivity {

    public static void startAction(Context mContext, String type) {
        start(mContext, fVoucherActivity.class, type);
    }

    @Override
    protected String getPageTitle() {
        return "代金券";
    }
}
