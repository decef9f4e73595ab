/*
 * Game-over screen built around a given title text. It plays the game-over sound and shows a
 * background, a yellow title label and two buttons: one restarts the game scene and one returns to
 * chapter selection. It also counts game overs across instances and shows interstitial ads from
 * two networks when the count reaches four.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class FailLayerBike extends ScaleLayerBike {
	/**
	 * The count is static, so it survives across game-over screens. It goes back to 0 right after
	 * the ads are shown.
	 */
	private static int g_GameOverCount = 0;
	
	public FailLayerBike(String strTitle) {
		
		 // show an interstitial on every fourth game over
		 g_GameOverCount++;
		 if(g_GameOverCount == 4) 
		 {
			 AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
			 Chartboost.sharedChartboost().showInterstitial();

			 g_GameOverCount = 0;
		 }
			
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_GAMEOVER);

		CCSprite sprBg = CCSprite.sprite("gameover_bg-ipad3.png");
		addChild(sprBg);
		sprBg.setPosition(GlobalBike.SCREEN_WIDTH / 2.0F, GlobalBike.SCREEN_HEIGHT / 2.0F);
		
		CCMenuItem[] btn = new CCMenuItem[2];
		btn[0] = CCMenuItemImage.item("btnTryAgain-ipad3.png", "btnTryAgain-ipad3.png", this, "onTryAgain");
		// Try Again sits 50 device pixels above the Level Menu button, at the same x.
		btn[0].setPosition(GlobalBike.iDevPixelX(240), GlobalBike.iDevPixelY(150));
		btn[0].setScaleX(GlobalBike.scaleX);
		btn[0].setScaleY(GlobalBike.scaleY);
		
		btn[1] = CCMenuItemImage.item("btnLevelMenu-ipad3.png", "btnLevelMenu-ipad3.png", this, "onLevel");
		btn[1].setPosition(GlobalBike.iDevPixelX(240), GlobalBike.iDevPixelY(100));
		btn[1].setScaleX(GlobalBike.scaleX);
		btn[1].setScaleY(GlobalBike.scaleY);
		
		CCMenu menu = CCMenu.menu(btn[0], btn[1]);
		menu.setPosition(CGPoint.zero());
		addChild(menu);

		CCLabel lbl = CCLabel.makeLabel(strTitle, "BOD_B.ttf", GlobalBike.iDevPixelX(20));
		addChild(lbl);
		lbl.setColor(ccColor3B.ccYELLOW);
		// Places the title 42 device pixels above the screen centre.
		lbl.setPosition(GlobalBike.SCREEN_WIDTH / 2.0F, GlobalBike.SCREEN_HEIGHT / 2.0F + GlobalBike.iDevPixelY(42));
	}

	public void onTryAgain(Object sender) {
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.50f, GameLayerBike.scene()));
	}

	public void onLevel(Object sender) {
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.50f, ChaptorSelectBike.scene()));
	}
}
