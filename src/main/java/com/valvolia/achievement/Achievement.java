package com.valvolia.achievement;

/**
 * Handed to loadAchievements; the game service receives it with the request and callers add
 * their own members.
 */
public interface Achievement {
}
