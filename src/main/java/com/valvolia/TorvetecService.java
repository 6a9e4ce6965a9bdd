package com.valvolia;

import android.app.Activity;

import com.valvolia.achievement.Achievement;

/**
 * Game-service contract. TorvetecInitTask creates the implementation by class name and calls init on
 * it before any other method.
 */
public interface TorvetecService {

	void incrementAchievement(String id, int increment);
	void loadFromCloud(int slot);
	void saveToCloud(int slot, String data);
	void loadAchievements(Achievement achievement);
	void showLeaderBoards(String id);
	void submitScore(String leaderBoardId, long score);
	boolean init(Activity activity);
	void showAllLeaderBoards();
	void unlockAchievement(String achievementId);
	void showAchievements();
	void revealAchievement(String achievementId);
	void signIn();
	boolean hasAuthorised();
	void signOut();

}
