/*
 * Checks the rules the jobs rest on: circle overlap, coin pick-up with and without the magnet,
 * saving and loading settings, the wrapping backgrounds, and the hill shapes and coin placement.
 * Most checks build their objects directly instead of racing.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import static com.TALROVIO.BikeHillSurfers.nodes.CrashDetectUtils.CRASH_NO;
import static com.TALROVIO.BikeHillSurfers.nodes.CrashDetectUtils.CRASH_YES;
import static com.TALROVIO.BikeHillSurfers.nodes.CrashDetectUtils.DetectCircleAndCircle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.TALROVIO.BikeHillSurfers.scene.CoinBike.COINTYPE;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: pick-ups, the hills and the saved settings. */
public class RulesTest extends GameTest {
	@Test
	public void circlesCrashOnlyWhenTheyOverlap() {
		CGPoint center = CGPoint.make(0, 0);
		// The radii sum to 5. A distance of 4 overlaps, a distance of exactly 5 only touches, and
		// (4, 4) lies about 5.66 away.
		assertEquals(CRASH_YES, DetectCircleAndCircle(center, 3, CGPoint.make(4, 0), 2));
		assertEquals(CRASH_NO, DetectCircleAndCircle(center, 3, CGPoint.make(5, 0), 2));
		assertEquals(CRASH_NO, DetectCircleAndCircle(center, 3, CGPoint.make(4, 4), 2));
	}

	@Test
	public void theMagnetWidensThePickUpReachAndACoinIsEatenOnce() {
		// Sound effects stay off during the checks and are switched back on at the end.
		GlobalBike.g_bEffect = false;
		CoinManagerBike coins = new CoinManagerBike();
		coins.generateCoins();
		for (int i = 0; i < CoinManagerBike.MAX_COINCOUNT; i++)
			coins.setCoinPosition(i, 1000 * (i + 1), 0);
		// 50 device pixels short of coin 0 is outside the normal reach but inside the magnet's.
		CGPoint hero = CGPoint.make(1000 - GlobalBike.iDevPixelX(50), 0);
		assertEquals(COINTYPE.COIN_NONE, coins.canEat(hero));
		coins.m_bCoinMagnet = true;
		assertEquals(COINTYPE.COIN_GOLD, coins.canEat(hero));
		// The same spot yields nothing a second time, so a coin is eaten only once.
		assertEquals(COINTYPE.COIN_NONE, coins.canEat(hero));
		assertEquals(1, coins._eattedCoinCount);

		coins.m_bCoinMagnet = false;
		// Without the magnet, coin 6 is eaten as a magnet and switches the magnet on; coin 10 is a
		// speed coin.
		assertEquals(COINTYPE.COIN_MAGNET, coins.canEat(CGPoint.make(7000, 0)));
		assertTrue(coins.m_bCoinMagnet);
		assertEquals(COINTYPE.COIN_SPEED, coins.canEat(CGPoint.make(11000, 0)));
		assertEquals(1, coins._eattedSpeedCoinCount);
		GlobalBike.g_bEffect = true;
	}

	@Test
	public void settingsSurviveASaveAndALoad() {
		// The application context lets save and load reach preferences without an activity.
		GlobalBike.setContext(RuntimeEnvironment.getApplication());
		boolean[] bought = { true, false, true, false, true };
		int[] upgrades = { 1, 2, 3, 6 };
		System.arraycopy(bought, 0, GlobalBike.g_bBoughtCharactors, 0, 5);
		System.arraycopy(upgrades, 0, GlobalBike.g_nUpgradedLevel, 0, 4);
		GlobalBike.g_bBgm = false;
		GlobalBike.saveSettings();

		GlobalBike.g_bBoughtCharactors[2] = false;
		GlobalBike.g_nUpgradedLevel[3] = 0;
		GlobalBike.g_bBgm = true;
		// Loading undoes the three changes made after the save.
		GlobalBike.loadSettings();
		assertArrayEquals(bought, GlobalBike.g_bBoughtCharactors);
		assertArrayEquals(upgrades, GlobalBike.g_nUpgradedLevel);
		assertFalse(GlobalBike.g_bBgm);
	}

	@Test
	public void eachBackgroundWrapsBehindTheOtherWhenTheSpeedChanges() {
		start();
		BackgroundManagerBike backgrounds = new BackgroundManagerBike();
		// Steps of 2 bring BG2 down to x 4 or less with BG1 ahead of it; one step of 10 then wraps
		// BG2 ahead.
		while (backgrounds.m_fBG2PosX > 4)
			backgrounds.moveBackground(2);
		assertTrue(backgrounds.m_fBG1PosX > backgrounds.m_fBG2PosX);
		backgrounds.moveBackground(10);
		assertTrue(backgrounds.m_fBG2PosX > backgrounds.m_fBG1PosX);
	}

	@Test
	public void hillsFallFromEachCrestAndCoinsLieOnTheFalls() {
		start();
		World world = new World(new Vector2(0, -10), true);
		TerrainBike terrain = TerrainBike.terrainWithWorld(world);
		// At the middle of each span, odd spans (crest to valley) fall, and every span from 95 on
		// falls.
		for (int i = 1; i < 100; i++) {
			CGPoint a = terrain.getHillKeyPoint(i), b = terrain.getHillKeyPoint(i + 1);
			CGPoint middle = CGPoint.make((a.x + b.x) / 2, 0);
			assertEquals("slope " + i, i % 2 == 1 || i >= 95, terrain.getDirectionHillByPos(middle));
		}
		// existBetweenValley compares x only: point 94 is left of point 95, and point 98 lies
		// inside.
		assertFalse(terrain.existBetweenValley(95, 100, terrain.getHillKeyPoint(94)));
		assertTrue(terrain.existBetweenValley(95, 100, terrain.getHillKeyPoint(98)));
		// Every coin lies on a falling span.
		for (CoinBike coin : CoinManagerBike.sharedCoinManager()._coinArray)
			assertTrue(terrain.getDirectionHillByPos(CGPoint.make(coin._x, coin._y)));
		world.dispose();
	}
}
