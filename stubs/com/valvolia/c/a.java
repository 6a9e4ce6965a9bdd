// Stand-in for the game service the SDK loads by the name com.valvolia.c.a (sign-in,
// leaderboards, achievements, cloud slots). It signs in locally and keeps the scores,
// achievements and cloud slots it is given in SharedPreferences; its screens are plain dialogs.
package com.valvolia.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.valvolia.TorvetecService;
import com.valvolia.achievement.Achievement;

import java.util.Map;
import java.util.TreeMap;

public class a implements TorvetecService {
	static final String PREFS = "game_service";
	static final String SCORE = "score.";
	static final String ACHIEVEMENT = "achievement.";
	static final String CLOUD = "cloud.";
	static final String REVEALED = "revealed";
	static final String UNLOCKED = "unlocked";

	private Activity activity;
	private SharedPreferences prefs;
	private boolean authorised = false;

	@Override
	public boolean init(Activity activity) {
		this.activity = activity;
		this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return true;
	}

	@Override
	public void signIn() {
		authorised = true;
		toast("Signed in");
	}

	@Override
	public void signOut() {
		authorised = false;
		toast("Signed out");
	}

	@Override
	public boolean hasAuthorised() {
		return authorised;
	}

	/** Keeps the best score given for each leaderboard. */
	@Override
	public void submitScore(String leaderBoardId, long score) {
		String key = SCORE + leaderBoardId;
		if (!prefs.contains(key) || prefs.getLong(key, 0) < score) {
			prefs.edit().putLong(key, score).apply();
		}
	}

	@Override
	public void showLeaderBoards(String id) {
		String key = SCORE + id;
		show("Leaderboard " + id, prefs.contains(key) ? "Best: " + prefs.getLong(key, 0) : "No score yet.");
	}

	@Override
	public void showAllLeaderBoards() {
		show("Leaderboards", list(SCORE, "No score yet."));
	}

	@Override
	public void unlockAchievement(String id) {
		prefs.edit().putString(ACHIEVEMENT + id, UNLOCKED).apply();
		toast("Achievement unlocked: " + id);
	}

	/** A hidden achievement (one with no entry yet) becomes visible. */
	@Override
	public void revealAchievement(String id) {
		String key = ACHIEVEMENT + id;
		if (!prefs.contains(key)) {
			prefs.edit().putString(key, REVEALED).apply();
		}
	}

	@Override
	public void incrementAchievement(String id, int increment) {
		String key = ACHIEVEMENT + id;
		String state = prefs.getString(key, REVEALED);
		if (!UNLOCKED.equals(state)) {
			int steps = state.startsWith("steps ") ? Integer.parseInt(state.substring(6)) : 0;
			prefs.edit().putString(key, "steps " + (steps + increment)).apply();
		}
	}

	/** Reads the kept achievements; the listener declares nothing to receive them. */
	@Override
	public void loadAchievements(Achievement achievement) {
		Log.i("GameService", "achievements loaded: " + entries(ACHIEVEMENT).size());
	}

	@Override
	public void showAchievements() {
		show("Achievements", list(ACHIEVEMENT, "No achievement yet."));
	}

	@Override
	public void saveToCloud(int slot, String data) {
		prefs.edit().putString(CLOUD + slot, data).apply();
	}

	@Override
	public void loadFromCloud(int slot) {
		String data = prefs.getString(CLOUD + slot, null);
		toast("Cloud slot " + slot + ": " + (data == null ? "empty" : data));
	}

	private Map<String, Object> entries(String prefix) {
		TreeMap<String, Object> found = new TreeMap<String, Object>();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			if (e.getKey().startsWith(prefix)) {
				found.put(e.getKey().substring(prefix.length()), e.getValue());
			}
		}
		return found;
	}

	private String list(String prefix, String none) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Object> e : entries(prefix).entrySet()) {
			text.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
		}
		return text.length() == 0 ? none : text.toString().trim();
	}

	private void show(String title, String text) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
				.setPositiveButton("OK", null).show();
	}

	private void toast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
