package com.valvolia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valvolia.ad.AdDialogs;
import com.valvolia.config.AppConfig;
import com.valvolia.rank.RankUtil;
import com.valvolia.rank.RankUtil.IRankResultListener;
import com.valvolia.service.MyService;
import com.valvolia.service.NetworkUtil;
import com.valvolia.utils.CommonUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * Static helpers behind the facade. Most of them use currentActivity, which init sets and release
 * clears.
 */
public final class TorvetecCore {

	public static long getWeeklyRankLeftTime(String p_strTagName) {
		return RankUtil.getWeeklyRankLeftTime(p_strTagName);
	}

	/**
	 * Start ads need hasHiAd, a refused-push setting and a network connection.
	 */
	public static void showStartAds() {
		if (AppConfig.hasHiAd
				&& MyService.hasSetRefusedReceivePush(currentActivity)
				&& (NetworkUtil.isNetworkAvailable(currentActivity)
						|| NetworkUtil.isWifiConnected(currentActivity))) {
			AdDialogs.showStartAd();
		}
	}

	/**
	 * Only the first call takes effect, and the first activity is kept until release. The config
	 * loads before any flag below is read.
	 */
	public static void init(Activity p_activity) {
		if (currentActivity == null) {
			currentActivity = p_activity;
			AppConfig.loadConfig(p_activity);
			if (AppConfig.hasHiAd) {
				AdDialogs.init(p_activity);
			}
			if (AppConfig.hasHp) {
				requestPushPermission();
			}

			// throws if the share config was not loaded
			AppConfig.shareConfig.length();
			if (AppConfig.hasRank) {
				RankUtil.init(currentActivity);
			}
		}
	}

	public static void getTorvetecCommonRank(final String p_strTag, int p_iPageId,
			int p_iPageSize, boolean p_blUseLocalCache,
			RankUtil.IRankResultListener p_listener) {
		RankUtil.getCommonRank(p_strTag, p_iPageId, p_iPageSize, p_blUseLocalCache,
				p_listener);
	}

	public static void getTorvetecLevelRank(String p_strTag, int p_iLevel,
			int p_iPageId, int p_iPageSize, boolean p_blUseLocalCache,
			IRankResultListener p_listener) {
		RankUtil.getLevelRank(p_strTag, p_iLevel, p_iPageId, p_iPageSize,
				p_blUseLocalCache, p_listener);
	}

	public static void setTorvetecLevelRank(String p_strTag, String p_strUserId,
			int p_iLevel, int p_iScore, IRankResultListener... p_listeners) {
		// Only the first listener is passed on, or null when none is given.
		RankUtil.setLevelRank(p_strTag, p_strUserId, p_iLevel, p_iScore,
				p_listeners.length > 0 ? p_listeners[0] : null);
	}

	public static void setTorvetecCommonRank(String p_strTag, String p_strName,
			int p_iScore, IRankResultListener... p_listener) {
		RankUtil.setCommonRank(p_strTag, p_strName, p_iScore,
				p_listener.length > 0 ? p_listener[0] : null);
	}

	public static void getTorvetecMyselfRank(String p_strRankType,
			String p_strUserId, boolean p_blUseLocalCache,
			IRankResultListener p_listener) {
		RankUtil.getMyselfRank(p_strRankType, p_strUserId, p_blUseLocalCache, p_listener);
	}

	public static HashMap getTorvetecTags() {
		return RankUtil.getTags();
	}

	public static String getTorvetecTagTitle(String p_strTag) {
		return RankUtil.getTagTitle(p_strTag);
	}

	/**
	 * Null before init and after release; the methods that use it need init first.
	 */
	static Activity currentActivity;

	public static void showContinueAds() {
		if (AppConfig.hasHiAd) {
			if (NetworkUtil.isNetworkAvailable(currentActivity)
					|| NetworkUtil.isWifiConnected(currentActivity)) {
				AdDialogs.showContinueAd();
			}
		}
	}

	public static void showExitAds() {
		AdDialogs.showExitDialog(currentActivity);

	}

	/**
	 * Opens the rank page in a class found by name. If that class is absent, the stack trace is
	 * printed and nothing opens.
	 */
	public static void showTorvetecRanklist() {

		Class<?> forName;
		try {
			forName = Class.forName("com.valvolia.more.MoreGameWeb");

			if (forName != null) {
				currentActivity.startActivity(new Intent(
						currentActivity,
						forName)
						.putExtra(
								Intent.EXTRA_TEXT,
								AppConfig.rankUrl
										+ "?id=" + AppConfig.CONF_APPID
										+ "&lang="
										+ CommonUtil.getLanguageCode()));
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 申请订阅准备推送
	 */
	public static void requestPushPermission() {
		// Prompts only when the user has not already refused push.
		if (!MyService.hasSetRefusedReceivePush(currentActivity)) {

			currentActivity.runOnUiThread(new RequestPushPermissionTask());
		}
	}

	public static boolean handleActivityResult(int requestCode,
			int resultCode, Intent data) {
		// Always returns false.
		return false;
	}

	public static void release() {
		currentActivity = null;
	}

	public static String getLangCode() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * Joins subscriber id, device id and ANDROID_ID, with "" in place of nulls, then hashes the
	 * result with CommonUtil.md5. The telephony calls need the phone-state permission.
	 */
	public static String getUniqueIdentifier() {
		TelephonyManager tm = (TelephonyManager) currentActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		tmDevice = tm.getSubscriberId();
		tmSerial = tm.getDeviceId();
		androidId = Settings.Secure.getString(currentActivity
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		final String strUniqueId = (tmDevice == null ? "" : tmDevice)
				+ (tmSerial == null ? "" : tmSerial)
				+ (androidId == null ? "" : androidId);
		return CommonUtil.md5(strUniqueId);
	}

	public static boolean getFreeCoinFlag() {
		return AppConfig.freeCoinEnabled;
	}

}
