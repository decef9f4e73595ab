/*
 * Plain stand-in for the cocos2d-for-Android engine (not rebuilt here), written from this game's
 * callers: plays the app's raw sounds through Android's SoundPool, one looping track as the
 * music and any number of effects.
 */
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundEngine {
	private static final SoundEngine sharedEngine = new SoundEngine();
	private SoundPool pool;
	private final Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	private int musicStream;
	private float musicVolume = 1;

	public static SoundEngine sharedEngine() {
		return sharedEngine;
	}

	private int load(Context context, int resId) {
		if (pool == null)
			pool = new SoundPool.Builder().setMaxStreams(8).build();
		Integer soundId = soundIds.get(resId);
		if (soundId == null) {
			soundId = pool.load(context, resId, 1);
			soundIds.put(resId, soundId);
		}
		return soundId;
	}

	public void preloadSound(Context context, int resId) {
		load(context, resId);
	}

	/** Replaces the music that plays. */
	public void playSound(Context context, int resId, boolean loop) {
		int soundId = load(context, resId);
		if (musicStream != 0)
			pool.stop(musicStream);
		musicStream = pool.play(soundId, musicVolume, musicVolume, 1, loop ? -1 : 0, 1);
	}

	public void playEffect(Context context, int resId) {
		int soundId = load(context, resId);
		pool.play(soundId, 1, 1, 0, 0, 1);
	}

	public void setSoundVolume(float volume) {
		musicVolume = volume;
		if (musicStream != 0)
			pool.setVolume(musicStream, volume, volume);
	}

	public void pauseSound() {
		if (musicStream != 0)
			pool.pause(musicStream);
	}

	public void resumeSound() {
		if (musicStream != 0)
			pool.resume(musicStream);
	}

	public void realesAllSounds() {
		if (pool != null)
			pool.release();
		pool = null;
		soundIds.clear();
		musicStream = 0;
	}
}
