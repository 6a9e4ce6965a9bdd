/*
 * Achievement implementation that TestActivity hands to facade.loadAchievements; it only keeps the
 * creating TestActivity in activity.
 */
package com.torvetec.TestOK;

import com.valvolia.achievement.Achievement;

class AchievementsCallback implements Achievement {

    final TestActivity activity;

    AchievementsCallback(TestActivity activity) {
        this.activity = activity;
    }
}
