/*
 * Gift-pack page on the shared simple layout; startAction's type, when not null, becomes the
 * page's content text.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;

/** 礼包 */
public class GiftBagActivity extends SimplePageActivity {

    public static void startAction(Context mContext, String type) {
        start(mContext, GiftBagActivity.class, type);
    }

    @Override
    protected String getPageTitle() {
        return "礼包";
    }
}
