/*
 * Tests the pages the facade opens in MoreGameWeb. Each test asks the facade for the more-games or
 * rank page, then builds MoreGameWeb from the intent the facade started and checks its WebView URL
 * and its loading dialog. The timeout case sets a short AppConfig.timeoutMs and runs the main
 * looper until the error page loads. The refused-load case goes through the WebView client's
 * onReceivedError instead.
 */
package com.valvolia.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.valvolia.TorvetecCore;
import com.valvolia.TorvetecFacade;
import com.valvolia.config.AppConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoreGameWebTest {
	private Activity activity;
	private TorvetecFacade facade;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The core is released before Instance() and init(), so the facade is set up against this
		// test's activity and not one left over from an earlier test.
		TorvetecCore.release();
		facade = TorvetecFacade.Instance();
		facade.init(activity);
		// Runs the work that init() posted to the main looper before the test body starts.
		ShadowLooper.idleMainLooper();
	}

	/** Opens the page the last started intent asks for. */
	private MoreGameWeb open() {
		// getNextStartedActivity removes the intent from the queue, so each open() must follow
		// exactly one show call.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreGameWeb.class.getName(), intent.getComponent().getClassName());
		MoreGameWeb web = Robolectric.buildActivity(MoreGameWeb.class, intent).setup().get();
		// The page must load the URL carried in EXTRA_TEXT unchanged.
		assertEquals(intent.getStringExtra(Intent.EXTRA_TEXT), shadowOf(web.webView).getLastLoadedUrl());
		return web;
	}

	@Test
	public void moreGamesPageShowsAndFinishesLoading() {
		facade.showMoreGame();
		MoreGameWeb web = open();
		// The dialog is showing while the page loads, and the client's onPageFinished closes it.
		assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(AppConfig.moreUrl + "?lang="));
		assertTrue(web.dialog.isShowing());
		web.webView.getWebViewClient().onPageFinished(web.webView, AppConfig.moreUrl);
		assertFalse(web.dialog.isShowing());
	}

	@Test
	public void rankListOpensTheRankPage() {
		facade.showTorvetecRanklist();
		MoreGameWeb web = open();
		// Built as rankUrl plus "?id=" plus the app id plus "&lang=en", with "en" taken from the
		// test's default locale.
		assertEquals(AppConfig.rankUrl + "?id=" + AppConfig.CONF_APPID + "&lang=en", shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void pageThatDoesNotLoadShowsTheErrorPage() throws Exception {
		// With a 200 ms timeout the timeout path fires inside the polling loop, which waits at
		// most 200 × 50 ms = 10 s for the error URL.
		AppConfig.timeoutMs = 200;
		facade.showMoreGame();
		MoreGameWeb web = Robolectric.buildActivity(MoreGameWeb.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 200 && !AppConfig.errorUrl.equals(shadowOf(web.webView).getLastLoadedUrl()); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(web.dialog.isShowing());
		assertEquals(AppConfig.errorUrl, shadowOf(web.webView).getLastLoadedUrl());

		// Raised again so the second page can fail only through onReceivedError and not through
		// the timer.
		AppConfig.timeoutMs = 60000;
		facade.showTorvetecRanklist();
		web = open();
		// A load error on the rank page, once the looper runs, closes the dialog and loads the
		// error page.
		web.webView.getWebViewClient().onReceivedError(web.webView, -6, "refused", AppConfig.rankUrl);
		ShadowLooper.idleMainLooper();
		assertFalse(web.dialog.isShowing());
		assertEquals(AppConfig.errorUrl, shadowOf(web.webView).getLastLoadedUrl());
	}
}
