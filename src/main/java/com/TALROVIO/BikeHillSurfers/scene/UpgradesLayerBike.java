/*
 * Shows the upgrade screen: onEnter places four caption sprites, one upgrade button and price
 * label per property, and preloads progress sprites that are drawn by hand rather than added as
 * children. A 30 Hz timer refreshes each label with the next price, (level + 1) * 500, read from
 * the shared GlobalBike state. onUpgrade either charges that price, raises the level and saves
 * settings, or shows an error dialog when coins fall short. draw overlays the progress sprite for
 * each level, and onExit stops the timer before tearing down children and unused textures.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class UpgradesLayerBike extends ScaleLayerBike{ 
	/**
	 * Serves as both the highest level and the number of progress images. It must be declared
	 * before m_sprProgress because field initializers run in order, and the array would otherwise
	 * be sized zero.
	 */
	int PROGRESS_COUNT = 6;
	CCLabel m_lblUpgrades[] = new CCLabel[GlobalBike.PROPERTY_COUNT];
	CCSprite m_sprProgress[] = new CCSprite[PROGRESS_COUNT];
	
	@Override
	public void onEnter() {
		super.onEnter();
		CCSprite sprFlyHigher = CCSprite.sprite("imgFlyHigher-ipad3.png");
		addChild(sprFlyHigher, -1);
		sprFlyHigher.setPosition(GlobalBike.SCREEN_WIDTH/2.0f, GlobalBike.iDevPixelY(240));
		
		CCSprite sprFlyFaster = CCSprite.sprite("imgFlyFaster-ipad3.png");	
		addChild(sprFlyFaster, -1);
		sprFlyFaster.setPosition(GlobalBike.SCREEN_WIDTH/2.0f, GlobalBike.iDevPixelY(188));
		
		CCSprite sprStronger = CCSprite.sprite("imgStronger-ipad3.png");	
		addChild(sprStronger, -1);
		sprStronger.setPosition(GlobalBike.SCREEN_WIDTH/2.0f, GlobalBike.iDevPixelY(136));
		
		CCSprite sprGetMoreCoins = CCSprite.sprite("imgGetMore-ipad3.png");	
		addChild(sprGetMoreCoins, -1);
		sprGetMoreCoins.setPosition(GlobalBike.SCREEN_WIDTH/2.0f, GlobalBike.iDevPixelY(84));
		
		int i;
		for(i = 0;i < GlobalBike.PROPERTY_COUNT; i++)
		{
			CCMenuItemImage btnUpgrade = CCMenuItemImage.item("btnUpgradeSkill-ipad3.png", "btnUpgradeSkill-ipad3.png", "btnUpgradeSkill-ipad3.png", this, "onUpgrade");  
			// The tag carries the property index, which onUpgrade reads back to pick the level and
			// price to change. Each button gets its own menu placed at the origin.
			btnUpgrade.setTag(i);
			btnUpgrade.setPosition(GlobalBike.iDevPixelX(402), GlobalBike.iDevPixelY(233) - i*GlobalBike.iDevPixelY(54));
			btnUpgrade.setScaleX(GlobalBike.scaleX);
			btnUpgrade.setScaleY(GlobalBike.scaleY);
			
			CCMenu menu = CCMenu.menu(btnUpgrade);
			addChild(menu);
			menu.setPosition(CGPoint.zero());
			m_lblUpgrades[i] = CCLabel.makeLabel("0","BOD_B.ttf",GlobalBike.iDevPixelX(20));
			
			addChild(m_lblUpgrades[i]);
			m_lblUpgrades[i].setPosition(GlobalBike.iDevPixelX(408), GlobalBike.iDevPixelY(227) - i*GlobalBike.iDevPixelY(54));
		}

		for(i=0;i<PROGRESS_COUNT;i++)
		{
			// Image files are numbered from 1, so index 0 loads prog1. These sprites are never
			// added as children and are only visited in draw.
			m_sprProgress[i] = CCSprite.sprite(String.format("prog%d-ipad3.png",i + 1));
			m_sprProgress[i].setScaleX(GlobalBike.scaleX);
			m_sprProgress[i].setScaleY(GlobalBike.scaleY);
			m_sprProgress[i].setAnchorPoint(0,0.5f);
		}
		
		// Runs onTime about 30 times a second. It must come after the labels are created, since
		// onTime writes to every m_lblUpgrades entry.
		schedule("onTime", 1.0f/30.0f);
	}
	
	public void onUpgrade(Object o){
		CCMenuItem btn = (CCMenuItem) o;
		int nIndex = btn.getTag();
		// The price grows linearly with the current level: level 0 costs 500 and level 2 costs
		// 1500.
		int nPrice = (GlobalBike.g_nUpgradedLevel[nIndex]+1) * 500;
		if( GlobalBike.g_nCoin < nPrice)
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
			builder.setMessage("Not enough coin.").setTitle("Error").setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() { 
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    	dialog.cancel();
                }});
			// dialogs must be shown on the UI thread
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.show();
				}
			});
		}else{
			GlobalBike.g_nUpgradedLevel[nIndex]++;
			// The cap keeps the level at most PROGRESS_COUNT, so draw() never indexes past
			// m_sprProgress, and a capped level costs nothing.
			if(GlobalBike.g_nUpgradedLevel[nIndex] > PROGRESS_COUNT)
				GlobalBike.g_nUpgradedLevel[nIndex] = PROGRESS_COUNT;
			else
				GlobalBike.g_nCoin -= nPrice;
			// Settings are saved after either branch, including a capped press that changed
			// nothing.
			GlobalBike.saveSettings();
		}
	}
	
	/**
	 * Labels show the price of the next upgrade, for example 2000 at level 3. They are polled here
	 * rather than updated by onUpgrade.
	 */
	public void onTime(float f){
		for(int i=0;i<GlobalBike.PROPERTY_COUNT;i++)
			m_lblUpgrades[i].setString(String.format("%d",(GlobalBike.g_nUpgradedLevel[i]+1) * 500));	
	}
		
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		for(int i=0;i<GlobalBike.PROPERTY_COUNT;i++)
		{
			if( GlobalBike.g_nUpgradedLevel[i] != 0 )
			{
  				// Level n picks sprite n-1, so level 1 shows prog1 and level 6 shows prog6, while
  				// level 0 is skipped above. Rows step down 52 device units from 240.
  				CCSprite spr = m_sprProgress[GlobalBike.g_nUpgradedLevel[i] - 1];
  				spr.setPosition(
  						GlobalBike.iDevPixelX(139), 
  						GlobalBike.iDevPixelY(240) - i * GlobalBike.iDevPixelY(52));
	  			spr.visit(gl);
  			}
		}
	}
	
	@Override
	public void onExit() {
		// The timer is stopped before children are removed, so onTime cannot touch labels that are
		// being torn down.
		unscheduleAllSelectors();
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}

}
