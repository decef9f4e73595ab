/*
 * Drives the title, options, chapter and level screens with taps and swipes at their button
 * positions. Each check then looks at which layer runs, at the GlobalBike flags and at the saved
 * settings. lockedItems and items walk the node tree and count disabled menu items, which is how
 * the tests measure locked chapters and levels.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.TALROVIO.BikeHillSurfers.R;

import java.util.HashSet;
import java.util.Set;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;

/** Jobs 2 to 5: the title, the options, chapter select and level select. */
public class MenuTest extends GameTest {

	@Test
	public void titleButtonsOpenTheirScreens() {
		startAtTitle();
		// The title buttons share one x and sit 50 design units apart: 180 opens chapter select,
		// 130 the options and 80 the store.
		tapAndWait(menuX(), GlobalBike.iDevPixelY(180));
		assertTrue(screen() instanceof ChaptorSelectBike);

		// Each startAtTitle relaunches the activity, because start stops the previous one first.
		startAtTitle();
		tapAndWait(menuX(), GlobalBike.iDevPixelY(130));
		assertTrue(screen() instanceof Bike);

		startAtTitle();
		tapAndWait(menuX(), GlobalBike.iDevPixelY(80));
		assertTrue(screen() instanceof StoreLayerBike);
	}

	@Test
	public void optionTogglesSwitchSoundAndAreSaved() throws Exception {
		startAtTitle();
		tapAndWait(menuX(), GlobalBike.iDevPixelY(130));
		// The options toggles share x 312: y 195 switches the music and y 156 the effects.
		tap(GlobalBike.iDevPixelX(312), GlobalBike.iDevPixelY(195));
		assertFalse(GlobalBike.g_bBgm);
		tap(GlobalBike.iDevPixelX(312), GlobalBike.iDevPixelY(156));
		assertFalse(GlobalBike.g_bEffect);
		// Reloading from preferences shows that each tap saved its setting as well as changing the
		// flag.
		GlobalBike.loadSettings();
		assertFalse(GlobalBike.g_bBgm);
		assertFalse(GlobalBike.g_bEffect);

		// The played list is cleared so the next check sees only the back tap, whose click stays
		// silent while effects are off.
		sounds().clearPlayed();
		tapAndWait(GlobalBike.iDevPixelX(60), GlobalBike.SCREEN_HEIGHT - GlobalBike.iDevPixelY(50));
		assertTrue(screen() instanceof TitleLayerBike);
		assertFalse(sounds().wasResourcePlayed(R.raw.button_click));

		// The title buttons are given time to settle before they are tapped.
		frames(1.5);
		tapAndWait(menuX(), GlobalBike.iDevPixelY(130));
		tap(GlobalBike.iDevPixelX(312), GlobalBike.iDevPixelY(195));
		assertTrue(GlobalBike.g_bBgm);
		assertTrue(sounds().wasResourcePlayed(R.raw.bgm));
	}

	@Test
	public void chaptersTurnBySwipeAndOpenTheirLevels() {
		// The count is set on both sides of the launch, so it holds whatever the launch loads.
		GlobalBike.g_nAvailableLevelCount = 25;
		startAtTitle();
		GlobalBike.g_nAvailableLevelCount = 25;
		tapAndWait(menuX(), GlobalBike.iDevPixelY(180));
		ChaptorSelectBike chapters = (ChaptorSelectBike) screen();
		// With 25 levels open, play reaches the second chapter, and two chapter items stay locked.
		assertEquals(2, lockedItems(chapters));

		float y = GlobalBike.iDevPixelY(20);
		// After these two leftward swipes along the bottom, the centre item is the chapter at
		// index 1.
		swipe(700, 500, y);
		swipe(700, 300, y);
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.SCREEN_HEIGHT / 2);
		assertEquals(1, ((LevelSelectLayerBike) screen()).m_nSelectedChaptorIndex);

		tapAndWait(GlobalBike.iDevPixelX(50), GlobalBike.SCREEN_HEIGHT - GlobalBike.iDevPixelY(30));
		// The centre chapter reached by these swipes is locked, so tapping it leaves the chapter
		// screen running.
		swipe(700, 300, y);
		swipe(700, 300, y);
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.SCREEN_HEIGHT / 2);
		assertTrue(screen() instanceof ChaptorSelectBike);

		// Raw pixels place this tap on the chapter screen's back button at the top left.
		tapAndWait(70, GlobalBike.SCREEN_HEIGHT - 50);
		assertTrue(screen() instanceof TitleLayerBike);
	}

	@Test
	public void levelsAreNumberedWhenUnlockedAndStartTheRace() {
		startAtTitle();
		// The count is set after the launch, so the launch's loaded value cannot replace it.
		GlobalBike.g_nAvailableLevelCount = 3;
		tapAndWait(menuX(), GlobalBike.iDevPixelY(180));
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.SCREEN_HEIGHT / 2);
		LevelSelectLayerBike levels = (LevelSelectLayerBike) screen();
		Set<String> numbers = new HashSet<String>();
		// Every label in the level screen is a level number on the five-column grid. For example,
		// label "3" is level index 2, so it sits at levelX(2), levelY(0).
		for (CCNode child : levels.getChildren())
			if (child instanceof CCLabel) {
				int level = Integer.parseInt(((CCLabel) child).getString()) - 1;
				assertEquals(levelX(level % 5), child.getPosition().x, 0.5);
				assertEquals(levelY(level / 5), child.getPosition().y, 0.5);
				numbers.add(((CCLabel) child).getString());
			}
		assertEquals(Set.of("1", "2", "3"), numbers);
		// A chapter shows 20 level items, so with 3 open, 17 are locked.
		assertEquals(17, lockedItems(levels));

		// Column 3 is the fourth level, which is locked, so nothing happens. Column 1 starts the
		// race with g_nCurLevel set to 1.
		tapAndWait(levelX(3), levelY(0));
		assertTrue(screen() instanceof LevelSelectLayerBike);
		tapAndWait(levelX(1), levelY(0));
		assertTrue(screen() instanceof GameLayerBike);
		assertEquals(1, GlobalBike.g_nCurLevel);

		GlobalBike.g_nCurLevel = 0;
		startAtTitle();
		tapAndWait(menuX(), GlobalBike.iDevPixelY(180));
		tapAndWait(GlobalBike.SCREEN_WIDTH / 2, GlobalBike.SCREEN_HEIGHT / 2);
		tapAndWait(GlobalBike.iDevPixelX(50), GlobalBike.SCREEN_HEIGHT - GlobalBike.iDevPixelY(30));
		assertTrue(screen() instanceof ChaptorSelectBike);
	}

	/** How many menu items below node are disabled. */
	static int lockedItems(CCNode node) {
		int locked = 0;
		for (CCNode item : items(node))
			if (!((CCMenuItem) item).isEnabled())
				locked++;
		return locked;
	}

	/** Every menu item below node. */
	static Set<CCNode> items(CCNode node) {
		Set<CCNode> items = new HashSet<CCNode>();
		// The walk descends into every non-menu child but takes only the direct children of a
		// menu; the set merges repeats.
		for (CCNode child : node.getChildren()) {
			if (child instanceof CCMenu)
				items.addAll(child.getChildren());
			else
				items.addAll(items(child));
		}
		return items;
	}
}
