/*
 * Opens the store from the title and works its tabs by tapping, checking coin costs, purchases,
 * saved strings and what each tab shows. Pages change by a leftward swipe, and each tab is chosen
 * by its y on the left column.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Jobs 10 to 14: the store's avatar, upgrades, coins and missiles tabs. */
public class StoreTest extends GameTest {
	/**
	 * Coins are set after the title loads, so the value given here is the one the store sees.
	 */
	StoreLayerBike openStore(int coins) {
		startAtTitle();
		GlobalBike.g_nCoin = coins;
		tapAndWait(menuX(), GlobalBike.iDevPixelY(80));
		return (StoreLayerBike) screen();
	}

	void tab(float y) {
		tap(GlobalBike.iDevPixelX(71), GlobalBike.iDevPixelY(y));
	}

	void nextPage() {
		swipe(700, 300, GlobalBike.iDevPixelY(130));
	}

	static String savedString(String key) {
		return prefs().getString(key, null);
	}

	@Test
	public void aHeroIsBoughtWhenTheCoinsSufficeAndSelectedForTheRace() {
		openStore(1500);
		float x = GlobalBike.iDevPixelX(286), y = GlobalBike.iDevPixelY(72);
		// The second avatar costs 1000, leaving 500 of 1500. Tapping it once bought selects it,
		// saving hero index 1.
		nextPage();
		tap(x, y);
		assertEquals(500, GlobalBike.g_nCoin);
		assertEquals("true,true,false,false,false", savedString(GlobalBike.BOUGHT_CHARACTORS));
		tap(x, y);
		assertEquals(1, savedInt(GlobalBike.CUR_HERO_INDEX));

		// The third avatar costs more than the 500 left, so a dialog shows and nothing changes.
		nextPage();
		tap(x, y);
		assertEquals("Not enough coin.", latestDialogMessage());
		assertEquals(500, GlobalBike.g_nCoin);
		assertFalse(GlobalBike.g_bBoughtCharactors[2]);

		GameLayerBike game = startRace(0);
		Set<Integer> rivals = new HashSet<Integer>();
		for (HeroBike other : game.m_others)
			rivals.add(other.m_nOthersIndex);
		// The rivals are the four heroes other than the selected index 1.
		assertEquals(Set.of(0, 2, 3, 4), rivals);
	}

	@Test
	public void upgradesCostTheNextLevelTimes500UpToSix() {
		StoreLayerBike store = openStore(1000);
		tab(155);
		float x = GlobalBike.iDevPixelX(402);
		// Upgrade rows lie 54 units apart from y 233. A level costs its new level times 500, so
		// going from 0 to 1 costs 500 and the label then shows 1000 for the next.
		tap(x, GlobalBike.iDevPixelY(233) - GlobalBike.iDevPixelY(54));
		assertEquals(1, GlobalBike.g_nUpgradedLevel[1]);
		assertEquals(500, GlobalBike.g_nCoin);
		assertEquals("0,1,0,0", savedString(GlobalBike.UPGRADE_LEVELS));
		frames(0.1);
		assertEquals("1000", store.m_upgradesLayer.m_lblUpgrades[1].getString());

		tap(x, GlobalBike.iDevPixelY(233) - GlobalBike.iDevPixelY(54));
		assertEquals("Not enough coin.", latestDialogMessage());
		assertEquals(1, GlobalBike.g_nUpgradedLevel[1]);
		assertEquals(500, GlobalBike.g_nCoin);

		// From level 5, level 6 costs 3000 (10000 to 7000). At 6 the row takes no more.
		GlobalBike.g_nUpgradedLevel[3] = 5;
		GlobalBike.g_nCoin = 10000;
		tap(x, GlobalBike.iDevPixelY(233) - 3 * GlobalBike.iDevPixelY(54));
		assertEquals(6, GlobalBike.g_nUpgradedLevel[3]);
		assertEquals(7000, GlobalBike.g_nCoin);
		tap(x, GlobalBike.iDevPixelY(233) - 3 * GlobalBike.iDevPixelY(54));
		assertEquals(6, GlobalBike.g_nUpgradedLevel[3]);
		assertEquals(7000, GlobalBike.g_nCoin);
		frames(0.1);
	}

	@Test
	public void coinPacksAddCoinsOnlyWhenPaid() {
		openStore(0);
		tab(89);
		float x = GlobalBike.iDevPixelX(286), y = GlobalBike.iDevPixelY(62);
		// An unpaid purchase adds no coins; the paid pack on the second page adds 8000.
		tap(x, y);
		assertEquals(0, GlobalBike.g_nCoin);

		BillingClient.setTestPurchasesPaid(true);
		try {
			nextPage();
			tap(x, y);
		} finally {
			// The paid switch is reset even on failure, so later tests see unpaid purchases.
			BillingClient.setTestPurchasesPaid(false);
		}
		assertEquals(8000, GlobalBike.g_nCoin);
		assertEquals(8000, savedInt(GlobalBike.COIN_KEY));
	}

	@Test
	public void missilesAreBoughtForCoins() {
		openStore(10000);
		tab(25);
		float left = GlobalBike.iDevPixelX(222), right = left + GlobalBike.iDevPixelX(145);
		float top = GlobalBike.iDevPixelY(165), bottom = top - GlobalBike.iDevPixelY(110);
		// The top right pack costs 8000 for 5 missiles, and the top left costs 2000 for 1. At 0
		// coins, the bottom right pack is refused.
		tap(right, top);
		assertEquals(2000, GlobalBike.g_nCoin);
		assertEquals(5, GlobalBike.g_nMissileCount);
		tap(left, top);
		assertEquals(0, GlobalBike.g_nCoin);
		assertEquals(6, savedInt(GlobalBike.MISSILE_COUNT));
		tap(right, bottom);
		assertEquals("Not enough coin.", latestDialogMessage());
		assertEquals(6, GlobalBike.g_nMissileCount);
	}

	@Test
	public void tabsShowOneLayerThatAloneTakesTapsAndCloseReturns() {
		StoreLayerBike store = openStore(5000);
		assertTrue(store.m_avatarLayer.getVisible());
		assertFalse(store.m_upgradesLayer.getVisible() || store.m_coinsLayer.getVisible() || store.m_missileLayer.getVisible());
		nextPage();
		tab(155);
		assertTrue(store.m_upgradesLayer.getVisible());
		assertFalse(store.m_avatarLayer.getVisible());
		// The hidden avatar layer ignores this tap: no coins are spent and no dialog shows.
		tap(GlobalBike.iDevPixelX(286), GlobalBike.iDevPixelY(72));
		assertEquals(5000, GlobalBike.g_nCoin);
		assertNull(latestDialogMessage());

		tab(25);
		assertTrue(store.m_missileLayer.getVisible());
		assertFalse(store.m_upgradesLayer.getVisible());
		tab(217);
		assertTrue(store.m_avatarLayer.getVisible());
		assertFalse(store.m_missileLayer.getVisible());
		// The avatar page turned earlier is kept across tabs, so this tap buys the second avatar
		// for 1000.
		tap(GlobalBike.iDevPixelX(286), GlobalBike.iDevPixelY(72));
		assertEquals(4000, GlobalBike.g_nCoin);

		// The close button at the top right returns to the title.
		tapAndWait(GlobalBike.SCREEN_WIDTH - GlobalBike.iDevPixelX(40), GlobalBike.SCREEN_HEIGHT - GlobalBike.iDevPixelY(40));
		assertTrue(screen() instanceof TitleLayerBike);
	}
}
