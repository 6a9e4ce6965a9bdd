/*
 * Walks the menu screens from the main form and checks the forms, node texts and frames read
 * through Play, the SaveData fields each action changes, and the intents queued on the Robolectric
 * application. Shop and unlock paths are tried first without coins and then after
 * SaveData.setGoldCoins, so each case gets both the refusal popup and the purchase. Started
 * activities are read in order with getNextStartedActivity, so each read takes the intent of the
 * tap just before it. The last test restarts the activity and expects a purchase and the remaining
 * coins to come back from the saved files.
 */
package com.velbeno.Basketball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hlgames.lib.util.Sound;
import com.velbeno.Basketball.game.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The menu jobs, by taps from the splash: sound, badge, links, help, shops, achievements, the role unlock and saved progress. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest extends Play {

	@Test
	public void mainShowsBadgeAndSoundTogglesOffAndOn() throws Exception {
		start();
		// On the first start the reward badge is visible and reads "1".
		assertTrue(shown("reward_level"));
		assertEquals("1", text("reward_level"));
		// Frame 0 goes with sound on and frame 1 with sound off.
		assertEquals(0, frame("snd"));
		tap("snd");
		assertFalse(Sound.soundOn);
		assertEquals(1, frame("snd"));
		tap("snd");
		assertTrue(Sound.soundOn);
		assertEquals(0, frame("snd"));
	}

	@Test
	public void rateAndMoreGamesOpenTheirPages() throws Exception {
		start();
		tap("btn");
		// Gives the rate button time to act before its intent and its new position are checked.
		idle(800);
		Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(SaveData.rewardPending);
		// A node whose x is below minus its width lies entirely left of the screen.
		assertTrue(node("btn").x < -node("btn").width);
		tap("moregame");
		Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.valvolia.more.MoreGameWeb", more.getComponent().getClassName());
		// After the rate link has been followed, the reward badge is hidden.
		assertFalse(shown("reward_level"));
	}

	@Test
	public void completedPopupLinksGoThroughTheTipsHandler() {
		start();
		// Opens the popup directly rather than finishing the game to reach it.
		com.hlgames.lib.nav.FormManager.openPopup(null, "completed");
		tap("btn_rate");
		Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.velbeno.Basketball", rate.getDataString());
		tap("btn_more");
		Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// Following both links leaves the popup on top.
		assertEquals("completed", form());
	}

	@Test
	public void helpTurnsPagesAndGoesBack() {
		start();
		tap("btn_help");
		assertEquals("help", form());
		// The help has two pages, so the frame goes 0, 1 and then wraps to 0.
		assertEquals(0, frame("label"));
		tap("btn_next");
		assertEquals(1, frame("label"));
		tap("btn_next");
		assertEquals(0, frame("label"));
		tap("btn_back");
		assertEquals("main", form());
		// Visiting the help clears the first-run flag.
		assertFalse(SaveData.isFirstRun);
	}

	@Test
	public void itemShopSellsAndAsksForCoins() {
		start();
		tap("btn_shop");
		assertEquals("shopitem", form());
		// With no coins, the first buy opens the notenoughcoin popup instead of selling.
		tap("buy0");
		assertEquals("notenoughcoin", form());
		tap("btn_close");
		SaveData.setGoldCoins(150);
		tap("buy0");
		assertEquals("shopitem", form());
		// 150 coins minus the item's price leave 50, so the price is 100; a second buy with 50
		// coins is refused.
		assertEquals("50", text("label_gold"));
		assertEquals("1", text("have0"));
		assertEquals(1, SaveData.purchaseCounts[0]);
		tap("buy0");
		assertEquals("notenoughcoin", form());
		tap("btn_close");
		// The first close removes the popup and the second closes the shop.
		tap("btn_close");
		assertEquals("main", form());
	}

	@Test
	public void upgradeShopRaisesALevelAsksForCoinsAndClosesAfterTabSwitches() {
		start();
		tap("btn_shop");
		tap("powerups");
		assertEquals("shoppowerups", form());
		// The first upgrade costs 500: 600 coins leave 100 after buying it, and its price then
		// rises to 750.
		assertEquals("500", text("cost0"));
		tap("buy0");
		assertEquals("notenoughcoin", form());
		tap("btn_close");
		SaveData.setGoldCoins(600);
		tap("buy0");
		assertEquals(1, SaveData.unlockFlags[0]);
		assertEquals("750", text("cost0"));
		assertEquals(1, frame("buy0"));
		assertEquals("100", text("label_gold"));
		tap("item");
		assertEquals("shopitem", form());
		// Closing after switching tabs back and forth returns to main, not to the previous tab.
		tap("powerups");
		tap("item");
		tap("btn_close");
		assertEquals("main", form());
		tap("btn_shop");
		tap("powerups");
		tap("item");
		tap("powerups");
		tap("btn_close");
		assertEquals("main", form());
	}

	@Test
	public void achievementClaimPaysOnce() {
		start();
		// Marks the first achievement done so that it can be claimed.
		SaveData.markAchievementDone((byte) 0, (byte) 0);
		tap("btn_achievement");
		assertEquals("achievement", form());
		assertEquals(0, frame("accept"));
		tap("accept");
		// The claim pays 50 coins and sets the claimed slot to 1; a second tap pays nothing more.
		assertEquals(50, SaveData.goldCoins);
		assertEquals("50", text("label_gold"));
		assertEquals(1, SaveData.achievements[0][0][2]);
		assertEquals(1, frame("accept"));
		tap("accept");
		assertEquals(50, SaveData.goldCoins);
		tap("btn_close");
		assertEquals("main", form());
	}

	@Test
	public void secondRoleUnlocksFor5000Coins() throws Exception {
		start();
		tap("btn_classic");
		assertEquals(0, frame("role_woman"));
		tap("role_woman");
		assertEquals("notenoughcoin", form());
		tap("btn_close");
		// 5200 coins minus the 5000 unlock price leave 200.
		SaveData.setGoldCoins(5200);
		tap("role_woman");
		assertEquals("unlock", form());
		assertEquals("5000", text("cost"));
		tap("btn_unlock");
		assertEquals("roleselect", form());
		assertEquals(200, SaveData.goldCoins);
		assertEquals(1, frame("role_woman"));
		// Once unlocked, the role hides its price and a tap opens that mode's help.
		assertFalse(shown("cost"));
		tap("role_woman");
		assertEquals("helpgame", form());
	}

	@Test
	public void progressIsKeptAcrossRestarts() {
		start();
		SaveData.setGoldCoins(150);
		tap("btn_shop");
		// With 150 coins, item 2 leaves 50 after purchase, so it also costs 100.
		tap("buy2");
		// Stops and destroys the activity, then builds a new one over the same saved files.
		restart();
		assertEquals(50, SaveData.goldCoins);
		assertEquals(1, SaveData.purchaseCounts[2]);
	}
}
