/*
 * Tests basketball game rules by driving the game's own classes inside BasketballActivity under
 * Robolectric. Setup resets GameManager's static counters, launches the activity and advances the
 * main looper, and frames() moves looper time forward so tweens and animations run. arcade() and
 * classic() set GameConfig.state, open the matching form and return its GameManager. dropInto puts
 * the player ball over a backboard so the next update scores. Much of the state is static in
 * GameManager, SaveData and FormManager, so each test sets the fields it relies on before acting.
 */
package com.velbeno.Basketball.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.format.Time;

import com.hlgames.lib.nav.FormManager;
import com.hlgames.lib.scene.Node;
import com.velbeno.Basketball.BasketballActivity;
import com.velbeno.Basketball.GameConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The rules the arcade and classic modes rest on, through the game's own classes. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	@Before
	public void start() {
		// These fields are static and would carry over from earlier tests in the same run.
		GameManager.level = 0;
		GameManager.gameMode = 1;
		GameManager.score = 0;
		GameManager.bestStreak = 0;
		GameManager.basketCount = 0;
		GameManager.playTimeMillis = 0;
		Robolectric.buildActivity(BasketballActivity.class).setup();
		// 2500 ms of looper time lets the start-up work the activity posted run before the tests
		// open forms.
		frames(2500);
	}

	static void frames(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static GameManager arcade() {
		// The state is set before the form opens: 0 for arcade here, 1 for classic below.
		GameConfig.state = 0;
		FormManager.open("ArcadeGameForm", "arcadegameform", false, new Object[0]);
		return ArcadeGame.instance.gameState;
	}

	static GameManager classic() {
		GameConfig.state = 1;
		FormManager.open("ClassicGameForm", "classicgameform", false, new Object[0]);
		return GameScreen.instance.world;
	}

	/** The player's ball falls through the middle of the board on the next update. */
	static void dropInto(GameManager gm, Backboard board) {
		Ball ball = gm.playerBall;
		ball.setState((byte) -1);
		ball.setState((byte) 2);
		ball.targetHoop = 1;
		// Centres the ball over the board: x = posX + (boardWidth − width) / 2. y sits one pixel
		// above 105 minus the ball's height, and it falls 5 per update, so the next update crosses
		// y 105, where the test boards are built.
		ball.x = board.posX + (board.boardWidth - ball.width) / 2f;
		ball.y = 105 - ball.height - 1;
		ball.velocityY = 5;
	}

	static boolean visible(Node n) throws Exception {
		// "visible" is a private field of Node, so it is read by reflection.
		java.lang.reflect.Field f = Node.class.getDeclaredField("visible");
		f.setAccessible(true);
		return f.getBoolean(n);
	}

	@Test
	public void basketPointsReachTheScoreWhenThePopupLands() {
		SaveData.unlockFlags[0] = 2;
		GameManager gm = arcade();
		gm.scoreMultiplier = 3;
		// Leaves this board alone in row one, so the drop can hit nothing else.
		gm.rowOneHoops.removeAllElements();
		Backboard board = new Backboard(300, 105, (byte) 0);
		gm.rowOneHoops.addElement(board);
		dropInto(gm, board);
		gm.update();
		// (scoreBonusTable[2] 150 + 200) * 3, paid by the popup's tween, not at the basket
		assertEquals(0, GameManager.score);
		assertNotNull(board.glowEffect);
		// The points arrive only after frames() runs the popup's tween.
		ArcadeGame.setState((byte) 1);
		frames(1200);
		assertEquals(1050, GameManager.score);
		// the glowing board pays again and shows its banner, which only leaves the popups
		dropInto(gm, board);
		gm.update();
		assertEquals(2, gm.scorePopups.size());
		frames(1200);
		// The second basket adds another 1050, for a total of 2100.
		assertEquals(2100, GameManager.score);
		assertTrue(gm.scorePopups.isEmpty());
	}

	@Test
	public void aWidenedBoardReturnsToItsFrameWhenItsStateChangesAfterTheEffect() {
		arcade();
		Backboard board = new Backboard(300, 105, (byte) 0);
		board.shoot();
		// shoot() widens the frame to 1.5 times; a state change restores 1 times and x 300.
		assertEquals(1.5f, board.frameSprite.getScaleX(), 0f);
		board.setState((byte) 1);
		assertEquals(1f, board.frameSprite.getScaleX(), 0f);
		assertEquals(300, board.frameSprite.x, 0f);
		assertEquals(300, board.posX, 0f);
	}

	@Test
	public void resultCountUpsReachScoresBelowForty() {
		// A score of 20 is below forty, and both count-ups must land exactly on it.
		GameManager.score = 20;
		FormManager.openPopup("ArcadeGameoverForm", "arcadegameover");
		frames(1500);
		assertEquals("20", FormManager.getForm((byte) 3).findChild("score").get((byte) 1));
		FormManager.openPopup("WinForm", "win");
		frames(1500);
		assertEquals("20", FormManager.getForm((byte) 23).findChild("levelscore").get((byte) 1));
	}

	@Test
	public void arcadePassGivesStarsAndUnlocksTheNextLevel() {
		GameManager gm = arcade();
		// 1.5 times the target of 5000 first earns a coin round
		GameManager.score = 8000;
		GameManager.timeLeft = 0;
		gm.update();
		assertNotNull(ArcadeGame.instance.findChild("coin"));
		assertEquals(-1, FormManager.indexOf("win"));
		// the coin animation ends in the 15 s coin round
		frames(2000);
		assertNull(ArcadeGame.instance.findChild("coin"));
		// More than 13 s of the 15 s round is left after the 2000 ms of frames.
		assertTrue(GameManager.timeLeft > 13000);
		GameManager.timeLeft = 0;
		gm.update();
		LevelResult win = (LevelResult) FormManager.getForm((byte) 23);
		// Two stars. Level 0's state becomes 1 with best score 8000, and level 1's unlock slot
		// becomes 1.
		assertEquals(2, win.starCount);
		assertEquals(1, SaveData.levelStates[0][0]);
		assertEquals(8000, SaveData.levelStates[0][2]);
		assertEquals(1, SaveData.levelStates[1][1]);
	}

	@Test
	public void classicRoundsRefillTheFiveBallsAndEmptyBallsEndTheRun() throws Exception {
		GameManager gm = classic();
		GameScreen.setState(GameScreen.RUNNING);
		// a missed throw uses up the first ball; its icon plays out and hides
		gm.playerBall.setState((byte) 1);
		gm.playerBall.setState((byte) -1);
		assertEquals(4, GameManager.bonusRoundsLeft);
		frames(1500);
		assertFalse(visible(GameScreen.ballItems[0]));
		// 3000 points advance the round: five balls again, every icon shown
		GameManager.score = 3000;
		gm.update();
		assertEquals(1, gm.roundIndex);
		assertEquals(5, GameManager.bonusRoundsLeft);
		assertTrue(visible(GameScreen.ballItems[0]));
		// no ball left: a coin round first, then the game over form
		GameManager.bonusRoundsLeft = 0;
		// With no balls left, the update starts a coin round; once its time runs out, the game
		// over form opens.
		gm.update();
		assertNotNull(GameScreen.instance.findChild("coin"));
		frames(2000);
		assertNull(GameScreen.instance.findChild("coin"));
		GameManager.timeLeft = 0;
		gm.update();
		assertTrue(FormManager.indexOf("arcadegameover") != -1);
	}

	@Test
	public void itemsCostGoldUpToTheirLimit() {
		SaveData.setGoldCoins(120);
		FormManager.openPopup("ShopItemForm", "shopitem");
		ShopScreen shop = (ShopScreen) FormManager.getForm((byte) 19);
		// Item 0 takes 100 of the 120 gold, leaving 20. Item 1 then costs more than 20, so the
		// not-enough-coin popup opens. With 3 of item 1 already bought, even 1000 gold changes
		// nothing.
		shop.buyItem((byte) 0, shop.findChild("buy0"));
		assertEquals(20, SaveData.goldCoins);
		assertEquals(1, SaveData.purchaseCounts[0]);
		assertEquals("1", shop.findChild("have0").get((byte) 1));
		shop.buyItem((byte) 1, shop.findChild("buy1"));
		assertEquals(20, SaveData.goldCoins);
		assertTrue(FormManager.indexOf("notenoughcoin") != -1);
		SaveData.setGoldCoins(1000);
		SaveData.purchaseCounts[1] = 3;
		shop.buyItem((byte) 1, shop.findChild("buy1"));
		assertEquals(1000, SaveData.goldCoins);
		assertEquals(3, SaveData.purchaseCounts[1]);
	}

	@Test
	public void upgradesCostMoreEachLevelUpToFive() {
		SaveData.setGoldCoins(1300);
		FormManager.openPopup("ShopPowerupsForm", "shoppowerups");
		UpgradeShop shop = (UpgradeShop) FormManager.getForm((byte) 20);
		assertEquals("500", shop.findChild("cost2").get((byte) 1));
		// The level 0 cost is 500, so 1300 becomes 800 and the next cost shown is 750. At level 5,
		// the upgrade at index 3 is refused and no gold is taken.
		shop.buyUpgrade((byte) 2, shop.findChild("buy2"));
		assertEquals(800, SaveData.goldCoins);
		assertEquals(1, SaveData.unlockFlags[2]);
		assertEquals("750", shop.findChild("cost2").get((byte) 1));
		SaveData.setGoldCoins(5000);
		SaveData.unlockFlags[3] = 5;
		shop.buyUpgrade((byte) 3, shop.findChild("buy3"));
		assertEquals(5000, SaveData.goldCoins);
		assertEquals(5, SaveData.unlockFlags[3]);
	}

	@Test
	public void achievementTiersUnlockAndPayOnceEach() {
		GameManager.bestStreak = 12;
		// A streak of 12 is stored as progress in [3][0]; tier 1 is reached ([1][1] is 1) and tier
		// 2 is not ([2][1] is 0).
		GameManager.checkAchievements();
		long[][] streak = SaveData.achievements[0];
		assertEquals(12, streak[3][0]);
		assertEquals(1, streak[1][1]);
		assertEquals(0, streak[2][1]);
		SaveData.setGoldCoins(0);
		FormManager.openPopup("AchievementForm", "achievement");
		LevelPagerScreen screen = (LevelPagerScreen) FormManager.getForm((byte) 1);
		GoldCounter counter = (GoldCounter) screen.findChild("accept00");
		// The first claim pays 50 and marks [0][2]; the second pays 150 more, to 200.
		screen.collectReward(counter);
		assertEquals(50, SaveData.goldCoins);
		assertEquals(1, streak[0][2]);
		assertEquals(1, counter.mode);
		screen.collectReward(counter);
		assertEquals(200, SaveData.goldCoins);
		// tier 2 is not reached yet, so it cannot be claimed
		screen.collectReward(counter);
		assertEquals(200, SaveData.goldCoins);
		frames(600);
	}

	@Test
	public void dailyRewardTierFollowsTheMinutesPlayedToday() {
		Time now = new Time();
		now.setToNow();
		SaveData.setLastDailyTime(now.yearDay);
		// 121 minutes played today gives dailyReward {1, 2, 30}, and the form shows "3" as the
		// reward level.
		SaveData.setGameStartTime(System.currentTimeMillis() - 121 * 60000L);
		FormManager.open(null, "main", false, new Object[0]);
		assertArrayEquals(new int[] { 1, 2, 30 }, SaveData.dailyReward);
		assertEquals("3", FormManager.getForm((byte) 12).findChild("reward_level").get((byte) 1));
		// a new day starts again at tier 0
		SaveData.setLastDailyTime(now.yearDay + 1);
		FormManager.open(null, "main", false, new Object[0]);
		assertArrayEquals(new int[] { 1, 0, 10 }, SaveData.dailyReward);
	}

	@Test
	public void localRankTakesAResultAboveTheFourthPlace() {
		// Rows are {baskets, score} from the highest down. 35/3500 goes in at index 1 and 10/1000
		// drops off the end.
		SaveData.rankTable[1] = new long[][] { { 50, 5000 }, { 30, 3000 }, { 20, 2000 }, { 10, 1000 } };
		GameManager.basketCount = 35;
		GameManager.score = 3500;
		ResultScene.updateRanking();
		assertArrayEquals(new long[][] { { 50, 5000 }, { 35, 3500 }, { 30, 3000 }, { 20, 2000 } }, SaveData.rankTable[1]);
		assertEquals("35", FormManager.getForm((byte) 16).findChild("shoot1").get((byte) 1));
		GameManager.basketCount = 15;
		// 15 baskets is below the fourth place's 20, so the table is unchanged.
		ResultScene.updateRanking();
		assertEquals(20, SaveData.rankTable[1][3][0]);
	}
}
