/*
 * Drives both game modes through the Play helpers: each test taps named nodes of the top form,
 * moves the game clock only by idling the main looper, and checks the resulting form together with
 * static fields of GameManager, SaveData and ArcadeGame. Scores are written straight into
 * GameManager.score while a round is still running, so the game's own end-of-round logic turns
 * them into a fail or a win.
 */
package com.velbeno.Basketball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velbeno.Basketball.game.ArcadeGame;
import com.velbeno.Basketball.game.GameManager;
import com.velbeno.Basketball.game.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Both game modes by taps from the splash to their result forms, and the pause popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest extends Play {

	@Test
	public void arcadeTimeUpBelowTargetFailsAndRetries() {
		start();
		tap("btn_arcade");
		assertEquals("arcadelevel", form());
		assertEquals(1, frame("selectbar"));
		tap("selectbar");
		tap("role_man");
		assertEquals("helpgame", form());
		tap("btn_next");
		assertEquals(1, frame("label"));
		tap("btn_next");
		assertEquals("arcadegameform", form());
		idle(1500);
		// A shot at the top middle of the 800x480 screen; the classic test's loop fires the same
		// tap.
		tap(400, 100);
		idle(57000);
		// Set after about 58.5 s of the round so that it replaces any score from the shot; one
		// point under the target must make the round a fail.
		GameManager.score = GameManager.targetScore - 1;
		idle(5000);
		assertEquals("fail", form());
		assertEquals("1", text("level"));
		assertEquals(String.valueOf(GameManager.targetScore), text("targetscore"));
		// The first level is row 0 of levelStates: the failed score is stored there and also shown
		// as the best, and the first slot must read -1.
		assertEquals(GameManager.score, SaveData.levelStates[0][2]);
		assertEquals(String.valueOf(GameManager.score), text("bestscore"));
		assertEquals(-1, SaveData.levelStates[0][0]);
		tap("btn_retry");
		assertEquals("arcadegameform", form());
		// Retry starts a new round, so the clock is back above 55000 ms rather than near zero.
		assertTrue(GameManager.timeLeft > 55000);
	}

	@Test
	public void arcadeHighScoreWinsStarsAndNextLevel() {
		start();
		play("btn_arcade", "arcadegameform");
		// Twice the target, computed in long; the test expects this to earn all three stars.
		GameManager.score = 2L * GameManager.targetScore;
		// 78000 ms is well past the roughly 63500 ms after which the first test already saw the
		// round end.
		idle(62000 + 16000);
		assertEquals("win", form());
		idle(3000);
		assertEquals(3, frame("star"));
		assertEquals(String.valueOf(GameManager.score), text("levelscore"));
		// Winning level 1 marks row 1, the next level, in levelStates.
		assertEquals(1, SaveData.levelStates[1][1]);
		tap("btn_next");
		assertEquals("arcadegameform", form());
		// The fail form showed the first level as "1", so GameManager.level 1 here is the second
		// level.
		assertEquals(1, GameManager.level);
	}

	@Test
	public void pauseResumesRestartsAndLeaves() {
		start();
		play("btn_arcade", "arcadegameform");
		tap("btn_pause");
		assertEquals("pause", form());
		// The test expects state 2 while paused and 1 while running.
		assertEquals(2, ArcadeGame.state);
		tap("btn_resume");
		assertEquals("arcadegameform", form());
		assertEquals(1, ArcadeGame.state);
		idle(3000);
		// Recorded after 3 s of play so that a restarted round, with a fresh clock, must show more
		// time left.
		int left = GameManager.timeLeft;
		tap("btn_pause");
		tap("btn_restart");
		assertEquals("arcadegameform", form());
		assertTrue(GameManager.timeLeft > left);
		tap("btn_pause");
		tap("btn_main");
		assertEquals("main", form());
	}

	@Test
	public void classicBallsRunOutToGameOverAndRank() {
		start();
		play("btn_classic", "classicgameform");
		// only shots that touch nothing use up a ball
		for (int i = 0; i < 80 && form().equals("classicgameform"); i++) {
			tap(400, 100);
			idle(1500);
		}
		// A rating prompt may come before game over; "later" dismisses it.
		if (form().equals("rate"))
			tap("btn_later");
		assertEquals("arcadegameover", form());
		idle(3000);
		assertEquals(String.valueOf(GameManager.score), text("score"));
		tap("btn_rank");
		assertEquals("rank", form());
		// The run's score must be in the first place of the rank list.
		assertEquals("1", text("rank0"));
		assertEquals(String.valueOf(GameManager.score), text("score0"));
		tap("btn_back");
		assertEquals("main", form());
	}
}
