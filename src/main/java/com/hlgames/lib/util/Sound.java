package com.hlgames.lib.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.hlgames.lib.Engine;

import java.util.HashMap;

/**
 * Effects (a SoundPool) and music (MediaPlayer, looping) from assets/sound/<file>.
 */
public class Sound {
	/** Sound on: effects play and the music runs. */
	public static boolean soundOn = true;
	static boolean musicOn = true;
	static SoundPool pool;
	static final HashMap<String, Integer> effects = new HashMap<>();
	static final HashMap<String, MediaPlayer> music = new HashMap<>();
	static MediaPlayer playing;

	/** Loads the effects up front. */
	public static void loadSounds(String... files) {
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(4)
					.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
		}
		for (String f : files) {
			try (AssetFileDescriptor fd = Engine.context.getAssets().openFd("sound/" + f)) {
				effects.put(f, pool.load(fd, 1));
			} catch (Exception e) {
				Log.w("Sound", "cannot load " + f + ": " + e);
			}
		}
	}

	public static void playSound(String file) {
		Integer id = effects.get(file);
		if (soundOn && id != null) {
			pool.play(id, 1f, 1f, 1, 0, 1f);
		}
	}

	/** Prepares the music files (the ones loaded before and not named again are let go). */
	public static void loadMusic(String[] files) {
		HashMap<String, MediaPlayer> keep = new HashMap<>();
		for (String f : files) {
			MediaPlayer m = music.remove(f);
			if (m == null) {
				m = new MediaPlayer();
				try (AssetFileDescriptor fd = Engine.context.getAssets().openFd("sound/" + f)) {
					m.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
					m.setLooping(true);
					m.prepare();
				} catch (Exception e) {
					Log.w("Sound", "cannot load " + f + ": " + e);
					m.release();
					continue;
				}
			}
			keep.put(f, m);
		}
		for (MediaPlayer m : music.values()) {
			if (m == playing) {
				playing = null;
			}
			m.release();
		}
		music.clear();
		music.putAll(keep);
	}

	/** Plays a loaded music file from its start, in a loop (silently kept while the music is off). */
	public static void playMusic(String file) {
		stopMusic();
		playing = music.get(file);
		if (playing != null) {
			playing.seekTo(0);
			if (musicOn) {
				playing.start();
			}
		}
	}

	public static void stopMusic() {
		if (playing != null) {
			if (playing.isPlaying()) {
				playing.pause();
			}
			playing.seekTo(0);
		}
	}

	public static void pauseMusic() {
		if (playing != null && playing.isPlaying()) {
			playing.pause();
		}
	}

	public static void setSoundEnabled(boolean b) {
		soundOn = b;
	}

	/** Off pauses the music; on lets the current music play on. */
	public static void setMusicEnabled(boolean b) {
		musicOn = b;
		if (!b) {
			pauseMusic();
		} else if (playing != null) {
			playing.start();
		}
	}
}
