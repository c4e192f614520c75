/*
 * Reads and writes the login state through SPUtils under fixed keys: the login as three strings,
 * general and member info as JSON objects, and the small account as alias and account name. The
 * device helpers return the Android ID, the MAC address, the first IPv4 address and the user agent
 * as strings.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.util.DeviceUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** What the SDK has stored of the login, and the device fields sent with each request. */
public class DataUtil {
    /**
     * Package-private keys in the SPUtils file; the small-account and auto-login keys appear as
     * literals below.
     */
    static final String KEY_USERNAME = "sp_key_username";
    static final String KEY_TOKEN = "sp_key_token";
    static final String KEY_ICON = "sp_key_icon";
    static final String KEY_GENERAL = "sp_key_general";
    static final String KEY_MEMBER_INFO = "sp_key_member_info";

    public static void saveLogin(Context context, LoginInfo loginInfo) {
        SPUtils.setSharedStringData(context, KEY_USERNAME, loginInfo.getUsername());
        // SharedPreferences treats a null value as a removal, so a reply without a token leaves
        // isLogin false.
        SPUtils.setSharedStringData(context, KEY_TOKEN, loginInfo.getToken());
        SPUtils.setSharedStringData(context, KEY_ICON, loginInfo.getIcon());
    }

    public static void saveGeneral(Context context, GetGameInfo general) {
        SPUtils.setSharedObjectData(context, KEY_GENERAL, general);
    }

    public static MemberInfo getMemberInfo(Context context) {
        // Null when no member info is stored, unlike getGeneral.
        return SPUtils.getSharedObjectData(context, KEY_MEMBER_INFO, MemberInfo.class);
    }

    public static boolean isLogin(Context context) {
        // TextUtils.isEmpty is true only for null or "", so a token made of spaces still counts as
        // logged in.
        return !TextUtils.isEmpty(getToken(context));
    }

    /** Logs out: the login, the member info and the small account go. */
    public static void clearData(Context context) {
        // General info and the sp_key_kaiguan switch are not among these keys, so both survive a
        // logout.
        SPUtils.removeData(context, KEY_USERNAME, KEY_TOKEN, KEY_ICON, KEY_MEMBER_INFO,
                "sp_key_string_alias", "sp_key_string_altusername");
    }

    public static String getUserName(Context context) {
        return SPUtils.getSharedStringData(context, KEY_USERNAME);
    }

    public static String getUserIcon(Context context) {
        return SPUtils.getSharedStringData(context, KEY_ICON);
    }

    public static String getToken(Context context) {
        return SPUtils.getSharedStringData(context, KEY_TOKEN);
    }

    public static GetGameInfo getGeneral(Context context) {
        GetGameInfo general = SPUtils.getSharedObjectData(context, KEY_GENERAL, GetGameInfo.class);
        // Never null: with nothing saved, it returns an empty GetGameInfo whose getters give null
        // or 0.
        return general != null ? general : new GetGameInfo();
    }

    public static String getAltUsername(Context context) {
        return SPUtils.getSharedStringData(context, "sp_key_string_altusername");
    }

    public static String getAlias(Context context) {
        return SPUtils.getSharedStringData(context, "sp_key_string_alias");
    }

    /** The auto-login switch, off by default. */
    public static boolean isAutoLogin(Context context) {
        return SPUtils.getSharedBooleanData(context, "sp_key_kaiguan");
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string rather than null when the setting is missing.
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        return DeviceUtil.getMacAddress();
    }

    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are scanned in enumeration order. Any exception, such as a
            // null enumeration, ends the search with the empty string below.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Four address bytes means IPv4: loopback is skipped, 16-byte IPv6 addresses
                    // are passed over, and the first remaining address wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        // The http.agent system property, or an empty string when it is unset.
        return System.getProperty("http.agent", "");
    }
}
