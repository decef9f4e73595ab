/*
 * Starts races from level 1's button and checks the hero, the coins, the avalanche, the panels and
 * what is saved. A test either rides through GameTest.ride, which holds a tap on down slopes, or
 * places bodies and coins directly. Some tests call procGameClear or procGameOver to open a panel
 * without racing.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Jobs 6 to 9: the race, and its pause, score and game over panels. */
public class RaceTest extends GameTest {
	@Test
	public void divingDownTheSlopesClearsTheLevel() {
		GameLayerBike game = startRace(0);
		int coins = GlobalBike.g_nCoin;
		CGPoint start = game._hero.getPosition();
		// Before the first tap, the hero neither moves nor wakes.
		frames(0.5);
		assertEquals(start.x, game._hero.getPosition().x, 0);
		assertFalse(game._hero.awake);

		// The first tap starts the race clock and wakes the hero and every rival.
		firstTap();
		assertTrue(game.m_StartGameTime > 0);
		assertTrue(game._hero.awake);
		for (HeroBike other : game.m_others)
			assertTrue(other.awake);

		boolean magnet = false;
		// Twenty short rides, with the magnet flag sampled after each, since it only has to have
		// been on at some point.
		for (int i = 0; i < 20; i++) {
			ride(game, 50);
			magnet |= game.coinMgr.m_bCoinMagnet;
		}
		assertTrue(magnet);
		assertTrue(game.coinMgr._eattedCoinCount > 0);
		assertTrue(game.coinMgr._eattedSpeedCoinCount > 0);
		// The coin label shows the saved coins plus the coins taken in this race.
		assertEquals(String.valueOf(coins + game.m_nCoinCount), game.m_pLabelCoin.getString());
		assertEquals("Score " + (int) game.m_fScore, game.m_lblScore.getString());
		float gap = game._hero.getPosition().x - game.m_fAvalancePositionX;
		// The slider reads 1 - min(1, gap / 1500). A gap of 750 gives 0.5, and any gap of 1500 or
		// more gives 0.
		assertEquals(1 - Math.min(1, gap / 1500), game.m_slider.value(), 0.01);

		// The ride continues until a panel shows, with 20000 frames as the limit.
		ride(game, 20000);
		CCNode panel = panel(game);
		assertTrue(panel instanceof ScoreLayerBike);
		// Finishing in the top three unlocks level 2 and saves the total coins.
		assertTrue(label(panel), label(panel).matches("You Finished [123]"));
		assertEquals(2, GlobalBike.g_nAvailableLevelCount);
		assertEquals(coins + game.m_nCoinCount, GlobalBike.g_nCoin);
		assertEquals(GlobalBike.g_nCoin, savedInt(GlobalBike.COIN_KEY));

		game.m_slider.setBarImage(CCSprite.sprite("bar_bg-ipad3.png"));
		CCSprite bar = CCSprite.sprite("bar_red-ipad3.png");
		game.m_slider.setBarImage(bar);
		assertSame(bar, game.m_slider.barImage());
	}

	@Test
	public void theAvalancheEndsARaceThatIsNotStarted() {
		GameLayerBike game = startRace(0);
		// Upgrade slot 3 is at level 2 and there is no tap. The avalanche ends the race between 9
		// and 12 seconds in, and the race pays 20 coins.
		GlobalBike.g_nUpgradedLevel[3] = 2;
		int coins = GlobalBike.g_nCoin;
		frames(9);
		assertNull(panel(game));
		frames(3);
		assertTrue(panel(game) instanceof FailLayerBike);
		assertEquals("Game Over! You Finished 1", label(panel(game)));
		assertEquals(coins + 20, GlobalBike.g_nCoin);
		assertEquals(coins + 20, savedInt(GlobalBike.COIN_KEY));
	}

	@Test
	public void aDeadPickUpOrFinishingFourthEndsTheRace() {
		GameLayerBike game = startRace(0);
		firstTap();
		CGPoint hero = game._hero.getPosition();
		// Coin 0 becomes a dead pick-up placed just ahead of the hero, so it is met within a tenth
		// of a second.
		game.coinMgr._coinArray.get(0).setCoinType(CoinBike.COINTYPE.COIN_DEAD);
		game.coinMgr.setCoinPosition(0, hero.x + 5, hero.y);
		frames(0.1);
		assertTrue(panel(game) instanceof FailLayerBike);
		assertTrue(label(panel(game)).startsWith("You Failed!"));

		// The fail panel's button at 240, 150 restarts the race with a new layer.
		tapAndWait(GlobalBike.iDevPixelX(240), GlobalBike.iDevPixelY(150));
		game = (GameLayerBike) screen();
		firstTap();
		// The hero is placed 20 units past key point 98 and every rival 600 units past it, so the
		// hero finishes fourth.
		CGPoint finish = game._terrain.getHillKeyPoint(98);
		moveTo(game._hero.body, finish.x + 20, finish.y + 60);
		for (int i = 0; i < 3; i++)
			moveTo(game.m_others[i].body, finish.x + 600, finish.y + 60);
		frames(0.05);
		assertEquals("You didn't beat others. You Finished 4th.", label(panel(game)));
	}

