/*
 * Tests the static Unity bridge. Entry points are called from a separate thread through fromUnity,
 * then the main looper is drained, which shows that their work is posted to the UI thread rather
 * than run on the caller's thread. Setup inits the bridge with a new activity and teardown
 * destroys it and drains the looper, so each test starts with TorvetecFacade4Unity.facade bound to
 * the current activity. Results are read back from started intents, dialogs, toasts, shared
 * preferences and the UnityPlayer log tag.
 */
package com.valvolia.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;
import com.valvolia.TorvetecFacade;
import com.valvolia.TorvetecFacade4Unity;
import com.valvolia.config.AppConfig;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TorvetecFacade4UnityTest {
	private Activity activity;

	@Before
	public void init() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		TorvetecFacade4Unity.init(activity);
		// Runs the work init posted before the test body.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void destroy() {
		TorvetecFacade4Unity.destroy();
		// Drains the looper so destroy's posted work finishes before the next test's init.
		ShadowLooper.idleMainLooper();
	}

	/** Unity calls from a thread of its own. */
	private static void fromUnity(Runnable call) throws InterruptedException {
		// join waits for the call itself, but anything it posts still waits until the main looper
		// is idled.
		Thread t = new Thread(call);
		t.start();
		t.join();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void initThenDestroyThenInitAgain() throws Exception {
		// The bridge's facade field holds the instance bound to this activity.
		TorvetecFacade first = TorvetecFacade4Unity.facade;
		assertSame(activity, first.context());
		fromUnity(TorvetecFacade4Unity::destroy);
		ShadowLooper.idleMainLooper();
		// After destroy and a drained looper, Instance() yields a new object, and a later init
		// adopts it.
		assertNotSame(first, TorvetecFacade.Instance());
		TorvetecFacade4Unity.init(activity);
		assertSame(TorvetecFacade.Instance(), TorvetecFacade4Unity.facade);
		assertSame(activity, TorvetecFacade4Unity.facade.context());
	}

	@Test
	public void aBuildWithOnlyTheBannerPausesAndEnds() throws Exception {
		fromUnity(TorvetecFacade4Unity::destroy);
		ShadowLooper.idleMainLooper();
		// Unity's init queues the ad set-up, which then finds no interstitial flag on
		fromUnity(() -> TorvetecFacade4Unity.init(activity));
		// Cleared after init queues the ad set-up but before the looper runs it, so the queued
		// set-up sees start, pause and exit turned off.
		AppConfig.startEnabled = AppConfig.pauseEnabled = AppConfig.exitEnabled = false;
		ShadowLooper.idleMainLooper();
		TorvetecFacade first = TorvetecFacade4Unity.facade;
		// With only the banner, pause, startAds and destroy must all run through without error.
		first.pause();
		fromUnity(TorvetecFacade4Unity::startAds);
		fromUnity(TorvetecFacade4Unity::destroy);
		ShadowLooper.idleMainLooper();
		assertNotSame(first, TorvetecFacade.Instance());
	}

	@Test
	public void shareIsPostedToTheUiThread() throws Exception {
		fromUnity(() -> TorvetecFacade4Unity.share("Title", "Text", false));
		// Nothing has started yet, because share only posts to the UI thread.
		assertNull(started());
		ShadowLooper.idleMainLooper();
		Intent chooser = started();
		// The chooser wraps a send intent whose EXTRA_TEXT is the shared text.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void stopAdsClosesTheShownInterstitial() throws Exception {
		fromUnity(TorvetecFacade4Unity::startAds);
		TorvetecFacade4Unity.facade.showAd(true, (byte) 2, (byte) 0);
		ShadowLooper.idleMainLooper();
		// The interstitial that showAd opened is the latest dialog once the looper runs.
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		fromUnity(TorvetecFacade4Unity::stopAds);
		ShadowLooper.idleMainLooper();
		// stopAds, called from the Unity thread, closes it once the looper runs.
		assertFalse(ad.isShowing());
	}

	@Test
	public void cloudAndAchievementsReachTheGameService() throws Exception {
		fromUnity(() -> TorvetecFacade4Unity.saveToCloud(1, "level 5"));
		fromUnity(() -> TorvetecFacade4Unity.loadFromCloud(1));
		fromUnity(() -> TorvetecFacade4Unity.unlockAchievement("A"));
		fromUnity(() -> TorvetecFacade4Unity.revealAchievement("B"));
		fromUnity(() -> TorvetecFacade4Unity.incrementAchievement("B", 2));
		ShadowLooper.idleMainLooper();
		// Cloud loads and unlocks show up as toasts; an increment of 2 on "B" is stored as "steps
		// 2" under "achievement.B" in the "game_service" preferences.
		assertTrue(ShadowToast.showedToast("Cloud slot 1: level 5"));
		assertTrue(ShadowToast.showedToast("Achievement unlocked: A"));
		assertEquals("steps 2", activity.getSharedPreferences("game_service", 0).getString("achievement.B", null));
	}

	@Test
	public void showMoreGameOutsideTheAppOpensTheMoreUrl() throws Exception {
		fromUnity(() -> TorvetecFacade4Unity.showMoreGame(false));
		ShadowLooper.idleMainLooper();
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// With false, the page opens through an ACTION_VIEW intent whose data is the facade's
		// more-games URL.
		assertEquals(TorvetecFacade4Unity.facade.getMoreUrl(), view.getDataString());
	}

	@Test
	public void dialogButtonsReportToTheGameObject() throws Exception {
		String[] sent = { "left", "right", "center" };
		// Positive reports "left", negative "right" and neutral "center".
		int[] button = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		for (int i = 0; i < 3; i++) {
			fromUnity(() -> TorvetecFacade4Unity.showDialog("Receiver", "Title", "Message", "C", "L", "R", true));
			ShadowLooper.idleMainLooper();
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			d.getButton(button[i]).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(d.isShowing());
			List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("UnityPlayer");
			// The log keeps entries across loop passes, so after click i there are i + 1 entries
			// and the newest is at index i.
			assertEquals(i + 1, log.size());
			assertEquals("Receiver.OnAlertDlgBtnClick(" + sent[i] + ")", log.get(i).msg);
		}
	}

	@Test
	public void showToastShowsTheText() throws Exception {
		fromUnity(() -> TorvetecFacade4Unity.showToast("Hello", true));
		ShadowLooper.idleMainLooper();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		// Passing true selects LENGTH_LONG.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
