package com.valvolia;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.valvolia.achievement.Achievement;
import com.valvolia.ad.AdMarker;
import com.valvolia.ad.BannerAd;
import com.valvolia.ad.IAd;
import com.valvolia.ad.InterstitialAdGroup;
import com.valvolia.config.AppConfig;
import com.valvolia.fee.IPaymentResult;
import com.valvolia.fee.PaymentService;
import com.valvolia.free.FreeAdRotation;
import com.valvolia.free.IFreeResultListener;
import com.valvolia.more.MoreGameWeb;
import com.valvolia.rank.RankUtil;
import com.valvolia.rank.RankUtil.IRankResultListener;
import com.valvolia.utils.UiUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single entry point for the game. Its state is filled in two phases: synchronously by init, then
 * on the UI thread by TorvetecInitTask. Ad, payment and service fields stay null until that task has
 * run.
 */
public class TorvetecFacade implements IAd {

	private static final String TAG = "TorvetecFacade";

	private AdMarker tips;

	/**
	 * volatile lets the double-checked lock in Instance publish a fully constructed object to
	 * other threads.
	 */
	private static volatile TorvetecFacade _instance = null;

	private Activity _context;

	Properties properties;

	/**
	 * Set true at the end of init and cleared again by TorvetecInitTask if payment setup throws.
	 * Payment calls test it together with a non-null paymentAdaptor.
	 */
	boolean isrelease = false;

	String paymentJson;

	JSONObject paymentInfo;

	BannerAd banner;

	InterstitialAdGroup interstitial;

	FreeAdRotation freeCoin;

	PaymentService paymentAdaptor;

	TorvetecService torvetecService;

	private TorvetecFacade() {
	}

	public Activity context() {
		return this._context;
	}

	/**
	 * Creates the singleton lazily. After destroy clears _instance, the next call returns a fresh
	 * facade that needs init again.
	 */
	public static TorvetecFacade Instance() {
		if (_instance == null) {
			synchronized (TorvetecFacade.class) {
				if (_instance == null) {
					_instance = new TorvetecFacade();
				}
			}
		}
		return _instance;
	}

