/*
 * Builds and drives the game's forms. createForm turns a layout class name into a scene node.
 * onFormEntered prepares each form by its id when it appears, with music, labels, the daily reward
 * badge and tasks. onAction handles button actions, first those valid on any form and then those
 * of the form in currentForm. State is shared through static fields of SaveData, GameManager and
 * GameConfig. GameConfig.state is set to 0 or 1 by actions 27 and 28 on form 12, and it decides
 * which game form (2 or 5) later actions open or restart.
 */
package com.velbeno.Basketball.flow;

import android.text.format.Time;

import com.hlgames.lib.GameLib;
import com.hlgames.lib.TorvetecActivity;
import com.hlgames.lib.nav.FormManager;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.ui.FormHandler;
import com.hlgames.lib.ui.Label;
import com.valvolia.TorvetecFacade;
import com.velbeno.Basketball.GameConfig;
import com.velbeno.Basketball.game.ArcadeGame;
import com.velbeno.Basketball.game.GameManager;
import com.velbeno.Basketball.game.GameScreen;
import com.velbeno.Basketball.game.GoldCounter;
import com.velbeno.Basketball.game.LevelPagerScreen;
import com.velbeno.Basketball.game.LevelResult;
import com.velbeno.Basketball.game.LevelSelectBar;
import com.velbeno.Basketball.game.LevelSelectScene;
import com.velbeno.Basketball.game.ResultScene;
import com.velbeno.Basketball.game.SaveData;
import com.velbeno.Basketball.game.ShopScreen;
import com.velbeno.Basketball.game.UpgradeShop;

import java.util.Calendar;

public class FormController extends FormHandler {
	/**
	 * Index of the help page shown on the "label" node of forms 9 and 10. It only takes the values
	 * 0 and 1, and entering either form resets it to 0.
	 */
	byte helpPage;
	/**
	 * Coins for each daily reward tier, indexed by tier 0 to 3 in step with rewardMinutes.
	 */
	int[] rewardCoins;
	/**
	 * Minimum elapsed minutes for each tier. Entry 0 is never compared, because tier 0 is only set
	 * when a new day starts.
	 */
	int[] rewardMinutes;

	public FormController() {
		this.helpPage = 0;
		this.rewardCoins = new int[] {
		10, 20, 30, 40
		};
	    this.rewardMinutes = new int[] {
		0,60,120,240
		};
	}

	// Resets the reward on a new day, otherwise picks the reward tier from the minutes elapsed.
	private void updateDailyReward() {
		// yearDay runs from 0, so the step from the last day of a year to day 0 also counts as a
		// new day.
		Time localTime = new Time();
		localTime.setToNow();
		int i = localTime.yearDay;
		// dailyReward holds flag, tier and coins in slots 0, 1 and 2. A changed day of year
		// restarts the timer at tier 0, worth 10 coins.
		if (i != SaveData.lastDailyTime) {
			SaveData.setGameStartTime(Calendar.getInstance().getTimeInMillis());
			SaveData.setLastDailyTime(i);
			SaveData.dailyReward[0] = 1;
			SaveData.dailyReward[1] = 0;
			SaveData.dailyReward[2] = this.rewardCoins[SaveData.dailyReward[1]];
		} else {
			// Whole minutes since the timer started. For example, 7,260,000 ms gives 121 minutes,
			// which falls in tier 2. Under 60 minutes, dailyReward is left unchanged.
			long l = (Calendar.getInstance().getTimeInMillis() - SaveData.gameStartTime) / 1000L / 60L;
			// Tier ranges: 60 to 119 minutes gives tier 1 (20 coins), 120 to 239 gives tier 2
			// (30), and 240 or more gives tier 3 (40). Action 23 resets gameStartTime when the
			// reward is claimed, so the flag comes back only after another 60 minutes.
			if ((l >= this.rewardMinutes[1])
					&& (l < this.rewardMinutes[2])) {
				SaveData.dailyReward[0] = 1;
				SaveData.dailyReward[1] = 1;
				SaveData.dailyReward[2] = this.rewardCoins[SaveData.dailyReward[1]];
			} else if ((l >= this.rewardMinutes[2])
					&& (l < this.rewardMinutes[3])) {
				SaveData.dailyReward[0] = 1;
				SaveData.dailyReward[1] = 2;
				SaveData.dailyReward[2] = this.rewardCoins[SaveData.dailyReward[1]];
			} else if (l >= this.rewardMinutes[3]) {
				SaveData.dailyReward[0] = 1;
				SaveData.dailyReward[1] = 3;
				SaveData.dailyReward[2] = this.rewardCoins[SaveData.dailyReward[1]];
			}
		}
		// The updated array is written back and flushed on every call, even when no branch changed
		// it.
		SaveData.setDailyReward(SaveData.dailyReward);
		com.hlgames.lib.data.DataStore.flush();
	}
	
