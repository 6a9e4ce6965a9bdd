/*
 * Tests the timer helper and the ad behaviour of TestActivity, moving the main looper's clock
 * forward with advance() instead of sleeping. Each test builds and sets up TestActivity first and
 * ends its whole lifecycle afterwards, so the banner and pause checks see the ads that activity
 * sets up. Timers are checked to fire once after their delay and not at all once cancelled.
 */
package com.valvolia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.torvetec.TestOK.TestActivity;
import com.torvetec.TestOK.TestActivityTest;
import com.valvolia.TorvetecFacade;
import com.valvolia.ad.TimerCallback;
import com.valvolia.ad.TimerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rules the test screen's ad buttons rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
	private ActivityController<TestActivity> controller;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(TestActivity.class).setup();
		// Runs the tasks that setup queued before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stop() {
		// Pausing, stopping and destroying in this order ends the activity before the next test
		// builds another.
		controller.pause().stop().destroy();
	}

	private static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void timersFireOnceAfterTheirDelayUnlessCancelled() {
		final List<String> fired = new ArrayList<String>();
		TimerCallback record = new TimerCallback() {
			@Override
			public void onTimer(short event, Object context, int id) {
				// Records each firing as "event/context/id", for example "1/kept/7".
				fired.add(event + "/" + context + "/" + id);
			}
		};
		short kept = TimerManager.schedule(record, 500, (byte) 1, 7, "kept");
		short dropped = TimerManager.schedule(record, 500, (byte) 2, 8, "dropped");
		// Both ids must be distinct and positive.
		assertNotEquals(kept, dropped);
		assertTrue(kept > 0 && dropped > 0);
		TimerManager.cancel(dropped);
		// Cancelling id 0, which neither schedule call returned, must leave the kept timer alone.
		TimerManager.cancel((short) 0);
		// 400 ms is short of the 500 ms delay, so nothing has fired yet; the later 2000 ms fires
		// only the kept timer, once.
		advance(400);
		assertEquals("[]", fired.toString());
		advance(2000);
		assertEquals("[1/kept/7]", fired.toString());
	}

	@Test
	public void receivedBannerGetsCloseButtonThatHidesIt() {
		// The parent of the banner view that TestActivityTest.find returns also holds the close
		// button as its child at index 1.
		ViewGroup container = (ViewGroup) TestActivityTest.find(controller.get().getWindow().getDecorView()).getParent();
		View close = container.getChildAt(1);
		// The close button stays invisible until the banner is received, which happens within 500
		// ms of looper time.
		assertEquals(View.INVISIBLE, close.getVisibility());
		advance(500);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking close hides the whole container, not just the banner.
		assertEquals(View.INVISIBLE, container.getVisibility());
	}

	@Test
	public void gamePauseShowsPauseInterstitialAndResumeClosesIt() {
		Dialog before = ShadowDialog.getLatestDialog();
		// Pausing must show a new dialog; comparing it with the latest dialog from before keeps a
		// dialog from setup from counting.
		TorvetecFacade.Instance().pause();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertNotEquals(before, ad);
		assertTrue(ad.isShowing());
		TorvetecFacade.Instance().resume();
		assertFalse(ad.isShowing());
	}
}
