/*
 * Shows the title screen: scene() wraps a new layer in a scene, and onEnter adds a centred
 * background and a three-button menu. The buttons slide in one after another from past the right
 * edge, then wobble around their resting x. Each button plays a click effect and fades over half a
 * second into the chapter, Bike or store scene. onExit drops all children before asking the shared
 * texture cache to free unused textures, so the title images can be released.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class TitleLayerBike extends ScaleLayerBike{

	/**
	 * Returns a new scene holding one fresh layer; the visible content is built later, in onEnter.
	 */
	public static CCScene scene(){
		CCScene scene = CCScene.node();
		
		TitleLayerBike layer = new TitleLayerBike();
    	scene.addChild(layer);
		
		return scene;
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		initBG();
		initMenu();		
	}

	void initBG(){
		CCSprite s = CCSprite.sprite("mainmenu_bg-ipad3.jpg");
		s.setPosition(CGPoint.ccp(GlobalBike.SCREEN_WIDTH/2.0f, GlobalBike.SCREEN_HEIGHT/2.0f));
		addChild(s);
	}
	
	/**
	 * The menu sits at the origin, so each button's position is in layer coordinates. The buttons
	 * are stacked downward from fTopY, each row 50 units lower in iDevPixelY terms.
	 */
	void initMenu(){
		CCMenuItem btn[] = new CCMenuItem[3];
		btn[0] = CCMenuItemImage.item("btnPlay-ipad3.png", "btnPlay-ipad3.png", this, "onPlay");
		btn[0].setScaleX(GlobalBike.scaleX);
		btn[0].setScaleY(GlobalBike.scaleY);
		btn[1] = CCMenuItemImage.item("btnOptions-ipad3.png", "btnOptions-ipad3.png", this, "onOption");
		btn[1].setScaleX(GlobalBike.scaleX);
		btn[1].setScaleY(GlobalBike.scaleY);
		btn[2] = CCMenuItemImage.item("btnStore-ipad3.png", "btnStore-ipad3.png", this, "onStore");
		btn[2].setScaleX(GlobalBike.scaleX);
		btn[2].setScaleY(GlobalBike.scaleY);
		
		CCMenu menu = CCMenu.menu(btn[0], btn[1], btn[2]);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
		
		float fMenuX = GlobalBike.SCREEN_WIDTH/2.0f + GlobalBike.iDevPixelX(140);
		float fTopY = GlobalBike.iDevPixelY(180); 
		int i=1;
		// i runs from 1 to 3 alongside nIndex, which gives start delays of 0.2, 0.4 and 0.6
		// seconds, so the buttons arrive in turn.
		for( int nIndex = 0; nIndex < 3; nIndex++ ) { 
			// initial position
			btn[nIndex].setPosition(
					CGPoint.ccp(GlobalBike.SCREEN_WIDTH + GlobalBike.iDevPixelX(100), fTopY));
			
			// slide in from the right
			CCMoveTo moveAction = 
					CCMoveTo.action(0.5f, CGPoint.ccp(fMenuX, fTopY) );
			
			// The wobble targets read y from the button just after it was placed at fTopY, so they
			// keep its row. The x offsets shrink from 20 to 10 to 5 units while step times shrink
			// from 0.05 to 0.01 seconds, adding up to 0.34 seconds over twelve steps.
			CCMoveTo a1 = CCMoveTo.action(0.05f, 
	        		CGPoint.ccp( fMenuX - GlobalBike.iDevPixelX(20),btn[nIndex].getPosition().y) );
	        CCMoveTo a2 = CCMoveTo.action(0.05f, 
	        		CGPoint.ccp( GlobalBike.iDevPixelX(20) + fMenuX, btn[nIndex].getPosition().y) );
	        CCMoveTo a3 = CCMoveTo.action(0.025f, 
	        		CGPoint.ccp( fMenuX - GlobalBike.iDevPixelX(10),btn[nIndex].getPosition().y) );
	        CCMoveTo a4 = CCMoveTo.action(0.025f, 
	        		CGPoint.ccp( GlobalBike.iDevPixelX(10) + fMenuX, btn[nIndex].getPosition().y) );
	        CCMoveTo a5 = CCMoveTo.action(0.01f, 
	        		CGPoint.ccp( fMenuX - GlobalBike.iDevPixelX(5),btn[nIndex].getPosition().y) );
	        CCMoveTo a6 = CCMoveTo.action(0.01f, 
	        		CGPoint.ccp( GlobalBike.iDevPixelX(5) + fMenuX, btn[nIndex].getPosition().y) );
	        
			
			// The spawn runs the 0.5 second slide alongside a 0.5 second delay, so it lasts
			// exactly as long as the slide.
			CCSpawn action = CCSpawn.actions(moveAction,                                          
							CCSequence.actions(CCDelayTime.action(0.5f)) );
			
			// staggered start, then a shrinking wobble
			btn[nIndex].runAction( CCSequence.actions( CCDelayTime.action(0.2f * i), action, 
					a1, a2, a2.copy(), a1.copy(), a3, a4, a4.copy(), a3.copy(), a5, a6, a6.copy(), a5.copy() ) );
			
			//set next position
			fTopY -= GlobalBike.iDevPixelY(50);
			i++;
		}
	}
	
	public void onPlay(Object sender) {
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f,ChaptorSelectBike.scene()));
	}

	public void onOption(Object sender) {
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);  
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f,Bike.scene()));
		
	}

	public void onStore(Object sender) {
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f,StoreLayerBike.scene()));
	}
	
	@Override
	public void onExit() {	
		// Children are removed first so their textures are no longer in use when
		// removeUnusedTextures runs.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();		
	}

}
