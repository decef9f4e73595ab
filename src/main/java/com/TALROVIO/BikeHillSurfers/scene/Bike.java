/*
 * Settings screen: scene() wraps a Bike layer in a CCScene, and onEnter adds the backdrop sprites
 * and then a menu. The menu has a music toggle, an effects toggle and a back button. Each toggle
 * starts at the index set by its GlobalBike flag (1 for on, 0 for off). The handlers write the new
 * state back to GlobalBike and save it. Back plays a click and fades to the title scene. onExit
 * clears the children and unused textures.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class Bike extends ScaleLayerBike {
	
	static public CCScene scene()
	{
		//创建场景
		CCScene scene = CCScene.node();	
		//创建场景中的图层
		Bike layer = new Bike();
		//把图层添加到场景中
		scene.addChild(layer);
					
		return scene;
	}	
	
	//加入层时执行
	public void onEnter(){
		super.onEnter();
		
		//设置背景
		initBG();
		
		//初始化菜单
		initMenu();
	}
	
	//初始化背景
	void initBG(){
		CCSprite back;
		back = CCSprite.sprite("option_back-ipad3.png");//加载图片
		back.setPosition(CGPoint.ccp(GlobalBike.SCREEN_WIDTH/2, GlobalBike.SCREEN_HEIGHT/2));//设置图片摆放位置
		// The backdrop is added before option_bg at the same z-order, so option_bg is drawn over
		// it.
		addChild(back);	//加载图片
		
		CCSprite bg;
		bg = CCSprite.sprite("option_bg-ipad3.png");
		bg.setPosition(CGPoint.ccp(GlobalBike.SCREEN_WIDTH/2, GlobalBike.SCREEN_HEIGHT/2));
		addChild(bg);
	}
	
	//初始化菜单
	void initMenu(){
		CCMenuItemToggle itemBGM;
		CCMenuItemToggle itemEffect;
		CCMenuItem btnBack;
		
		// Index 0 is the off image and index 1 the on image, which is why setSelectedIndex maps
		// true to 1.
		itemBGM = CCMenuItemToggle.item(this, "onMenuBGM", 
				CCMenuItemImage.item("btnOff-ipad3.png","btnOff-ipad3.png"), 
				CCMenuItemImage.item("btnOn-ipad3.png","btnOn-ipad3.png"));
		itemBGM.setPosition(GlobalBike.iDevPixelX(312),GlobalBike.iDevPixelY(195));
		itemBGM.setSelectedIndex(GlobalBike.g_bBgm?1:0);
		itemBGM.setScaleX(GlobalBike.scaleX); 
		itemBGM.setScaleY(GlobalBike.scaleY);
				
		itemEffect = CCMenuItemToggle.item(this, "onMenuEffect", 
				CCMenuItemImage.item("btnOff-ipad3.png","btnOff-ipad3.png"), 
				CCMenuItemImage.item("btnOn-ipad3.png","btnOn-ipad3.png"));
		itemEffect.setScaleX(GlobalBike.scaleX); 
		itemEffect.setScaleY(GlobalBike.scaleY);
		itemEffect.setPosition(CGPoint.make(GlobalBike.iDevPixelX(312),GlobalBike.iDevPixelY(156)));
		itemEffect.setSelectedIndex(GlobalBike.g_bEffect?1:0);
		
		btnBack = CCMenuItemImage.item ("btnBack-ipad3.png","btnBack-ipad3.png",this, "onBack" );
		btnBack.setScaleX(GlobalBike.scaleX); 
		btnBack.setScaleY(GlobalBike.scaleY);
		btnBack.setPosition(CGPoint.make(GlobalBike.iDevPixelX(60),GlobalBike.SCREEN_HEIGHT-GlobalBike.iDevPixelY(50)));
		
		
		CCMenu menu = CCMenu.menu(itemBGM, itemEffect,btnBack);
		menu.setPosition( CGPoint.zero() );
		addChild(menu);
	}
	public void onBack(Object sender){
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f,TitleLayerBike.scene()));
	}
	
	public void onMenuBGM(Object sender) 
	{
		CCMenuItemToggle item = (CCMenuItemToggle)sender;
		// selectedIndex has already flipped when the callback runs, so it gives the new state.
		if(item.selectedIndex() == 1)
		{
			// Turning music on sets the SoundEngine sound volume to 1 and starts the title track;
			// turning it off only sets the volume to 0 and clears the flag.
			SoundEngine.sharedEngine().setSoundVolume(1.0f);
			GlobalBike.g_bBgm = true;
			GlobalBike.playBackground(GlobalBike._BGM_ID.B_TITLE);
		}
		else
		{
			SoundEngine.sharedEngine().setSoundVolume(0.0f);	
			GlobalBike.g_bBgm = false;
		}
		GlobalBike.saveSettings();
	}
	
	public void onMenuEffect(Object sender) 
	{
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCMenuItemToggle item = (CCMenuItemToggle)sender;
		
		if(item.selectedIndex() == 1)
			GlobalBike.g_bEffect = true;
		else
			GlobalBike.g_bEffect = false;
		// The effects flag is saved right away, so the choice persists without leaving the screen.
		GlobalBike.saveSettings();
		
	}
	
	/**
	 * Children go first, so their textures count as unused when the cache is pruned.
	 */
	public void onExit(){
		//清除屏幕
		this.removeAllChildren(true);
		//清除未使用纹理内存
		CCTextureCache.sharedTextureCache().removeUnusedTextures();	
		
		super.onExit();
	}

	
	
}
