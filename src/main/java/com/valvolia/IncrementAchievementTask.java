package com.valvolia;

/**
 * Holds id and increment for a later incrementAchievement call.
 */
class IncrementAchievementTask implements Runnable {
	private final String achievementId;
	private final int increment;

	IncrementAchievementTask(String achievementId, int increment) {
		this.achievementId = achievementId;
		this.increment = increment;
	}

	public void run() {
		TorvetecFacade4Unity.facade.incrementAchievement(achievementId, increment);
	}
}