	/**
	 * Pixels are divided by PTM_RATIO to give Box2D metres, and the angle is reset to 0.
	 */
	static void moveTo(Body body, float x, float y) {
		body.setTransform(x / GlobalBike.PTM_RATIO, y / GlobalBike.PTM_RATIO, 0);
	}

	@Test
	public void pauseFreezesTheRaceAndItsButtonsWork() {
		GameLayerBike game = startRace(0);
		GlobalBike.g_nUpgradedLevel[3] = 1;
		firstTap();
		frames(1);
		// The pause button sits at the top right.
		float pauseX = GlobalBike.SCREEN_WIDTH - GlobalBike.iDevPixelX(60);
		float pauseY = GlobalBike.SCREEN_HEIGHT - GlobalBike.iDevPixelY(50);
		tap(pauseX, pauseY);
		assertTrue(panel(game) instanceof PauseLayerBike);
		// While paused, the hero's x does not change over a second of frames.
		float x = game._hero.getPosition().x;
		frames(1);
		assertEquals(x, game._hero.getPosition().x, 0);

		// The centre button at y 160 resumes, and the hero moves on.
		tap(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.iDevPixelY(160));
		assertNull(panel(game));
		frames(0.5);
		assertTrue(game._hero.getPosition().x > x);

		// A restart from pause keeps this race's coins in the total.
		int coins = GlobalBike.g_nCoin + game.m_nCoinCount;
		tap(pauseX, pauseY);
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.iDevPixelY(110));
		assertNotSame(game, screen());
		assertTrue(screen() instanceof GameLayerBike);
		assertEquals(coins, GlobalBike.g_nCoin);

		game = (GameLayerBike) screen();
		frames(0.1);
		coins = GlobalBike.g_nCoin + game.m_nCoinCount;
		tap(pauseX, pauseY);
		// The button at y 60 quits to chapter select and saves the coins as well.
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.iDevPixelY(60));
		assertTrue(screen() instanceof ChaptorSelectBike);
		assertEquals(coins, GlobalBike.g_nCoin);
		assertEquals(coins, savedInt(GlobalBike.COIN_KEY));
	}

	@Test
	public void scorePanelLeadsToTheNextLevelTheSameOneOrTheLevelMenu() {
		GameLayerBike game = startRace(0);
		// Score panel buttons: y 160 goes to the next level (g_nCurLevel 0 to 1), y 110 replays
		// the same level, and y 60 goes to the level menu.
		game.procGameClear("You Finished 1");
		assertTrue(panel(game) instanceof ScoreLayerBike);
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.iDevPixelY(160));
		assertEquals(1, GlobalBike.g_nCurLevel);
		assertNotSame(game, screen());

		game = (GameLayerBike) screen();
		game.procGameClear("You Finished 2");
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.iDevPixelY(110));
		assertEquals(1, GlobalBike.g_nCurLevel);
		assertNotSame(game, screen());

		((GameLayerBike) screen()).procGameClear("You Finished 3");
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.iDevPixelY(60));
		assertTrue(screen() instanceof ChaptorSelectBike);
		// Three clears leave three levels open.
		assertEquals(3, GlobalBike.g_nAvailableLevelCount);
	}

	@Test
	public void gameOverPanelLeadsOnAndEveryFourthShowsTheAds() {
		GameLayerBike game = startRace(0);
		// Ads are counted by their log lines; building four game over panels logs one of each.
		int appLovin = ShadowLog.getLogsForTag("AppLovin").size();
		int chartboost = ShadowLog.getLogsForTag("Chartboost").size();
		for (int i = 0; i < 4; i++)
			new FailLayerBike("Game Over!");
		assertEquals(appLovin + 1, ShadowLog.getLogsForTag("AppLovin").size());
		assertEquals(chartboost + 1, ShadowLog.getLogsForTag("Chartboost").size());

		game.procGameOver("Game Over!");
		// On the game over panel, y 150 retries and y 100 goes back to chapter select.
		tapAndWait(GlobalBike.iDevPixelX(240), GlobalBike.iDevPixelY(150));
		assertNotSame(game, screen());
		((GameLayerBike) screen()).procGameOver("Game Over!");
		tapAndWait(GlobalBike.iDevPixelX(240), GlobalBike.iDevPixelY(100));
		assertTrue(screen() instanceof ChaptorSelectBike);
	}
}
