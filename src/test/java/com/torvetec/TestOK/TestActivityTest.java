/*
 * Starts TestActivity under Robolectric on a landscape 800 by 480 mdpi screen, presses its buttons
 * by resource id and checks what follows: dialogs, toasts, started activities and the banner's
 * container. The ids do not match the features they trigger (gamestart opens the interstitial,
 * showBanner the exit dialog), so each test's name, not the id, tells what a button does.
 * Robolectric runs the main looper paused, so every step that posts work is followed by idle
 * before anything is asserted. Dialog and toast checks read the latest ones shown, which depends
 * on each test starting a fresh activity.
 */
package com.torvetec.TestOK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.ads.AdView;
import com.valvolia.TorvetecFacade;
import com.velbeno.Basketball.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each TestActivity button, pressed on the screen as started with the shipped raw/conf. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TestActivityTest {
	private ActivityController<TestActivity> controller;
	private TestActivity activity;

	@Before
	public void start() {
		// setup takes the activity through create, start and resume; idle then runs what those
		// steps posted.
		controller = Robolectric.buildActivity(TestActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void stop() {
		// Takes the activity down after each test so the next one builds its own.
		controller.pause().stop().destroy();
	}

	private void idle() {
		// Runs every task queued on the paused main looper, including delayed ones that are
		// already due.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(int id) {
		// performClick runs the listener directly; idle then runs whatever the listener posted.
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Joins the text of every TextView in the dialog's window with '|', so message and button
	 * labels can be searched together.
	 */
	private static String text(Dialog dialog) {
		StringBuilder all = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), all);
		return all.toString();
	}

	private static void collect(View v, StringBuilder all) {
		if (v instanceof TextView) {
			all.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), all);
			}
		}
	}

	/** The first AdView in the tree under v, or null. */
	public static AdView find(View v) {
		// Depth-first: the first AdView found, parents before children and children in index
		// order, is returned.
		if (v instanceof AdView) {
			return (AdView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdView found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void interstitialButtonShowsChartboostPlaceholder() {
		press(R.id.gamestart);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		assertTrue(text(shown).contains("Interstitial ad"));
	}

	@Test
	public void bannerButtonsShowItAtBottomCentreAndHideIt() {
		// The banner's container is the AdView's parent; showAd moves and hides the container, not
		// the AdView.
		View container = (View) find(activity.getWindow().getDecorView()).getParent();
		View parent = (View) container.getParent();
		press(R.id.gameexit);
		assertEquals(View.VISIBLE, container.getVisibility());
		// Bottom centre: the container's bottom meets the parent's height and its centre is within
		// 1 pixel of the parent's middle.
		assertEquals(parent.getHeight(), container.getBottom());
		assertEquals(parent.getWidth() / 2, (container.getLeft() + container.getRight()) / 2, 1);

		// position 4: the middle of the right edge
		TorvetecFacade.Instance().showAd(true, (byte) 1, (byte) 4);
		idle();
		assertEquals(parent.getWidth(), container.getRight());
		assertEquals(parent.getHeight() / 2, (container.getTop() + container.getBottom()) / 2, 1);

		press(R.id.gamegift);
		// Hidden as INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(View.INVISIBLE, container.getVisibility());
	}

	@Test
	public void signInButtonSignsInAfresh() {
		press(R.id.gamepause);
		assertTrue(TorvetecFacade.Instance().hasAuthorised());
		assertEquals("Signed in", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitButtonShowsPlainDialogWhoseRateOpensStoreAndNoCloses() {
		press(R.id.showBanner);
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(text(exit).contains("Are you sure exit?"));
		assertEquals("YES", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText());

		// The neutral button is the rate choice; it starts an ACTION_VIEW intent for the store
		// page of the app's package.
		exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("details?id=com.velbeno.Basketball"));

		// The negative button closes the dialog without starting anything.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
	}

	@Test
	public void localeButtonsToastLanguageAndCountry() {
		press(R.id.textView1);
		assertEquals(Locale.getDefault().getLanguage(), ShadowToast.getTextOfLatestToast());
		press(R.id.progressBar);
		assertEquals(Locale.getDefault().getCountry(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void idButtonToastsMd5() {
		press(R.id.closeBanner);
		// 32 lowercase hex characters, the form of an MD5 digest in hex.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("[0-9a-f]{32}"));
	}

	@Test
	public void billingButtonIsAnsweredUnpaid() {
		press(R.id.showmoregame);
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("coins_small: not paid."));
		assertFalse(TorvetecFacade.Instance().isBillingPurchased(0));
	}

	@Test
	public void scoreButtonToastsAndKeepsScoreOnLeaderboard() {
		press(R.id.ad_waiting);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast.startsWith("Submit score : "));
		press(R.id.ad_image_view);
		String board = text(ShadowDialog.getLatestDialog());
		assertTrue(board.contains("Leaderboards"));
		// substring(15) drops the 15-character prefix "Submit score : ", leaving the score, which
		// the leaderboard dialog must show.
		assertTrue(board.contains("YOUR_LEADERBOARD_ID: " + toast.substring(15)));
	}

	@Test
	public void achievementButtonsRevealIncrementUnlockAndShow() {
		press(R.id.ad_quit_button);
		// ad_continue_button shows the achievement dialog; it is pressed after each step to read
		// the new state.
		press(R.id.ad_continue_button);
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("YOUR_ACHIEVEMENT_ID: revealed"));
		press(R.id.ad_rate_button);
		press(R.id.ad_continue_button);
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("YOUR_ACHIEVEMENT_ID: steps 1"));
		press(R.id.ad_exit_notice);
		assertEquals("Achievement unlocked: YOUR_ACHIEVEMENT_ID", ShadowToast.getTextOfLatestToast());
		press(R.id.ad_close_button);
		press(R.id.ad_continue_button);
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("YOUR_ACHIEVEMENT_ID: unlocked"));
	}

	@Test
	public void moreGamesButtonOpensPageInApp() {
		press(R.id.game_info_icon);
		Intent page = nextStarted();
		assertEquals("com.valvolia.more.MoreGameWeb", page.getComponent().getClassName());
		// The extra carries the more-games URL with the language, a null user id, the country and
		// the platform appended.
		assertEquals("http://127.0.0.1:18183/more?lang=" + Locale.getDefault().getLanguage()
				+ "&uid=null&country=" + Locale.getDefault().getCountry() + "&platform=android",
				page.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void freeCoinButtonOpensAnOfferWall() {
		press(R.id.game_info_name);
		String wall = nextStarted().getComponent().getClassName();
		// Either of the two offer walls may open, and the failure message shows which class was
		// started.
		assertTrue(wall, wall.equals("com.tapjoy.TJCOffers")
				|| wall.equals("com.sponsorpay.sdk.android.publisher.OfferWallActivity"));
	}

	@Test
	public void freeCoinPollToastsZeroCoins() {
		press(R.id.game_info_desc);
		assertEquals("You have got 0 free coins.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionsMenuIsBuilt() {
		// A PopupMenu supplies a Menu to build into without an action bar.
		assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, activity.findViewById(R.id.gamestart)).getMenu()));
	}
}
