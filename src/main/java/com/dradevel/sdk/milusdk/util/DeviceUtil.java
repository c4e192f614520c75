/*
 * Reads device facts: the brand, model and OS release from Build, the Wi-Fi MAC from the network
 * interfaces, and the app's version name from the package manager.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtil {
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The Wi-Fi MAC, or the placeholder Android gives apps when it hides it. */
    public static String getMacAddress() {
        try {
            // Walks the interfaces and returns the first one named wlan0 that has a hardware
            // address.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equals(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two uppercase hex digits joined by colons; for
                        // example, bytes 0x0A and 0xAB give "0A:AB".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned when no wlan0 interface has an address, or when listing the interfaces
        // throws.
        return "02:00:00:00:00:00";
    }

    /** The app's version name. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the app's own package cannot be found.
            return "";
        }
    }
}