	@Override
	public final Node createForm(Node parent, String className) {
		// Unknown class names fall through to a plain Node, so a misspelt name in a layout gives
		// an empty node and raises no error.
		if (className.equals("SelectBar")) {
			return new LevelSelectBar(parent);
		} else if (className.equals("ArcadeLevelForm")) {
			return new LevelSelectScene(parent);
		} else if (className.equals("ArcadeGameForm")) {
			return new ArcadeGame(parent);
		} else if (className.equals("WinForm")) {
			return new LevelResult(parent);
		} else if (className.equals("ClassicGameForm")) {
			return new GameScreen(parent);
		} else if (className.equals("ArcadeGameoverForm")) {
			return new ResultScene(parent);
		} else if (className.equals("ShopItemForm")) {
			return new ShopScreen(parent);
		} else if (className.equals("ShopPowerupsForm")) {
			return new UpgradeShop(parent);
		} else if (className.equals("Achievement")) {
			return new GoldCounter(parent);
		} else if (className.equals("AchievementForm")) {
			return new LevelPagerScreen(parent);
		}
		return new Node(parent);
	}

	@Override
	public final void onFormEntered(Node dform) {
		// Only forms that have both children show the badge. updateDailyReward runs first so the
		// badge shows the current tier.
		if (((dform.findChild("moregame") != null) && (dform.findChild("reward_level") != null))) {
			updateDailyReward();
			if (SaveData.dailyReward[0] == 0) {
				dform.findChild("moregame").setAttribute((byte) 2, new Object[] { Short.valueOf((short) 0) });
				dform.findChild("reward_level").setVisible(false);
			} else {
				dform.findChild("moregame").setAttribute((byte) 2, new Object[] { Short.valueOf((short) 0) });
				dform.findChild("reward_level").setVisible(true);
				// Shows tier plus one, so tier 0 is displayed as 1 and tier 3 as 4.
				dform.findChild("reward_level").setAttribute((byte) 1, new Object[] { Integer.valueOf(SaveData.dailyReward[1] + 1) });
			}
		}
		switch (dform.id) {
		case 2:
			// The arcade music is reloaded only while ArcadeGame.enabled is set. Clearing the flag
			// here makes later entries keep the music that is already playing.
			if (ArcadeGame.enabled) {
				ArcadeGame.enabled = false;
				com.hlgames.lib.util.Sound.loadMusic(new String[] {"music_gamebg.mp3" });
				com.hlgames.lib.util.Sound.playMusic("music_gamebg.mp3");
			}
			dform.addTask(4, new ResetAllTask(this));
			break;
		case 5:
			com.hlgames.lib.util.Sound.loadMusic(new String[] {"music_gamebg.mp3" });
			com.hlgames.lib.util.Sound.playMusic("music_gamebg.mp3");
			dform.addTask(4, new ResetTask(this));
			break;
		case 6:
		case 23:
		{
			TorvetecActivity.sendCommand((byte) 6);
			break;
		}
		case 7:
		{
			com.hlgames.lib.data.DataStore.flush();
			return;
		}
		case 8:
		{
			TorvetecActivity.sendCommand((byte) 6);
			
			com.hlgames.lib.util.Sound.stopMusic();
			com.hlgames.lib.Platform.onGameOver();
			com.hlgames.lib.util.Sound.playSound("music_gameover.mp3");
			dform.findChild("label_gold").content.setProperty((byte) 1, new Object[] { String.valueOf(SaveData.goldCoins) });
			dform.findChild("level").content.setProperty((byte) 1, new Object[] { String.valueOf(GameManager.level + 1) });
			dform.findChild("targetscore").content.setProperty((byte) 1, new Object[] { String.valueOf(GameManager.targetScore) });
			// Slot 2 of a level's entry holds its stored best score. It is overwritten only by a
			// strictly higher score, so a tie writes nothing.
			int i = SaveData.levelStates[GameManager.level][2];
			if (GameManager.score > i) {
				i = (int) GameManager.score;
				SaveData.setLevelBestScore((short)GameManager.level, i);
			}
			dform.findChild("bestscore").content.setProperty((byte) 1, new Object[] { String.valueOf(i) });
			dform.findChild("levelscore").content.setProperty((byte) 1, new Object[] { String.valueOf(GameManager.score) });
			GameManager.checkAchievements();
			// Flushing happens last, after the best score has been saved and checkAchievements has
			// run.
			com.hlgames.lib.data.DataStore.flush();
			return;
		}
		case 9: {
			// Clearing the first-run flag here also stops action 36 from later sending the player
			// to "helpgame".
			if (SaveData.isFirstRun) {
				SaveData.clearFirstRun();
				com.hlgames.lib.data.DataStore.flush();
			}
			this.helpPage = 0;
			// Every entry starts at page 0. Action 25 on this form then moves through pages 0 and
			// 1.
			dform.findChild("label").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Byte.valueOf(this.helpPage) });
			break;
		}
		case 10:
			this.helpPage = 0;
			dform.findChild("label").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Byte.valueOf(this.helpPage) });
			break;
		case 12:
			TorvetecActivity.sendCommand((byte) 6);
			updateDailyReward();
			com.hlgames.lib.util.Sound.loadMusic(new String[] { "music_scenebg.mp3" });
			com.hlgames.lib.util.Sound.playMusic("music_scenebg.mp3");
			// Uses icon index 1 when sound is off and 0 when it is on. Action 30 uses the same
			// mapping when it toggles sound.
			if (!com.hlgames.lib.util.Sound.soundOn)
				dform.findChild("snd").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(1) });
			else
				dform.findChild("snd").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(0) });
			// Feature flag 128 also gates action 34, so when it is off the button is hidden and
			// its action does nothing.
			if (!com.hlgames.lib.Features.isEnabled(128))
				dform.findChild("btn_rate").setVisible(false);
			break;
		case 14:
			TorvetecActivity.sendCommand((byte) 6);
			if (!com.hlgames.lib.util.Sound.soundOn)
				dform.findChild("snd").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(1) });
			else
				dform.findChild("snd").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(0) });
			GameManager.checkAchievements();
			com.hlgames.lib.data.DataStore.flush();
			break;
		case 22:
			// 5000 is the same unlock price that action 36 checks and action 42 deducts.
			dform.findChild("cost").content.setProperty((byte) 1, new Object[] { Short.valueOf((short) 5000) });
			break;
		case 19:
			dform.addTask(128, new DefaultItemsTask(this, dform));
			break;
		case 20:
			dform.addTask(128, new AltItemsTask(this, dform));
			break;
		case 18:
			dform.findChild("gold").content.setProperty((byte) 1, new Object[] { String.valueOf(SaveData.goldCoins) });
			// roleData[0] is passed straight in as the state of role_woman, so 0 means locked and
			// 1 means unlocked.
			dform.findChild("role_woman").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Short.valueOf(SaveData.roleData[0]) });
			// roleData[0] equal to 1 marks the second role as unlocked, so its price is hidden.
			if (SaveData.roleData[0] == 1)
				dform.findChild("cost").setVisible(false);
			else
				dform.findChild("cost").content.setProperty((byte) 1, new Object[] { String.valueOf(5000) });
			dform.addTask(128, new RoleCostTask(this, dform));
			break;
		case 16:
			// There is one row per rankTable[1] entry. The form needs rankN, shootN and scoreN
			// children for each N from 0. Entry slot 0 holds shots and slot 1 holds score.
			for (byte b = 0; b < SaveData.rankTable[1].length; b++) {
				// Ranks are shown starting from 1, while the child names start from 0. For
				// example, row b=0 shows rank 1.
				dform.findChild("rank"+b).content.setProperty((byte) 1, new Object[] { Integer.valueOf(b+1) });
				dform.findChild("shoot"+b).content.setProperty((byte) 1, new Object[] { Long.valueOf(SaveData.rankTable[1][b][0]) });
				dform.findChild("score"+b).content.setProperty((byte) 1, new Object[] { Long.valueOf(SaveData.rankTable[1][b][1]) });
			}
			break;
		}
	}
	
	@Override
	protected final boolean onAction(byte action, String[] params) {
		// The click sound plays only when a node triggered the action.
		if (this.sender != null) {
			com.hlgames.lib.util.Sound.playSound("music_button.mp3");
		}
		// These actions work on any form and return at once, so the per-form handling below never
		// sees them.
		switch (action) {
		case 14:
			TorvetecFacade.Instance().showFreeCoin();
			return true;
		case 20:
			FormManager.open(null, "main", false, new Object[0]);
			return true;
		case 23:
			if (com.hlgames.lib.Features.isEnabled(256)) {
				// A reward is claimed only while the flag is 1. Claiming restarts the timer,
				// clears the flag and hides the badge. showMoreGame runs whenever feature 256 is
				// on, whether or not a reward was claimed.
				if (SaveData.dailyReward[0] == 1) {
					SaveData.setGameStartTime(Calendar.getInstance().getTimeInMillis());
					this.currentForm.findChild("moregame").setAttribute((byte) 2, new Object[] { Short.valueOf((short) 0) });
					SaveData.dailyReward[0] = 0;
					this.currentForm.findChild("reward_level").setVisible(false);
					com.hlgames.lib.data.DataStore.flush();
				}
				TorvetecFacade.Instance().showMoreGame();
			}
			return true;
		case 30:
			// Sound and music are switched together, based only on the soundOn flag.
			if (!com.hlgames.lib.util.Sound.soundOn) {
				sender.content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(0) });
				com.hlgames.lib.util.Sound.setSoundEnabled(true);
				com.hlgames.lib.util.Sound.setMusicEnabled(true);
			} else {
				sender.content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(1) });
				com.hlgames.lib.util.Sound.setSoundEnabled(false);
				com.hlgames.lib.util.Sound.setMusicEnabled(false);
			}
			return true;
		case 34:
			if (com.hlgames.lib.Features.isEnabled(128)) {
				// The pending reward is saved and flushed before the tween starts.
				// FormFadeCallback later opens the link.
				SaveData.setRewardPending();
				com.hlgames.lib.data.DataStore.flush();
				Node btn = this.currentForm.findChild("btn");
				if(btn != null) {
					// The target x is -(width + 100/scale). For example, a width of 200 with a
					// scale of 2 gives -250, which places the button fully past the left edge.
					com.hlgames.lib.tween.MoveTween.create(btn, -(btn.width + 100.0F / GameLib.scale), btn.y, 0.5F).setCallback(new FormFadeCallback(this, btn));
				}
			}
			return true;
		default: break;
		}
		// Per-form actions. On form 12 an unhandled action returns true at once, and the other
		// forms also reach the final return true.
		if (this.currentForm.id == 12) {
			switch (action) {
			case 29: {
				FormManager.openPopup("AchievementForm", "achievement");
				break;
			}
			case 27:
				GameConfig.state = 0;
				FormManager.open("ArcadeLevelForm", "arcadelevel", false, new Object[0]);
				break;
			case 28:
				GameConfig.state = 1;
				FormManager.open(null, "roleselect", false, new Object[0]);
				break;
			case 31:
				FormManager.openPopup("ShopItemForm", "shopitem");
				break;
			default:
				return true;
			}
		}
		else if (this.currentForm.id == 14) {
			switch (action) {
			case 21:
				// Restarts the game form of the current mode, 2 for arcade and 5 for classic, and
				// then closes popup 14.
				if (GameConfig.state == 0)
					((ArcadeGame)FormManager.getForm((byte)2)).restart();
				else if (GameConfig.state == 1)
					((GameScreen)FormManager.getForm((byte)5)).restart();
				FormManager.close(14);
				break;
			case 32:
				// The popup is closed first, and then the active game is set back to state 1.
				FormManager.close(14);
				if (GameConfig.state == 0)
					ArcadeGame.setState((byte)1);
				else if (GameConfig.state == 1)
					GameScreen.setState((byte)1);
				break;
			default:
				return true;
			}
		}
		else if (this.currentForm.id == 5 || this.currentForm.id == 22) {
			// The unlock dialog (22) also reaches the classic-mode power-up buttons below.
			if (this.currentForm.id == 22) {
				switch (action) {
				case 42:
					// The compound assignment lowers the static field itself and passes the new
					// value to the setter. There is no balance check here, because action 36 opens
					// "unlock" only when at least 5000 coins are held.
					SaveData.setGoldCoins(SaveData.goldCoins -= 5000L);
					SaveData.unlockSecondRole();
					com.hlgames.lib.data.DataStore.flush();
					FormManager.close(this.currentForm.id);
					break;
				}
			}
			// Form 22 also reaches this switch, but none of its cases is 42, so after an unlock
			// nothing more runs.
			switch (action) {
			case 16: {
				Node dform = sender.findChild("label_double_basketball");
				// The remaining count is read from the label text, not from SaveData. At 0 nothing
				// happens. Otherwise the count goes down by one, is saved to slot 0 and shown on
				// the label, and the power-up starts.
				int i = Integer.parseInt(((Label)dform.content).getText());
				if (i != 0) {
					GameScreen gl = (GameScreen)FormManager.getForm((byte)5);
					--i;
					SaveData.setPurchaseCount((byte)0, (byte)i);
					String s = String.valueOf(i);
					dform.content.setProperty((byte) 1, new Object[]{s});
					gl.world.startPowerUp((byte) 1);
					break;
				}
				break;
			}
			case 18: {
				Node dform = sender.findChild("label_bigbasketry");
				int i = Integer.parseInt(((Label)dform.content).getText());
				if (i != 0) {
					GameScreen gl = (GameScreen)FormManager.getForm((byte)5);
					--i;
					SaveData.setPurchaseCount((byte)2, (byte)i);
					String s = String.valueOf(i);
					dform.content.setProperty((byte) 1, new Object[]{s});
					gl.world.startFreezeTimer((byte) 2);
				}
				break;
			}
			case 19: {
				Node dform = sender.findChild("label_slowspeed");
				int i = Integer.parseInt(((Label)dform.content).getText());
				if (i != 0) {
					GameScreen gl = (GameScreen)FormManager.getForm((byte)5);
					--i;
					SaveData.setPurchaseCount((byte)3, (byte)i);
					String s = String.valueOf(i);
					
					dform.content.setProperty((byte) 1, new Object[]{s});
					gl.world.startSlowMotion((byte) 2);
				}
				break;
			}
			case 15:
				// Pausing sets the classic game to state 2 and also tells GameLib.
				GameScreen.setState((byte)2);
				GameLib.notifyPause();
				break;
			}
		}
		else if (this.currentForm.id == 8) {
			switch (action) {
			case 21:
				((ArcadeGame)FormManager.getForm((byte)2)).restart();
				FormManager.close(8);
				break;
			}
		}
		else if (this.currentForm.id == 9) {
			switch (action) {
			case 25:
				// The page goes 0 to 1 and then wraps back to 0. For example, from page 1 the
				// counter becomes 2, which is reset to 0.
				this.helpPage = ((byte)(this.helpPage + 1));
				if (this.helpPage > 1) {
					this.helpPage = 0;
					this.currentForm.findChild("label").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Byte.valueOf(this.helpPage) });
				} else {
					this.currentForm.findChild("label").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Byte.valueOf(this.helpPage) });
				}
				break;
			case 26:
				// If "main" is already on the form stack, help is just closed. Otherwise main is
				// opened, as when help was reached on first run through "helpgame".
				if (FormManager.indexOf("main") != -1)
					FormManager.close(9);
				else {
					FormManager.open(null, "main", false, new Object[0]);
				}
				break;
			}
		}
		else if (this.currentForm.id == 1) {
			switch (action) {
			case 13:
				// Disabling the button first keeps a second tap from collecting the same reward
				// again.
				sender.setEnabled(false);
				((LevelPagerScreen)FormManager.getForm((byte)1)).collectReward((GoldCounter)sender.owner);
				break;
			}
		}
		else if (this.currentForm.id == 10) {
			switch (action) {
			case 25:
				this.helpPage = ((byte)(this.helpPage + 1));
				// After the last page, counted as 2, the game of the current mode opens instead of
				// a third page.
				if (this.helpPage > 1) {
					if (GameConfig.state == 0)
						FormManager.open("ArcadeGameForm", "arcadegameform", false, new Object[0]);
					else if (GameConfig.state == 1)
						FormManager.open("ClassicGameForm", "classicgameform", false, new Object[0]);
					break;
				}

				this.currentForm.findChild("label").content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Byte.valueOf(this.helpPage) });
				break;
			case 26:
				if (GameConfig.state == 0)
					FormManager.open("ArcadeGameForm", "arcadegameform", false, new Object[0]);
				else if (GameConfig.state == 1) {
					FormManager.open("ClassicGameForm", "classicgameform", false, new Object[0]);
				}
				break;
			}
		}
		else if (this.currentForm.id == 2) {
			switch (action) {
			case 16:
				// dform and i are declared in case 16 but belong to the whole switch block. Cases
				// 17 to 19 reuse them and assign them before use.
				Node dform = sender.findChild("label_double_basketball");
				int i= Integer.parseInt(((Label) dform.content).getText());
				if (i != 0) {
					ArcadeGame gl = (ArcadeGame)FormManager.getForm((byte)2);
					--i;
					SaveData.setPurchaseCount((byte)0, (byte)i);
					String s = String.valueOf(i);
					dform.content.setProperty((byte) 1, new Object[]{s });
					gl.gameState.startPowerUp((byte) 1);
				}
				break;
			case 17:
				dform = sender.findChild("label_addtime");
				i = Integer.parseInt(((Label) dform.content).getText());
				if (i != 0) {
					--i;
					SaveData.setPurchaseCount((byte)1, (byte)i);
					String s = String.valueOf(i);
					dform.content.setProperty((byte) 1, new Object[] { s });
					// Adding time needs no game form, because it raises GameManager.timeLeft by
					// 10000 directly.
					GameManager.timeLeft += 10000;
				}
				break;
			case 18:
				dform = sender.findChild("label_bigbasketry");
				i = Integer.parseInt(((Label) dform.content).getText());
				if (i != 0) {
					ArcadeGame gl = (ArcadeGame)FormManager.getForm((byte)2);
					--i;
					SaveData.setPurchaseCount((byte)2, (byte)i);
					String s = String.valueOf(i);
					dform.content.setProperty((byte) 1, new Object[] { s });
					gl.gameState.startFreezeTimer((byte)2);
				}
				break;
			case 19:
				dform = sender.findChild("label_slowspeed");
				i = Integer.parseInt(((Label) dform.content).getText());
				if (i!= 0) {
					ArcadeGame gl = (ArcadeGame)FormManager.getForm((byte)2);
					--i;
					SaveData.setPurchaseCount((byte)3, (byte)i);
					String s = String.valueOf(i);
					dform.content.setProperty((byte) 1, new Object[] { s });
					gl.gameState.startSlowMotion((byte)2);
				}
				break;
			case 15:
				ArcadeGame.setState((byte)2);
				GameLib.notifyPause();
				break;
			}
		}
		else if (this.currentForm.id == 3)
			switch (action) {
			case 22:
				// Action 22 on form 3 updates the ranking through ResultScene.
				ResultScene.updateRanking();
				break;
			case 21:
				((GameScreen)FormManager.getForm((byte)5)).restart();
				FormManager.close(3);
				break;
			}
		else if (this.currentForm.id == 4) {
			switch (action) {
			case 24:
				((LevelSelectBar)sender).onClick();
				break;
			}
		}
		else if (this.currentForm.id == 16) {
			switch (action) {
			case 33:
				if (FormManager.indexOf("main") != -1)
					FormManager.close(16);
				else {
					FormManager.open(null, "main", false, new Object[0]);
				}
				break;
			}
		}
		else if (this.currentForm.id == 18) {
			// Every action on this form needs params[0] to hold a byte value. This includes
			// action 35, which does not use it.
			byte i = Byte.parseByte(params[0]);
			switch (action) {
			case 35:
				if (GameConfig.state == 0)
					FormManager.open("ArcadeLevelForm", "arcadelevel", false, new Object[0]);
				else if (GameConfig.state == 1) {
					FormManager.open(null, "main", false, new Object[0]);
				}
				break;
			case 36:
				// params[0] picks the role. Role 0 is always open. Role 1 plays only once
				// roleData[0] is 1, and otherwise opens a popup.
				switch (i) {
				case 0:
					GameManager.gameMode = i;
					// On first run the help game opens instead. Its actions 25 and 26 on form 10
					// later open the game of the current mode.
					if (SaveData.isFirstRun) {
						SaveData.clearFirstRun();
						com.hlgames.lib.data.DataStore.flush();
						FormManager.open(null, "helpgame", false, new Object[0]);
					} else if (GameConfig.state == 0) {
						FormManager.open("ArcadeGameForm", "arcadegameform", false, new Object[0]);
					}
					else if (GameConfig.state == 1) {
						FormManager.open("ClassicGameForm", "classicgameform", false, new Object[0]);
					}
					break;
				case 1:
					if (SaveData.roleData[0] == 1) {
						GameManager.gameMode = i;
						if (SaveData.isFirstRun) {
							SaveData.clearFirstRun();
							com.hlgames.lib.data.DataStore.flush();
							FormManager.open(null, "helpgame", false, new Object[0]);
						} else if (GameConfig.state == 0) {
							FormManager.open("ArcadeGameForm", "arcadegameform", false, new Object[0]);
						}
						else if (GameConfig.state == 1) {
							FormManager.open("ClassicGameForm", "classicgameform", false, new Object[0]);
						}
						break;
					}
					// With fewer than 5000 coins only the warning opens. With enough coins the
					// "unlock" popup opens, which leads to action 42.
					if (SaveData.goldCoins < 5000L)
						FormManager.openPopup(null, "notenoughcoin");
					else
						FormManager.openPopup(null, "unlock");
				}
				break;
			}
		}
		else if (this.currentForm.id == 19) {
			switch (action) {
			case 38:
				int i = Integer.parseInt(params[0]);
				((ShopScreen)FormManager.getForm((byte)19)).buyItem((byte)i, sender);
				break;
			case 40:
				FormManager.openPopup("ShopPowerupsForm", "shoppowerups");
				break;
			case 37:
				// Both shops can be stacked through actions 40 and 39, so leaving one also closes
				// the other when it is open.
				if (FormManager.indexOf("main") != -1) {
					FormManager.close(19);
					if (FormManager.indexOf("shoppowerups") != -1) {
						FormManager.close(20);
					}
				} else {
					FormManager.open(null, "main", false, new Object[0]);
				}
		
				break;
			}
		}
		else if (this.currentForm.id == 20) {
			int i;
			switch (action) {
			case 38:
				i = Integer.parseInt(params[0]);
				((UpgradeShop)FormManager.getForm((byte)20)).buyUpgrade((byte)i, sender);
				break;
			case 39:
				FormManager.openPopup("ShopItemForm", "shopitem");
				break;
			case 41:
				if (FormManager.indexOf("main") != -1) {
					FormManager.close(20);
					if (FormManager.indexOf("shopitem") != -1) {
						FormManager.close(19);
					}
				} else {
					FormManager.open(null, "main", false, new Object[0]);
				}
				break;
			}
		}
		else {
			// Only form 23 is handled here. Any other form returns false, and this is the only
			// path that returns false.
			switch (this.currentForm.id) {
			case 23:
				switch (action) {
				case 21:
					((ArcadeGame)FormManager.getForm((byte)2)).restart();
					FormManager.close(23);
					break;
				case 43:
					// Level index 29 has no next level, so the "completed" popup opens and nothing
					// restarts.
					if (GameManager.level == 29)
						FormManager.openPopup(null, "completed");
					else {
						// Otherwise the level index goes up by one before the restart, so the
						// arcade game reloads with the next level.
						GameManager.level += 1;
						((ArcadeGame)FormManager.getForm((byte)2)).restart();
						FormManager.close(23);
					}
					break;
				}
				break;
			default:
				return false;
			}
		}
		return true;
	}
}
