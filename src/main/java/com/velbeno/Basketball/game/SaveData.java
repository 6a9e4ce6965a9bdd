/*
 * Static store of game progress backed by DataStore, one key per field. load must run first: it
 * reads each key or writes the default when the key is missing, and until then levelStates,
 * roleData and rankTable are null. Each setter updates its field and puts the whole value back
 * under the same key. None of them flushes, so callers such as ShopScreen and LevelPagerScreen
 * call DataStore.flush afterwards.
 */
package com.velbeno.Basketball.game;

import java.util.Calendar;

import com.hlgames.lib.data.DataStore;

public final class SaveData {

	/**
	 * One row per level: [stars - 1, unlocked flag, best score]. By default there are 30 rows and
	 * the first column starts at -1 (no stars).
	 */
	public static int[][] levelStates;
	/**
	 * Indexed [stage][achievement]; each entry holds a value, a done flag (1 after
	 * markAchievementDone) and a claimed flag (1 after markAchievementClaimed).
	 */
	public static long[][][] achievements = new long[5][4][3];
	public static byte[] unlockFlags = new byte[6];
	/**
	 * One purchase count per shop item; ShopScreen caps each at its own limit.
	 */
	public static byte[] purchaseCounts = new byte[4];
	public static long goldCoins = 0;
	public static long bestScore = 0;
	/**
	 * unlockSecondRole sets [0] to 1. [1] defaults to 5000.
	 */
	public static short[] roleData;
	public static boolean isFirstRun = true;
	public static boolean rewardPending = false;
	public static long gameStartTime = 0;
	/**
	 * Defaults to -1 when no value has been saved.
	 */
	public static int lastDailyTime = 0;
	public static int[] dailyReward = new int[3];
	/**
	 * Defaults to a [2][4][2] table of zeros.
	 */
	public static long[][][] rankTable;

	// Reads every saved value, or stores its default when it is missing
	public static void load() {
		if (!DataStore.hasObject("p_c_m_l")) {
			levelStates = new int[30][3];
			int i = 0;
			while (i < levelStates.length) {
				levelStates[i][0] = -1;
				levelStates[i][1] = 0;
				levelStates[i][2] = 0;
				i++;
			}
			DataStore.putObject("p_c_m_l", levelStates);
		} else {
			levelStates = (int[][]) DataStore.getObject("p_c_m_l");
		}
		if (!DataStore.hasObject("p_r_i")) {
			roleData = new short[2];
			roleData[0] = 0;
			roleData[1] = 5000;
			DataStore.putObject("p_r_i", roleData);
		} else {
			roleData = (short[]) DataStore.getObject("p_r_i");
		}
		if (!DataStore.hasBoolean("p_i_f")) {
			isFirstRun = true;
			// On first run the flag is saved as true; clearFirstRun later saves false.
			DataStore.putBoolean("p_i_f", isFirstRun);
		} else {
			isFirstRun = DataStore.getBoolean("p_i_f");
		}
		if (!DataStore.hasLong("p_g_c")) {
			goldCoins = 0;
			DataStore.putLong("p_g_c", goldCoins);
		} else {
			goldCoins = DataStore.getLong("p_g_c");
		}
		// A missing key fills the array allocated at declaration, so its length stays 6; a stored
		// array replaces it with whatever length was saved.
		if (!DataStore.hasObject("p_u_l")) {
			byte i = 0;
			while (i < unlockFlags.length) {
				unlockFlags[i] = 0;
				i++;
			}
			DataStore.putObject("p_u_l", unlockFlags);
		} else {
			unlockFlags = (byte[]) DataStore.getObject("p_u_l");
		}
		if (!DataStore.hasObject("p_p_c")) {
			byte i = 0;
			while (i < purchaseCounts.length) {
				purchaseCounts[i] = 0;
				i++;
			}
			DataStore.putObject("p_p_c", purchaseCounts);
		} else {
			purchaseCounts = (byte[]) DataStore.getObject("p_p_c");
		}
		if (!DataStore.hasObject("p_a")) {
			for (byte i = 0; i < achievements.length; i++) {
				for (byte j = 0; j < achievements[i].length; j++) {
					achievements[i][j][0] = 0;
					achievements[i][j][1] = 0;
					achievements[i][j][2] = 0;
				}
			}
			DataStore.putObject("p_a", achievements);
		} else {
			achievements = (long[][][]) DataStore.getObject("p_a");
		}
		if (DataStore.hasLong("p_bs_a")) {
			bestScore = DataStore.getLong("p_bs_a");
		} else {
			bestScore = 0;
			DataStore.putLong("p_bs_a", bestScore);
		}
		if (!DataStore.hasObject("p_r_l")) {
			rankTable = new long[2][4][2];
			for (byte i = 0; i < rankTable.length; i++) {
				for (byte j = 0; j < rankTable[i].length; j++) {
					for (byte m = 0; m < rankTable[i][j].length; m++) {
						rankTable[i][j][m] = 0;
					}
				}
			}
			DataStore.putObject("p_r_l", rankTable);
		} else {
			rankTable = (long[][][]) DataStore.getObject("p_r_l");
		}
		if (DataStore.hasBoolean("p_i_r")) {
			rewardPending = DataStore.getBoolean("p_i_r");
		} else {
			rewardPending = false;
			DataStore.putBoolean("p_i_r", rewardPending);
		}
		if (DataStore.hasLong("p_g_s_t")) {
			gameStartTime = DataStore.getLong("p_g_s_t");
		} else {
			// A first load stamps the current wall-clock time in milliseconds.
			gameStartTime = Calendar.getInstance().getTimeInMillis();
			DataStore.putLong("p_g_s_t", gameStartTime);
		}
		if (DataStore.hasInt("p_l_t_d")) {
			lastDailyTime = DataStore.getInt("p_l_t_d");
		} else {
			lastDailyTime = -1;
			DataStore.putInt("p_l_t_d", lastDailyTime);
		}
		// A stored reward array ends load early; the zero fill below runs only when the key is
		// missing.
		if (DataStore.hasObject("p_b_r_d")) {
			dailyReward = (int[]) DataStore.getObject("p_b_r_d");
			return;
		}
		for (int i = 0; i < dailyReward.length; i++) {
			dailyReward[i] = 0;
		}
		DataStore.putObject("p_b_r_d", dailyReward);
	}

