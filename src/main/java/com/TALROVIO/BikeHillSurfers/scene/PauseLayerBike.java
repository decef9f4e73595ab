/*
 * Pause overlay: on entering, it adds a background and a three-button menu whose items call
 * onResume, onTryAgain and onLevel by name. Resume only removes the overlay. The other two first
 * add the round's coin count from the shared game layer to the global total and save settings,
 * then fade to a fresh game scene or to the chapter select scene.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class PauseLayerBike extends ScaleLayerBike {
	@Override
	public void onEnter()
	{
		super.onEnter();

		// Create a background sprite
		CCSprite sprBg	= CCSprite.sprite("pause_bg-ipad3.png");
		this.addChild(sprBg);
		// The sprite was already scaled by ScaleLayerBike.addChild because it is a plain CCSprite,
		// so only centring is left here.
		sprBg.setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.SCREEN_HEIGHT/2);
		// menu items
		CCMenuItem[] btn	= new CCMenuItem[3];
		// The selector string must match a public method with an Object parameter on this class; a
		// renamed handler would break the button.
		btn[0]	= CCMenuItemImage.item("btnRestart-ipad3.png", "btnRestart-ipad3.png"
							, this, "onTryAgain");
		// Menu items are not plain CCSprites, so ScaleLayerBike leaves them unscaled and each is
		// scaled by hand; resume sits on top at 160, restart at 110, level menu at 60.
		btn[0].setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.iDevPixelY(110));
		btn[0].setScaleX(GlobalBike.scaleX);
		btn[0].setScaleY(GlobalBike.scaleY);
		btn[1]	= CCMenuItemImage.item("btnLevelMenu-ipad3.png", "btnLevelMenu-ipad3.png"
							, this, "onLevel");
		btn[1].setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.iDevPixelY(60));
		btn[1].setScaleX(GlobalBike.scaleX);
		btn[1].setScaleY(GlobalBike.scaleY);
		btn[2]	= CCMenuItemImage.item("btnResume-ipad3.png", "btnResume-ipad3.png"
							, this, "onResume");
		btn[2].setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.iDevPixelY(160));
		btn[2].setScaleX(GlobalBike.scaleX);
		btn[2].setScaleY(GlobalBike.scaleY);
		CCMenu	menu	= CCMenu.menu(btn[0], btn[1], btn[2]);
		// position
		menu.setPosition(CGPoint.zero());
		// add menu to layer
		this.addChild(menu);
	}
	/***************************************************************************
	 * resume
	 **************************************************************************/
	public void onResume(Object sender)
	{
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		// remove pause layer
		this.removeFromParentAndCleanup(true);
	}
	/***************************************************************************
	 * try again
	 **************************************************************************/
	public void onTryAgain(Object sender)
	{
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		// add get coin this round
        GlobalBike.g_nCoin	+= GameLayerBike.sharedInstance().m_nCoinCount;
        // Saving after the coin addition keeps the round's coins even though the game scene is
        // replaced next.
        GlobalBike.saveSettings();

		// A new GameLayerBike scene restarts the current level from scratch.
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.5f, GameLayerBike.scene()));
	}
	/***************************************************************************
	 * level
	 **************************************************************************/
	public void onLevel(Object sender)
	{
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		// add get coin this round
        GlobalBike.g_nCoin	+= GameLayerBike.sharedInstance().m_nCoinCount;
        GlobalBike.saveSettings();

		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.5f, ChaptorSelectBike.scene()));
	}
}
