/*
 * Static helpers for locale codes, MD5 hex digests, installed-package checks, network state, store
 * navigation, device identifiers and a log buffer flushed to a file. getCountryLanguage works out
 * its value once from an asset list and the default locale, then caches it in a static field.
 * openStorePage uses the installed-package checks and AppConfig.CONF_PLATFORM to choose between a
 * store app URI and a web URL.
 */
package com.valvolia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valvolia.config.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CommonUtil {

    /**
     * Cache for getCountryLanguage. While it is null, the next call recomputes the value. Once
     * set, later locale changes are not seen.
     */
    static String language;

    /**
     * 返回当前语言码，中文按国家区分为zh-CN或zh-TW。
     */
    public static String getLanguageCode() {
        // Only Chinese is refined by country. For example, zh with country CN gives zh-CN, and zh
        // with any other country, such as HK, gives zh-TW.
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("zh"))
            if (Locale.getDefault().getCountry().equals("CN"))
                lang = "zh-CN";
            else
                lang = "zh-TW";
        return lang;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the default charset. If
     * the digest cannot be computed, it returns a fixed constant string instead.
     */
    public static String md5(final String content) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("md5");
            final byte[] digest = messageDigest.digest(content.getBytes());
            final StringBuilder sb = new StringBuilder(digest.length << 1);
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xf undoes sign extension. For example, the byte 0xA3 is -93, and
                // shifting it right by 4 gives -6, which masks to 10, or 'a'; the low nibble is 3,
                // so the pair is a3.
                sb.append(Character.forDigit((digest[i] >> 4) & 0xf, 16));
                sb.append(Character.forDigit(digest[i] & 0xf, 16));
            }
            return sb.toString();
        } catch (final Exception e1) {
            e1.printStackTrace();
            return "1111111huale111111";
        }
    }

    static ArrayList<String> logBuffer;

    public static void logStatus(final String what, final boolean... flush) {
    }

    public static boolean isGooglePlayInstalled(final Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        try {
            if (null == context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_ACTIVITIES))
                return false;
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Appends every buffered string to a hidden log file under external storage, then discards the
     * buffer. It does nothing while the buffer is null.
     */
    public static void flushLog() {
        if (null != logBuffer)
            try (final FileOutputStream out = new FileOutputStream(new File(Environment
                        .getExternalStorageDirectory() + "/.hlgames/.log"), true)) {
                for (final String log : logBuffer)
                    out.write(log.getBytes());
                out.flush();

            } catch (final FileNotFoundException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                // The buffer is cleared even when the write fails, so entries that were not
                // written are lost rather than retried.
                logBuffer = null;
            }
    }

    public static boolean isAmazonStoreInstalled(final Context context) {
        return isPackageInstalled(context, "com.amazon.venezia");
    }

    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
        }

        return false;
    }

    /**
     * Picks one code from the comma-style list in the asset raw/lang. The locale's country is
     * tried first, then its language, with en as the fallback. Matching uses substring containment
     * on the lowercased list.
     */
    public static String getCountryLanguage(final Context context) {
        if (null == language) {
            try {
                // The whole asset is read in one read() of available() bytes. If the asset cannot
                // be opened or read, the list falls back to en.
                final InputStream is = context.getAssets().open("raw/lang");
                final int length = is.available();
                final byte[] buffer = new byte[length];
                is.read(buffer);
                is.close();
                language = new String(buffer).toLowerCase();
            } catch (final IOException e) {
                e.printStackTrace();
                language = "en";
            }
            String temp = Locale.getDefault().getCountry().toLowerCase();
            // The country takes precedence over the language. For example, list "en,fr,tw" with
            // locale zh_TW returns "tw". A locale without a country goes on to the language.
            if (temp.length() > 0 && language.contains(temp)) {
                language = temp;
            } else {
                temp = Locale.getDefault().getLanguage().toLowerCase();
                if (language.contains(temp)) {
                    language = temp;
                } else {
                    language = "en";
                }
            }
        }
        return language;
    }

    public static void openStorePage(final Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        String token = context.getPackageName();

        // Only when the store app is present is the intent pinned to its package with setPackage,
        // so that the app-specific scheme is handled by that app.
        if (AppConfig.CONF_PLATFORM.equals("android")) {
            if (isGooglePlayInstalled(context)) {
                token = "market://details?id=" + token;
                intent.setPackage("com.android.vending");
            } else {
                token = "https://play.google.com/store/apps/details?id=" + token;
            }
        } else if (AppConfig.CONF_PLATFORM.equals("amazon")) {
            if (isAmazonStoreInstalled(context)) {
                token = "amzn://aps/android?p=" + token;
                intent.setPackage("com.amazon.venezia");
            } else {
                token = "http://www.amazon.com/gp/mas/dl/android?s=" + token;
            }
        }

        intent.setData(Uri.parse(token));
        context.startActivity(intent);
    }

    /**
     * Returns a raw map with three entries: imsi, imei and android_id. A null subscriber ID
     * becomes an empty string, while the device ID may be null.
     */
    public static HashMap getDeviceInfo(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        final HashMap parmHashMap = new HashMap(6);
        parmHashMap.put("imsi", null == tm.getSubscriberId() ? "" : tm.getSubscriberId());
        parmHashMap.put("imei", tm.getDeviceId());
        parmHashMap.put("android_id", Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID));

        return parmHashMap;
    }
}
