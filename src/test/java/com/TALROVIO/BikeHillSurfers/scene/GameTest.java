package com.TALROVIO.BikeHillSurfers.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.TALROVIO.BikeHillSurfers.BikeHillRace;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Starts BikeHillRace as a player would and drives it by the engine's frames and by taps on its
 * game view, in the engine's y-up screen coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<BikeHillRace> controller;

	BikeHillRace start() {
		stopGame();
		controller = Robolectric.buildActivity(BikeHillRace.class).setup();
		return controller.get();
	}

	/** Starts the game, waits out the logo and the title buttons' slide. */
	void startAtTitle() {
		start();
		frames(5.5);
	}

	/** From the title through Play, the first chapter and a level's button, as a player goes. */
	GameLayerBike startRace(int level) {
		startAtTitle();
		tapAndWait(menuX(), GlobalBike.iDevPixelY(180));
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.SCREEN_HEIGHT / 2);
		tapAndWait(levelX(level % 5), levelY(level / 5));
		return (GameLayerBike) screen();
	}

	/** Where the title's buttons settle. */
	static float menuX() {
		return GlobalBike.SCREEN_WIDTH / 2 + GlobalBike.iDevPixelX(135);
	}

	static float levelX(int column) {
		return GlobalBike.iDevPixelX(79) + column * GlobalBike.iDevPixelY(87);
	}

	static float levelY(int row) {
		return GlobalBike.iDevPixelY(240) - row * GlobalBike.iDevPixelY(65);
	}

	/** The first tap of a race, held for a frame so that the race sees it. */
	void firstTap() {
		touch(MotionEvent.ACTION_DOWN, 400, 200);
		frames(0.05);
		touch(MotionEvent.ACTION_UP, 400, 200);
	}

	/** Rides as a player would: holds a tap down the slopes, until a panel shows. */
	void ride(GameLayerBike game, int maxFrames) {
		boolean down = false;
		for (int f = 0; f < maxFrames && panel(game) == null; f++) {
			boolean dive = game._terrain.getDirectionHillByPos(game._hero.getPosition());
			if (dive != down)
				touch(dive ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 400, 200);
			down = dive;
			frames(0.016);
		}
		if (down)
			touch(MotionEvent.ACTION_UP, 400, 200);
	}

	/** The pause, score or game over panel over the race, if one shows. */
	static CCNode panel(GameLayerBike game) {
		for (GameLayerBike.kTag tag : GameLayerBike.kTag.values())
			if (tag != GameLayerBike.kTag.kTagAvalancheDistance && game.getChildByTag(tag.ordinal()) != null)
				return game.getChildByTag(tag.ordinal());
		return null;
	}

	static String label(CCNode node) {
		for (CCNode child : node.getChildren())
			if (child instanceof CCLabel)
				return ((CCLabel) child).getString();
		return null;
	}

	static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Where GlobalBike saves the settings. */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
	}

	static int savedInt(String key) {
		return prefs().getInt(key, -1);
	}

	@After
	public void stopGame() {
		if (controller != null)
			controller.pause().stop().destroy();
		controller = null;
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

	/** The sound engine's pool, none once its sounds are released. */
	static SoundPool soundPool() throws ReflectiveOperationException {
		Field pool = SoundEngine.class.getDeclaredField("pool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(SoundEngine.sharedEngine());
	}

	static ShadowSoundPool sounds() throws ReflectiveOperationException {
		return shadowOf(soundPool());
	}
}
