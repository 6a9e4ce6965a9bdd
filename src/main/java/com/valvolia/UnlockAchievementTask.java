package com.valvolia;

/**
 * Holds the id for a later unlockAchievement call on TorvetecFacade4Unity.facade.
 */
class UnlockAchievementTask implements Runnable {
	private final String achievementId;

	UnlockAchievementTask(String achievementId) {
		this.achievementId = achievementId;
	}

	public void run() {
		TorvetecFacade4Unity.facade.unlockAchievement(achievementId);
	}
}
