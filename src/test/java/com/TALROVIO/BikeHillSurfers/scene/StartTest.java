/*
 * Launches the activity and follows the logo to the title, checking that saved settings load and
 * ads start. It also checks that pause saves and freezes frames, resume continues, and destroy
 * ends the scene and sound.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.TALROVIO.BikeHillSurfers.BikeHillRace;
import com.TALROVIO.BikeHillSurfers.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTest {
	@Test
	public void startsWithSettingsAdsAndLogoThenTitle() throws Exception {
		// Settings are seeded before launch, so the start must read them.
		prefs().edit().putInt(GlobalBike.COIN_KEY, 1234).putInt(GlobalBike.MISSILE_COUNT, 7)
				.putString(GlobalBike.BOUGHT_CHARACTORS, "true,false,true,false,false").commit();

		BikeHillRace activity = start();
		assertEquals(1234, GlobalBike.g_nCoin);
		assertEquals(7, GlobalBike.g_nMissileCount);
		assertTrue(GlobalBike.g_bBoughtCharactors[2]);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof CCGLSurfaceView);
		assertTrue(ShadowLog.getLogsForTag("Chartboost").size() >= 2);
		assertTrue(screen() instanceof LogoBike);
		assertTrue(sounds().wasResourcePlayed(R.raw.bgm));

		// The logo lasts between 2.5 and 4 seconds before the title.
		frames(2.5);
		assertTrue(screen() instanceof LogoBike);
		frames(1.5);
		assertTrue(screen() instanceof TitleLayerBike);
	}

	@Test
	public void pauseSavesAndStopsTheFramesResumeGoesOnDestroyEnds() throws Exception {
		start();
		GlobalBike.g_nCoin = 4321;
		controller.pause();
		assertEquals(4321, savedInt(GlobalBike.COIN_KEY));
		// While paused, time passes but the logo stays, so frames stop.
		frames(5);
		assertTrue(screen() instanceof LogoBike);

		controller.resume();
		frames(4);
		assertTrue(screen() instanceof TitleLayerBike);

		controller.pause().stop().destroy();
		controller = null;
		// Destroy leaves no running scene and releases the sound pool.
		assertNull(CCDirector.sharedDirector().getRunningScene());
		assertNull(soundPool());
	}
}
