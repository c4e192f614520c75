package com.dradevel.sdk.milusdk.interfaces;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/** WeChat app pay for the token id that the pay page hands over. */
public class WeChatManager {
    private static WeChatManager instance;

    /**
     * Synchronized so two threads never create two instances; the context is not kept.
     */
    public static synchronized WeChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    /** App pay works on the phone itself; on a cloud phone the pay page goes through the platform. */
    public boolean isUseful(Context context) {
        // Any stored value other than "云手机", or none at all, counts as usable.
        return !"云手机".equals(SPUtils.getSharedStringData(context, "sp_key_is_yun"));
    }

    public void startWXPlug(Activity activity, String tokenId) {
        // tokenId is URL-encoded so characters such as & or = cannot split the query.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://app/pay?tokenId=" + Uri.encode(tokenId)));
        // Pinned to the WeChat package; if that app is missing, startActivity throws and the toast
        // below shows.
        intent.setPackage("com.tencent.mm");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(ResourceUtil.getStringId(activity, "wx_not_install")),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
