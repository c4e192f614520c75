package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;

import de.greenrobot.event.EventBus;

/** 绑定手机号 */
public class BindingPhone extends SimplePageActivity {

    /**
     * Opens with no "type" extra, so no content text is set.
     */
    public static void startAction(Context mContext) {
        start(mContext, BindingPhone.class, null);
    }

    @Override
    protected String getPageTitle() {
        return "绑定手机号";
    }

    // On closing, the personal center that opened this page reloads the member info.
    @Override
    protected void onDestroy() {
        // Posted on every destruction, whether from the close button or the back key.
        EventBus.getDefault().post("BindingPhone");
        super.onDestroy();
    }
}
