/*
 * Level-result overlay built entirely in the constructor: a background, a three-button menu, and a
 * yellow title label showing the given text, with a click sound when it is created. Next level
 * increments the global current level and then fades to a new game scene. Try again fades to a new
 * game scene at the same level, and level menu fades to chapter select. None of these handlers add
 * coins to the global total.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class ScoreLayerBike extends ScaleLayerBike {
	public ScoreLayerBike(String strTitle)
	{
		CCSprite	sprBg;

		// Create a background sprite
		sprBg	= CCSprite.sprite("clear_bg-ipad3.png");
		// This background is scaled inside ScaleLayerBike.addChild; the menu items below are not.
		this.addChild(sprBg);
		sprBg.setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.SCREEN_HEIGHT/2);
		// menu items
		CCMenuItem[] btn	= new CCMenuItem[3];
		// The selector names are resolved on this object, so they must match the public handler
		// methods below.
		btn[0]	= CCMenuItemImage.item("btnNextLevel-ipad3.png", "btnNextLevel-ipad3.png"
							, this, "onNextLevel");
		btn[0].setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.iDevPixelY(160));
		btn[1]	= CCMenuItemImage.item("btnTryAgain-ipad3.png", "btnTryAgain-ipad3.png"
							, this, "onTryAgain");
		btn[1].setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.iDevPixelY(110));
		btn[2]	= CCMenuItemImage.item("btnLevelMenu-ipad3.png", "btnLevelMenu-ipad3.png"
							, this, "onLevel");
		btn[2].setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.iDevPixelY(60));

		// All three items are scaled here because ScaleLayerBike scales only objects whose class
		// is exactly CCSprite.
		for (int i = 0; i < 3; i++)
		{
			btn[i].setScaleX(GlobalBike.scaleX);
			btn[i].setScaleY(GlobalBike.scaleY);
		}
		CCMenu	menu	= CCMenu.menu(btn[0], btn[1], btn[2]);
		// position
		menu.setPosition(CGPoint.zero());
		// add menu to layer
		this.addChild(menu);

		// label: title
		CCLabel	lbl	= CCLabel.makeLabel(strTitle
						, "BOD_B.ttf", GlobalBike.iDevPixelX(20));
		// The label is not an exact CCSprite, so it is not rescaled; its size comes from the font
		// size iDevPixelX(20) instead.
		this.addChild(lbl);
		lbl.setColor(ccColor3B.ccYELLOW);
		// The title sits 42 device units above the screen centre, above the highest button at 160.
		lbl.setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.SCREEN_HEIGHT/2
							+ GlobalBike.iDevPixelY(42));
		// play effect
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
	}
	/***************************************************************************
	 * next level
	 **************************************************************************/
	public void onNextLevel(Object sender)
	{
		// pickup next level
		GlobalBike.g_nCurLevel++;
		// The level has already been advanced, so the new game scene builds the next level.
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(
					CCFadeTransition.transition(0.5f, GameLayerBike.scene()));
	}
	/***************************************************************************
	 * try again
	 **************************************************************************/
	public void onTryAgain(Object sender)
	{
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		// The level is left unchanged, so the new scene replays the same level.
		CCDirector.sharedDirector().replaceScene(
					CCFadeTransition.transition(0.5f, GameLayerBike.scene()));
	}
	/***************************************************************************
	 * level
	 **************************************************************************/
	public void onLevel(Object sender)
	{
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		// The current level is kept, so the chapter screen opens from the existing progress.
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.5f, ChaptorSelectBike.scene()));
	}
}