	/**
	 * Runs the light setup on the caller's thread and queues the rest on the UI thread.
	 */
	public void init(final Activity _activity) {
		this._context = _activity;
		UiUtil.activity = _activity;
		MoreGameWeb.setContext(_activity);
		this.properties = new Properties();
		// A failure here only prints the stack trace, leaving properties empty so getProperty
		// returns null for every key.
		try {
			LibLoader.loadPayload(_activity);
			InputStream in = _activity.getAssets().open("raw/default.properties");
			this.properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// TorvetecCore.init loads AppConfig, so it must run before the queued task reads the
		// AppConfig flags.
		TorvetecCore.init(_activity);

		// Set before the task is queued so the task can clear it on a payment failure. Until the
		// task runs, isrelease is true while paymentAdaptor is still null, which is why payment
		// calls also check for null.
		this.isrelease = true;
		// runOnUiThread runs the task at once when already on the UI thread, otherwise it posts
		// it.
		_activity.runOnUiThread(new TorvetecInitTask(this, _activity));
	}

	/*
	 * ================================================ Common Rank API
	 */

	/**
	 * 读取通用排行榜
	 * 
	 * @param p_strTag
	 *            标签名
	 * @param p_iPageId
	 *            第几页
	 * @param p_iPageSize
	 *            每页数量
	 * @param p_blUseLocalCache
	 *            是否允许使用本地缓存
	 * @param p_listener
	 *            事件回调接口
	 */
	public void getTorvetecCommonRank(String p_strTag, int p_iPageId,
			int p_iPageSize, boolean p_blUseLocalCache,
			RankUtil.IRankResultListener p_listener) {
		TorvetecCore.getTorvetecCommonRank(p_strTag, p_iPageId, p_iPageSize,
				p_blUseLocalCache, p_listener);
	}

	/**
	 * 读取等级排行榜
	 * 
	 * @param p_strTag
	 *            标签名
	 * @param p_iLevel
	 *            等级
	 * @param p_iPageId
	 *            第几页
	 * @param p_iPageSize
	 *            每页数量
	 * @param p_blUseLocalCache
	 *            是否允许使用本地缓存
	 * @param p_listener
	 *            事件回调接口
	 */
	public void getTorvetecLevelRank(String p_strTag, int p_iLevel, int p_iPageId,
			int p_iPageSize, boolean p_blUseLocalCache,
			IRankResultListener p_listener) {
		TorvetecCore.getTorvetecLevelRank(p_strTag, p_iLevel, p_iPageId, p_iPageSize,
				p_blUseLocalCache, p_listener);
	}

	/**
	 * 读取自己的排名
	 * 
	 * @param p_strRankType
	 *            标签名
	 * @param p_strUserId
	 *            用户ID
	 * @param p_blUseLocalCache
	 *            是否允许使用本地缓存
	 * @param p_listener
	 *            事件回调接口
	 */
	public void getTorvetecMyselfRank(String p_strRankType, String p_strUserId,
			boolean p_blUseLocalCache, RankUtil.IRankResultListener p_listener) {
		TorvetecCore.getTorvetecMyselfRank(p_strRankType, p_strUserId,
				p_blUseLocalCache, p_listener);
	}

	/**
	 * 设置分数，包括通用排行榜
	 * 
	 * @param p_strTag
	 *            标签名
	 * @param p_strName
	 *            名字
	 * @param p_iScore
	 *            分数
	 * @param p_listenerws
	 *            事件回调接口
	 */
	public void setTorvetecCommonRank(String p_strTag, String p_strName,
			int p_iScore, RankUtil.IRankResultListener... p_listenerws) {
		TorvetecCore.setTorvetecCommonRank(p_strTag, p_strName, p_iScore,
				p_listenerws);
	}

	/**
	 * 设置用户排名
	 * 
	 * @param p_strTag
	 *            标签名
	 * @param p_strUserId
	 *            用户ID
	 * @param p_iLevel
	 *            等级
	 * @param p_iScore
	 *            分数
	 */
	public void setTorvetecLevelRank(String p_strTag, String p_strUserId,
			int p_iLevel, int p_iScore) {
		TorvetecCore.setTorvetecLevelRank(p_strTag, p_strUserId, p_iLevel, p_iScore);
	}

	public HashMap getTorvetecTags() {
		return TorvetecCore.getTorvetecTags();
	}

	public long getTorvetecWeeklyRankLeftTime(String p_strTagName) {
		return TorvetecCore.getWeeklyRankLeftTime(p_strTagName);
	}

	public String getTorvetecTagTitle(String p_strTag) {
		return TorvetecCore.getTorvetecTagTitle(p_strTag);
	}

	/*
	 * ================================================Game service API
	 */

	/**
	 * Sign in to the game service
	 */
	public void signIn() {
		// Game-service calls do nothing when torvetecService is null, which happens when hasGs is off
		// or its class failed to load.
		if (torvetecService != null) {
			torvetecService.signIn();
		}
	}

	/**
	 * Get the flag of sign in status.
	 */
	public boolean hasAuthorised() {
		return torvetecService != null ? torvetecService.hasAuthorised() : false;
	}

	/**
	 * Sign out of the game service
	 */
	public void signOut() {
		if (torvetecService != null) {
			torvetecService.signOut();
		}
	}

	/**
	 * Show leader boards by id
	 */
	public void showLeaderBoards(String id) {
		if (torvetecService != null) {
			torvetecService.showLeaderBoards(id);
		}
	}

	/**
	 * Show all leader boards
	 */
	public void showAllLeaderBoards() {
		if (torvetecService != null) {
			torvetecService.showAllLeaderBoards();
		}
	}

	/**
	 * Submit score to leader board
	 */
	public void submitScore(String leaderBoardId, long score) {
		if (torvetecService != null) {
			torvetecService.submitScore(leaderBoardId, score);
		}
	}

	/**
	 * Reveal a achievement with achievement id
	 */
	public void revealAchievement(String achievementId) {
		if (torvetecService != null) {
			torvetecService.revealAchievement(achievementId);
		}
	}

	/**
	 * Unlock a achievement with achievement id
	 */
	public void unlockAchievement(String achievementId) {
		if (torvetecService != null) {
			torvetecService.unlockAchievement(achievementId);
		}
	}

	/**
	 * Increment a achievement with id and a increment integer
	 */
	public void incrementAchievement(String id, int increment) {
		if (torvetecService != null) {
			torvetecService.incrementAchievement(id, increment);
		}
	}

	/**
	 * Load achievements
	 */
	public void loadAchievements(Achievement achievement) {
		if (torvetecService != null) {
			torvetecService.loadAchievements(achievement);
		}
	}

	/**
	 * Show achievements
	 */
	public void showAchievements() {
		if (torvetecService != null) {
			torvetecService.showAchievements();
		}
	}

	/**
	 * save slot data to cloud service
	 */
	public void saveToCloud(int slot, String data) {
		if (torvetecService != null) {
			torvetecService.saveToCloud(slot, data);
		}
	}

	/**
	 * load slot data from cloud service
	 */
	public void loadFromCloud(int slot) {
		if (torvetecService != null) {
			torvetecService.loadFromCloud(slot);
		}
	}

	/*
	 * ================================================Common API
	 */

	public void pause() {
		// interstitial is created only when a start, pause or exit ad flag is set.
		if (this.interstitial != null) {
			this.interstitial.onPause();
		}
	}

	/**
	 * True only while payment is active and the adaptor reports ready.
	 */
	public boolean onQuit() {
		return this.isrelease && this.paymentAdaptor != null
				&& this.paymentAdaptor.isReady();
	}

	public void resume() {
		if (this.interstitial != null) {
			this.interstitial.onResume();
		}
	}

	/**
	 * Payment hooks are forwarded only once the adaptor exists. Free-coin calls depend only on
	 * AppConfig.freeCoinEnabled.
	 */
	@Override
	public void onResume(IFreeResultListener p_cb) {
		if (this.isrelease && this.paymentAdaptor != null) {
			this.paymentAdaptor.resume();
		}
		if (AppConfig.freeCoinEnabled) {
			this.freeCoin.requestReward(p_cb);
		}
	}

	@Override
	public void onPause() {
		if (this.isrelease && this.paymentAdaptor != null) {
			this.paymentAdaptor.pause();
		}
		if (AppConfig.freeCoinEnabled) {
			this.freeCoin.pause();
		}
	}

	public void onStart() {
		if (this.isrelease && this.paymentAdaptor != null) {
			this.paymentAdaptor.start();
		}
	}

	public void onStop() {
		if (this.isrelease && this.paymentAdaptor != null) {

			this.paymentAdaptor.release();
		}
	}

	public void onDestroy() {
		if (this.isrelease && this.paymentAdaptor != null) {
			this.paymentAdaptor.destroy();
		}
	}

	/**
	 * Returns isrelease, not whether the adaptor handled the request, so it is true for any
	 * request code once payment is active.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		if (this.isrelease && this.paymentAdaptor != null) {
			this.paymentAdaptor.onActivityResult(requestCode, resultCode, data);
		}
		return this.isrelease;
	}

	/**
	 * other function
	 */
	public PaymentService getPayment() {
		return this.paymentAdaptor;
	}

	/**
	 * 0 when payment is inactive.
	 */
	public int getPaymentType() {
		return this.isrelease && this.paymentAdaptor != null ? this.paymentAdaptor
				.getStatus() : 0;
	}

	/**
	 * Reports the payment adaptor's busy state, or false when payment is inactive.
	 */
	public boolean moreGame() {
		return this.isrelease && this.paymentAdaptor != null ? this.paymentAdaptor
				.isBusy() : false;
	}

	/**
	 * Clears the singleton and TorvetecCore's activity. A later Instance() call returns a new facade.
	 */
	public void destroy() {

		if (this.interstitial != null) {
			this.interstitial.onDestroy();
		}

		_instance = null;

		TorvetecCore.release();
	}

	public void setPaymentCallback(IPaymentResult callback) {
		if (this.isrelease && this.paymentAdaptor != null) {
			this.paymentAdaptor.setResultListener(callback);
		}
	}

	public boolean getFreeCoinFlag() {
		return TorvetecCore.getFreeCoinFlag();
	}

	public String paymentJson() {
		return this.paymentJson;
	}

	public JSONObject paymentInfo() {
		return this.paymentInfo;
	}

	public void start() {
		if (this.interstitial != null) {
			this.interstitial.onStart();
		}
	}

	public void stop() {
		if (this.interstitial != null) {
			this.interstitial.onStop();
		}
	}

	public boolean isBillingSupported() {
		return this.isrelease && this.paymentAdaptor != null ? this.paymentAdaptor
				.isEnabled() : false;
	}

	/**
	 * The purchase runs on the UI thread through PaymentTask. Nothing happens when payment is
	 * inactive.
	 */
	public void doBilling(int index) {
		if (this.isrelease && this.paymentAdaptor != null) {
			this._context.runOnUiThread(new PaymentTask(this, index));
		}
	}

	public boolean isBillingPurchased(int index) {
		return this.isrelease && this.paymentAdaptor != null ? this.paymentAdaptor
				.canPay(index) : false;

	}

	public void showMoreGame() {
		showMoreGame(AppConfig.moreInEnabled);
	}

	/**
	 * inWeb true shows the page in MoreGameWeb, false hands the URL to an ACTION_VIEW intent. Does
	 * nothing before init.
	 */
	public void showMoreGame(boolean inWeb) {
		if (_context != null) {
			String url = getMoreUrl();
			if (inWeb) {
				MoreGameWeb.show(url);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				_context.startActivity(intent);
			}
		}
	}

	public void showTorvetecStartAds() {
	}

	public void showTorvetecContinueAds() {
		TorvetecCore.showContinueAds();
	}

	public void showTorvetecExitAds() {
		TorvetecCore.showExitAds();
	}

	public void showTorvetecRanklist() {
		TorvetecCore.showTorvetecRanklist();
	}

	public String getUniqueIdentifier() {
		return TorvetecCore.getUniqueIdentifier();
	}

	public String getCountryCode() {
		return TorvetecCore.getCountryCode();
	}

	public String getLangCode() {
		return TorvetecCore.getLangCode();
	}

	/**
	 * Builds the link from the device locale. Language "zh" with country "CN" gives lang=zh-CN,
	 * "zh" with any other country gives zh-TW, and other languages such as "en" pass through
	 * unchanged.
	 */
	public String getMoreUrl() {
		String lang = getLangCode();
		String country = getCountryCode();
		if ("zh".equals(lang)) {
			if ("CN".equals(country)) {
				lang = "zh-CN";
			} else {
				lang = "zh-TW";
			}
		}
		// "test" is used as uid until init sets the context.
		String uid = _context == null ? "test" : (String) LibLoader
				.invokeMethod(this._context, "getUid", new Class[0],
						new Object[0]);
		String platform = AppConfig.CONF_PLATFORM;

		return AppConfig.moreUrl + "?lang=" + lang + "&uid=" + uid + "&country="
				+ country + "&platform=" + platform;
	}

	/**
	 * Reads share title and text for this app id from the cached game list, and skips sharing when
	 * the entry or either field is missing.
	 */
	public void share(boolean screenshot) {
		if (_context != null) {
			JSONObject gamelist = (JSONObject) LibLoader.invokeMethod(
					_context, "cachedGameList", new Class[0], new Object[0]);
			String gameid = String.valueOf(AppConfig.CONF_APPID);
			if (gamelist.has(gameid)) {
				try {
					JSONObject game = (JSONObject) gamelist.get(gameid);
					if (game.has("sharetitle") && game.has("sharedesc")) {
						String title = (String) game.get("sharetitle");
						String text = (String) game.get("sharedesc");

						share(title, text, screenshot);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void share(String title, String text, boolean screenshot) {

		if (_context != null) {
			Intent share = new Intent(Intent.ACTION_SEND);

			if (screenshot) {
				Uri uri = null;
				Bitmap b;

				// The drawing cache is copied into a new bitmap before the cache is disabled,
				// since disabling it may free the cached one.
				View v = _context.getWindow().getDecorView().getRootView();
				v.setDrawingCacheEnabled(true);
				b = Bitmap.createBitmap(v.getDrawingCache());
				v.setDrawingCacheEnabled(false);

				share.setType("image/jpeg");
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, title);
				values.put(MediaStore.Images.Media.DESCRIPTION, text);
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				// A MediaStore row is inserted first so the screenshot gets a content URI that the
				// receiving app can open.
				uri = _context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				try {
					OutputStream outstream;
					outstream = _context.getContentResolver().openOutputStream(
							uri);

					// JPEG at quality 100. A write failure is only logged, and the intent still
					// carries the URI.
					b.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
					outstream.close();
				} catch (Exception e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
				share.putExtra(Intent.EXTRA_STREAM, uri);
			} else {
				share.setType("text/plain");
			}

			share.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
			share.putExtra(android.content.Intent.EXTRA_TEXT, text);
			_context.startActivity(Intent.createChooser(share, title));
		}
	}

	@Override
	public String getProperty(String key) {
		// Every lookup is logged, and a missing key yields null.
		Log.i(TorvetecFacade.TAG, key + " = '" + this.properties.getProperty(key)
				+ "'?");
		return this.properties.getProperty(key);
	};

	@Override
	public void showAd(boolean top, byte _category, byte index) {
		// Ads are always shown on the UI thread, and _context must have been set by init.
		_context.runOnUiThread(new AdShowTask(this, _category, index, top));
	}

	@Override
	public void showFreeCoin() {
		if (AppConfig.freeCoinEnabled) {
			_context.runOnUiThread(new FreeCoinTask(this));
		}
	}

	public TorvetecService getTorvetecService() {
		return torvetecService;
	}
}
