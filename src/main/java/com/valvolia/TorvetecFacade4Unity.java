package com.valvolia;

import android.app.Activity;

import com.valvolia.utils.UiUtil;
import com.valvolia.utils.UnityMessenger;

/**
 * The static entry points Unity calls, on its own thread. Each task is posted to the UI thread of
 * the activity the facade was initialised with, so init must come first.
 */
public class TorvetecFacade4Unity {

	public static TorvetecFacade facade;

	/**
	 * Passed to the tasks that take the bridge.
	 */
	private static final TorvetecFacade4Unity unity = new TorvetecFacade4Unity();

	private TorvetecFacade4Unity() {
	}

	/**
	 * Unity passes UnityPlayer.currentActivity. After destroy, init takes the new facade.
	 */
	public static void init(Activity activity) {
		facade = TorvetecFacade.Instance();
		facade.init(activity);
	}

	public static void destroy() {
		facade.context().runOnUiThread(new DestroyTask());
	}

	public static void startAds() {
		facade.context().runOnUiThread(new StartAdsTask());
	}

	public static void stopAds() {
		facade.context().runOnUiThread(new StopAdsTask());
	}

	public static void showStartAds() {
		facade.context().runOnUiThread(new ShowStartAdsTask());
	}

	public static void showContinueAds() {
		facade.context().runOnUiThread(new ShowContinueAdsTask());
	}

	public static void showMoreGame() {
		facade.context().runOnUiThread(new ShowMoreGameTask(unity));
	}

	public static void showMoreGame(boolean inWeb) {
		facade.context().runOnUiThread(new ShowMoreGameModeTask(inWeb));
	}

	public static void share(boolean screenshot) {
		facade.context().runOnUiThread(new ShareScreenshotTask(unity, screenshot));
	}

	public static void share(String title, String text, boolean screenshot) {
		facade.context().runOnUiThread(new ShareTask(title, text, screenshot));
	}

	public static void saveToCloud(int slot, String data) {
		facade.context().runOnUiThread(new SaveToCloudTask(slot, data));
	}

	public static void loadFromCloud(int slot) {
		facade.context().runOnUiThread(new LoadFromCloudTask(slot));
	}

	public static void unlockAchievement(String id) {
		facade.context().runOnUiThread(new UnlockAchievementTask(id));
	}

	public static void revealAchievement(String id) {
		facade.context().runOnUiThread(new RevealAchievementTask(id));
	}

	public static void incrementAchievement(String id, int increment) {
		facade.context().runOnUiThread(new IncrementAchievementTask(id, increment));
	}

	/**
	 * Buttons with text report back to gameObject as OnAlertDlgBtnClick with "left", "right" or
	 * "center".
	 */
	public static void showDialog(String gameObject, String title, String msg, String center,
			String left, String right, boolean cancelable) {
		UnityMessenger.gameObject = gameObject;
		UiUtil.showDialog(title, msg, center, left, right, cancelable);
	}

	public static void showToast(String msg, boolean lengthLong) {
		UiUtil.showToast(msg, lengthLong);
	}
}
