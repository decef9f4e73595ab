/*
 * First scene: its constructor derives the screen size, the scale factors and the convert factors
 * from the window size and stores them in GlobalBike. It then shows the logo with title music for
 * three seconds before fading to the title scene.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;

public class LogoBike extends ScaleLayerBike {
	public LogoBike() {
		super();
		GlobalBike.SCREEN_WIDTH = CCDirector.sharedDirector().winSize().width;
		GlobalBike.SCREEN_HEIGHT = CCDirector.sharedDirector().winSize().height;
		// Each scale is the real size divided by the base size, and the convert factors multiply
		// that scale by the IPHONE constants.
		GlobalBike.scaleY = GlobalBike.SCREEN_HEIGHT / GlobalBike.BASE_HEIGHT;
		GlobalBike.scaleX = GlobalBike.SCREEN_WIDTH / GlobalBike.BASE_WIDTH;

		GlobalBike.convertX = GlobalBike.scaleX * GlobalBike.IPHONE_X;
		GlobalBike.convertY = GlobalBike.scaleY * GlobalBike.IPHONE_Y;
	}

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		LogoBike layer = new LogoBike();
		scene.addChild(layer);
		return scene;
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		GlobalBike.playBackground(GlobalBike._BGM_ID.B_TITLE);
		CCSprite sprite = CCSprite.sprite("logo-ipad3.jpg");
		sprite.setPosition(GlobalBike.SCREEN_WIDTH / 2,
				GlobalBike.SCREEN_HEIGHT / 2);
		addChild(sprite);
		schedule("logoTimer", 3.0f);
	}
	
	public void logoTimer(float dt) {
		// Unscheduling makes the timer fire once, so the scene change happens only one time.
		unschedule("logoTimer");
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.5f, TitleLayerBike.scene()));
	}
	
	@Override
	public void onExit() {
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
	
}
