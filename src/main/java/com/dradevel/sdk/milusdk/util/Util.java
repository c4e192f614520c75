/*
 * Reads the SDK's string settings from the app's manifest meta-data, each getter passing its own
 * key to getMetaData. It also checks whether packages are installed and picks a VIP icon by grade.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/** The SDK's settings (meta-data of the game's manifest) and small device checks. */
public class Util {

    /** A setting's text, "" when it is not set. */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled; without it the
            // bundle is null and every setting reads as "".
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf keeps non-text values usable: a numeric meta-data value such as 123,
            // stored as an Integer, comes back as "123".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The cloud variant: "", "sqy", "ysy" or "ytcw". */
    public static String getCloudType(Context context) {
        return getMetaData(context, "MILU_CLOUD");
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPayUrl(Context context) {
        return getMetaData(context, "MILU_PAY_URL");
    }

    public static String getGameId(Context context) {
        return getMetaData(context, "MILU_GAMEID");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "MILU_AGENT");
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "MILU_APPID");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package not on the device, and that is
        // turned into false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvailable(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /** The VIP grade's icon (mipmap vip_GRADE); hidden for a grade that has none. */
    public static void setVipImageView(Context context, int grade, ImageView imageView) {
        // Grade 2 looks up mipmap "vip_2"; a grade with no such icon makes the lookup return 0,
        // and the view is hidden.
        int id = ResourceUtil.getMipmapId(context, "vip_" + grade);
        if (id != 0) {
            imageView.setImageResource(id);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
