package com.TALROVIO.BikeHillSurfers.scene;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.TALROVIO.BikeHillSurfers.BikeHillRace;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Starts BikeHillRace as a player would and drives it by the engine's frames and by taps on its
 * game view, in the engine's y-up screen coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<BikeHillRace> controller;

	BikeHillRace start() {
		controller = Robolectric.buildActivity(BikeHillRace.class).setup();
		return controller.get();
	}

	/** Starts the game and waits out the logo. */
	void startAtTitle() {
		start();
		frames(4);
	}

	@After
	public void stopGame() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	void frames(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The layer of the scene that runs now. */
	CCNode screen() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	void touch(int action, float x, float y) {
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, GlobalBike.SCREEN_HEIGHT - y, 0);
		content.getChildAt(0).dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps, then lets a 0.5 s scene transition run. */
	void tapAndWait(float x, float y) {
		tap(x, y);
		frames(1);
	}

	void swipe(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
		touch(MotionEvent.ACTION_MOVE, toX, y);
		touch(MotionEvent.ACTION_UP, toX, y);
		frames(0.5);
	}

	static ShadowSoundPool sounds() throws ReflectiveOperationException {
		Field pool = SoundEngine.class.getDeclaredField("pool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(SoundEngine.sharedEngine()));
	}
}