	public static void setBestScore(long pbestScore) {
		// The value is stored as given, with no comparison against the old best.
		bestScore = pbestScore;
		DataStore.putLong("p_bs_a", bestScore);
	}

	public static void setGoldCoins(long pGolds) {
		goldCoins = pGolds;
		DataStore.putLong("p_g_c", goldCoins);
	}

	public static void clearFirstRun() {
		isFirstRun = false;
		DataStore.putBoolean("p_i_f", isFirstRun);
	}

	public static void setUnlockFlag(byte id, byte flag) {
		// id must index the array; an id outside it throws before anything is stored.
		unlockFlags[id] = flag;
		DataStore.putObject("p_u_l", unlockFlags);
	}

	public static void setPurchaseCount(byte pItemId, byte pTimes) {
		purchaseCounts[pItemId] = pTimes;
		DataStore.putObject("p_p_c", purchaseCounts);
	}

	public static void markLevelUnlocked(byte stage) {
		// Sets only the unlocked column; the star index and best score stay.
		levelStates[stage][1] = 1;
		DataStore.putObject("p_c_m_l", levelStates);
	}

	public static void setLevelStarIndex(short stage, short starIndex) {
		levelStates[stage][0] = starIndex;
		DataStore.putObject("p_c_m_l", levelStates);
	}

	public static void setLevelBestScore(short stage, int score) {
		levelStates[stage][2] = score;
		DataStore.putObject("p_c_m_l", levelStates);
	}

	public static void markAchievementDone(byte stage, byte index) {
		achievements[stage][index][1] = 1;
		DataStore.putObject("p_a", achievements);
	}

	public static void markAchievementClaimed(byte stage, byte index) {
		achievements[stage][index][2] = 1;
		DataStore.putObject("p_a", achievements);
	}

	/**
	 * Writes the same value into every achievement of the stage, e.g. value 7 for stage 2 sets
	 * achievements[2][0..3][0] to 7.
	 */
	public static void setAchievementValue(byte stage, long value) {
		for (byte i = 0; i < achievements[stage].length; i++) {
			achievements[stage][i][0] = value;
		}
		DataStore.putObject("p_a", achievements);
	}

	public static void unlockSecondRole() {
		roleData[0] = 1;
		DataStore.putObject("p_r_i", roleData);
	}

	public static void setRankTable(long[][][] pData) {
		// Keeps the caller's array as the field, so later changes through that array reach
		// rankTable.
		rankTable = pData;
		DataStore.putObject("p_r_l", rankTable);
	}

	public static void setDailyReward(int[] pRewardData) {
		// The caller's array becomes the field, the same as in setRankTable.
		dailyReward = pRewardData;
		DataStore.putObject("p_b_r_d", dailyReward);
	}

	public static void setLastDailyTime(int pTime) {
		lastDailyTime = pTime;
		DataStore.putInt("p_l_t_d", lastDailyTime);
	}

	public static void setGameStartTime(long startTime) {
		gameStartTime = startTime;
		DataStore.putLong("p_g_s_t", gameStartTime);
	}

	public static void setRewardPending() {
		rewardPending = true;
		DataStore.putBoolean("p_i_r", rewardPending);
	}
}
