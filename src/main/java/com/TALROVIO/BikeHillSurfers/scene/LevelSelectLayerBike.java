/*
 * Shows a chapter's 20 levels as a 5-by-4 grid of buttons, with levels that are not yet available
 * locked. Picking a level stores its global index in GlobalBike.g_nCurLevel and fades to the game
 * scene, while the back button returns to chapter select.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class LevelSelectLayerBike extends ScaleLayerBike {
	
	int m_nSelectedChaptorIndex;
	
	public LevelSelectLayerBike(int nIndex) {
		m_nSelectedChaptorIndex = nIndex;
		initImage();
		initMenu();
	}
	
	public static CCScene scene(int nIndex) {
		CCScene scene = CCScene.node();
		LevelSelectLayerBike layer = new LevelSelectLayerBike(nIndex);
		scene.addChild(layer);
		return scene;
	}
	
	private void initImage() {
		CCSprite s = CCSprite.sprite("levelselect_bg-ipad3.jpg");
		s.setPosition(CGPoint.ccp(GlobalBike.SCREEN_WIDTH/2, GlobalBike.SCREEN_HEIGHT/2));
		addChild(s);
	}
	
	void initMenu() {
		CCMenuItem btnBack = CCMenuItemImage.item("btnChaptorBack-ipad3.png", "btnChaptorBack-ipad3.png", this, "onBack");
		btnBack.setPosition(CGPoint.make(GlobalBike.iDevPixelX(50), GlobalBike.SCREEN_HEIGHT - GlobalBike.iDevPixelY(30)));
		btnBack.setScaleX(GlobalBike.scaleX);
		btnBack.setScaleY(GlobalBike.scaleY);
		CCMenu menu = CCMenu.menu(btnBack);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
		
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 4; j++) {
				CCMenuItemImage img = CCMenuItemImage.item("level_mark-ipad3.png", "level_mark-ipad3.png", "level_mark_lock-ipad3.png", this, "onLevelSelect");
				// Tags number the buttons row by row: column i (0 to 4) plus 5 times row j (0 to
				// 3), so i 2, j 1 gives tag 7 and the label "8".
				img.setTag(j*5 + i);
				img.setPosition(CGPoint.ccp(GlobalBike.iDevPixelX(79) + i * GlobalBike.iDevPixelY(87), GlobalBike.iDevPixelY(240) - j * GlobalBike.iDevPixelY(65)));
				img.setScaleX(GlobalBike.scaleX);
				img.setScaleY(GlobalBike.scaleY);
				CCMenu menu1 = CCMenu.menu(img);
				menu1.setPosition(CGPoint.zero());
				addChild(menu1);
				// A level is locked when its global index, the chapter offset plus the tag, is at
				// least g_nAvailableLevelCount; only unlocked levels get a number label.
				if (GlobalBike.g_nAvailableLevelCount <= (j*5+i + m_nSelectedChaptorIndex * GlobalBike.LEVEL_COUNT_PER_CHAPTOR))
					img.setIsEnabled(false);
				else {
					CCLabel lb = CCLabel.makeLabel(String.format("%d", j*5+i+1), "BOD_B.ttf", GlobalBike.iDevPixelX(20));
					lb.setColor(ccColor3B.ccBLACK);
					lb.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
					// The label's z-order of 100 draws it above the button menus.
					addChild(lb, 100);
					lb.setPosition(GlobalBike.iDevPixelX(79) + i * GlobalBike.iDevPixelY(87), GlobalBike.iDevPixelY(240) - j * GlobalBike.iDevPixelY(65));
				}
			}
		}
	}
	
	public void onBack(Object sender) {
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.5f, ChaptorSelectBike.scene()));
	}
	
	public void onLevelSelect(Object sender) {
		CCMenuItemImage item = (CCMenuItemImage)sender;
		int nIndex = item.getTag();
		
		// Uses the same global index formula as the lock test in initMenu.
		GlobalBike.g_nCurLevel = m_nSelectedChaptorIndex * GlobalBike.LEVEL_COUNT_PER_CHAPTOR + nIndex;
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.5f, GameLayerBike.scene()));
	}
	
	@Override
	public void onExit() {
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
	
}
