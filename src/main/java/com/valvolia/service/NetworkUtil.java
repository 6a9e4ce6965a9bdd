/*
 * Answers connectivity questions and gathers device identifiers from Android system services.
 * isNetworkAvailable is true only when an active network exists, is available and is connected.
 * isWifiConnected also requires Wi-Fi to be enabled and an address to be assigned.
 * getSimAndDeviceInfo lays identifiers out as alternating name/value strings, the same shape that
 * HttpUtil's request methods read.
 */
package com.valvolia.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    private static int threshold = 0xa0;

    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager cm;
        try {
            // Goes through the application context. Any exception here or below, such as a missing
            // permission, is printed and gives false.
            cm = (ConnectivityManager) context
                    .getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            else {
                // No active network, or one that is not available, counts as disconnected before
                // the isConnected check is made.
                final NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isAvailable()) {
                    return ni.isConnected();
                } else {
                    return false;
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isWifiConnected(final Context context) {
        final WifiManager manager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = manager.getConnectionInfo();
        // A missing WifiInfo is treated as IP 0. getIpAddress returns 0 when no address is
        // assigned, so enabled but unassociated Wi-Fi gives false.
        final int ip = null == wifiInfo ? 0 : wifiInfo.getIpAddress();
        return manager.isWifiEnabled() && 0 != ip;
    }

    public static String[] getSimAndDeviceInfo(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The array holds four pairs: imsi, imei, package_name and android_id. A null subscriber
        // ID becomes an empty string, while the device ID is passed through as returned and may be
        // null.
        return new String[]{
                "imsi",
                null == tm.getSubscriberId() ? "" : tm.getSubscriberId(),
                "imei",
                tm.getDeviceId(), "package_name",
                context.getPackageName(),
                "android_id",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        };

    }
}
