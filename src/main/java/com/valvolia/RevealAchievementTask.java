package com.valvolia;

/**
 * Holds the id for a later revealAchievement call on TorvetecFacade4Unity.facade.
 */
class RevealAchievementTask implements Runnable {
	private final String achievementId;

	RevealAchievementTask(String achievementId) {
		this.achievementId = achievementId;
	}

	public void run() {
		TorvetecFacade4Unity.facade.revealAchievement(achievementId);
	}
}
