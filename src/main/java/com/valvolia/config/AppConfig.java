/*
 * Keeps app-wide settings in mutable static fields that start with built-in defaults and are
 * overwritten by loadConfig from a JSON asset bundled with the app. Code that reads the fields
 * before loadConfig runs sees the defaults. loadConfig assigns fields one by one in a fixed order
 * inside a single try block. A failure partway through leaves the earlier fields updated and the
 * later ones at their previous values.
 */
package com.valvolia.config;

import android.content.Context;
import android.os.Environment;

import com.valvolia.utils.CommonUtil;

import java.io.InputStream;

import org.json.JSONObject;

public final class AppConfig {
	public static int CONF_APPID = 0;
	public static String CONF_PLATFORM = "android";
	public static String CONF_PUSH_URL = "http://www.sdkhost.example/mobile/push.php";
	
	public static int CONF_PUSH_VERSION = 1;
	/**
	 * Four slots, each 0 at start; loadConfig never writes them, and the getters below expose
	 * slots 0, 1 and 2.
	 */
	public static int[] CONF_ADINFO = new int[4];
    
    public static int getAdInfo0() {
        return AppConfig.CONF_ADINFO[0];
    }
    
    public static int getAdInfo1() {
        return AppConfig.CONF_ADINFO[1];
    }
    
	public static int getAdInfo2() {
		return CONF_ADINFO[2];
	}

	public static String hiAdUrl = "http://www.sdkhost.example/mobile/hiads.php";
	
	public static String errorUrl = "file:///android_asset/html/invalid.html";
	
	public static String marketUrl = "market://";
	
	public static String mkHttpUrl = "https://play.google.com/store/apps/";
	public static String psPkgName = "com.android.vending";
	
	public static int timeoutMs = 30000;
	
	public static String inactiveUrl = "http://sdkhost.example/mobile/inactive.php";
	
	public static boolean moreInEnabled = true;
	
	public static boolean hasHiAd = true;
	public static boolean hasHp = false;
	public static boolean hasRank = false;
	public static boolean startEnabled = false;
	public static boolean exitEnabled = false;
	public static boolean pauseEnabled = false;
	
	public static boolean hasBanner = false;
	public static boolean hasGs = false;
	public static byte bannerType = 0;
	
	public static boolean paymentEnabled = false;
	public static boolean freeCoinEnabled = false;
	
	/**
	 * 24 * 3600 = 86400 seconds, one day; replaced by the optional sleep key.
	 */
	public static int sleepSeconds = 24 * 3600;
	
	public static String rankUrl;
	public static String rankApiUrl;
	public static String moreUrl;
	public static JSONObject shareConfig;
	public static String moreIndexUrl;
	
	/** Reads the bundled "raw/conf" JSON asset; missing optional keys keep their current values. */
	public static void loadConfig(Context context) {
		InputStream is = null;
		String cjson;
		try {
			is = context.getAssets().open("raw/conf");
			// The whole asset is read in one call into a buffer sized by available(), then decoded
			// with the default charset.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			cjson = new String(buffer);
			JSONObject jresult = new JSONObject(cjson);
			// error_url, timeout and platform are read without a has() check, so a missing one
			// throws JSONException and every field after it keeps its value.
			errorUrl = jresult.getString("error_url");
			marketUrl = jresult.has("market") ? jresult.getString("market")
					: marketUrl;
			mkHttpUrl = jresult.has("mk_http") ? jresult.getString("mk_http")
					: mkHttpUrl;
			psPkgName = jresult.has("ps_pkg_name") ? jresult.getString("ps_pkg_name")
					: psPkgName;
			timeoutMs = jresult.getInt("timeout");
			CONF_PLATFORM = jresult.getString("platform");
			hiAdUrl = jresult.has("hiad_url") ? jresult.getString("hiad_url")
					: hiAdUrl;
			// Integer flags: any nonzero value turns the feature on and 0 turns it off.
			hasHiAd = jresult.has("has_hiad") ? (jresult.getInt("has_hiad") != 0)
					: hasHiAd;
			hasHp = jresult.has("has_hp") ? (jresult.getInt("has_hp") != 0)
					: hasHp;
			startEnabled = jresult.has("start") ? (jresult.getInt("start") != 0)
					: startEnabled;
			exitEnabled = jresult.has("exit") ? (jresult.getInt("exit") != 0)
					: exitEnabled;
			pauseEnabled = jresult.has("pause") ? (jresult.getInt("pause") != 0)
					: pauseEnabled;

			if (jresult.has("banner")) {
				// The int is narrowed to a byte before the test, for example 2 gives hasBanner
				// true, 0 gives false, and 200 wraps to -56 and gives false; with no banner key
				// both fields are left alone.
				bannerType = (byte) jresult.getInt("banner");
				hasBanner = bannerType > 0;
			}
			hasGs = jresult.has("has_gs") ? (jresult.getInt("has_gs") != 0)
					: hasGs;
			CONF_PUSH_URL = jresult.has("hp_url") ? jresult.getString("hp_url")
					: CONF_PUSH_URL;
			
			CONF_PLATFORM = jresult.has("platform") ? jresult
					.getString("platform") : CONF_PLATFORM;
			CONF_APPID = jresult.has("appid") ? jresult.getInt("appid")
					: CONF_APPID;
			inactiveUrl = jresult.has("inactive") ? jresult.getString("inactive")
					: inactiveUrl;
			hasRank = jresult.has("has_rank") ? (jresult.getInt("has_rank") != 0)
					: hasRank;
			// Unlike the flags, these three are null until loadConfig runs and are reset to an
			// empty string when their key is absent.
			rankUrl = jresult.has("rank_url") ? jresult.getString("rank_url") : "";
			rankApiUrl = jresult.has("rank_api_url") ? jresult.getString("rank_api_url") : "";
			moreUrl = jresult.has("moreurl") ? jresult.getString("moreurl") : "";
			moreInEnabled = jresult.has("more_in") ? (jresult.getInt("more_in") != 0)
					: moreInEnabled;

			// A missing share key yields a new empty object, so after a full load shareConfig is
			// never null.
			shareConfig = jresult.has("share") ? jresult
					.getJSONObject("share") : new JSONObject();
			freeCoinEnabled = jresult.has("freecoin") ? (jresult
					.getInt("freecoin") != 0) : freeCoinEnabled;
			paymentEnabled = jresult.has("payment") ? (jresult
					.getInt("payment") != 0) : paymentEnabled;
			CONF_PUSH_VERSION = jresult.has("version") ? jresult
					.getInt("version") : CONF_PUSH_VERSION;
			sleepSeconds = jresult.has("sleep") ? jresult.getInt("sleep")
					: sleepSeconds;
			// Built last so it uses the platform just loaded: an index.html under a hidden .more
			// folder in external storage, split by platform and by CommonUtil.getCountryLanguage.
			// It stays unchanged if anything above threw.
			moreIndexUrl = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/.more/" + CONF_PLATFORM + "/" + CommonUtil.getCountryLanguage(context) + "/index.html";
	    	
		} catch (Exception e) {
		    // Any exception, from a missing asset to a malformed value, is printed and swallowed;
		    // the method returns normally either way.
		    e.printStackTrace();
		}
	}
}
