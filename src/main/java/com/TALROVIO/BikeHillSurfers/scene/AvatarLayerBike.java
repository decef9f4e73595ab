/*
 * Builds a swipeable character shop with one page per character, wraps the pages in a
 * CCScrollLayer and opens on the first page. Each page shows the character image, a coin icon, the
 * price, and a buy button and a select button that sit on the same spot. Which of these show is
 * worked out from GlobalBike's bought flags and selected hero index. onBuy and onSelect change
 * those globals, save them, and then apply the same rules again through the per-index arrays
 * filled here. Each button's tag holds its character index, which the handlers use to find the
 * right price and array slot.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.TALROVIO.BikeHillSurfers.nodes.CCScrollLayer;

import java.util.Vector;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

@SuppressLint("DefaultLocale")
public class AvatarLayerBike extends ScaleLayerBike {
	CCMenuItemImage[] m_btnBuy = new CCMenuItemImage[GlobalBike.CHARACTOR_COUNT];	//角色购买按钮
	CCSprite[] m_sprImgCoin = new CCSprite[GlobalBike.CHARACTOR_COUNT];			//金币
	CCLabel[] m_lblPrice = new CCLabel[GlobalBike.CHARACTOR_COUNT];			//价格
	CCMenuItemImage[] m_btnSelect = new CCMenuItemImage[GlobalBike.CHARACTOR_COUNT];	//未选中状态下的按钮
	/**
	 * Price per character index, e.g. the third character (index 2) costs 2000 coins; the label
	 * text and the check in onBuy both read it.
	 */
	int[] nAvatarPrices = {0,1000,2000,4000,8000};	//购买角色所需金币
	
	public void onEnter(){
		super.onEnter();
		updateForScreenReshape();
	}
	void updateForScreenReshape(){
		
		// Runs on every onEnter, so the page arrays are rebuilt each time the layer is shown;
		// onExit removes the old pages.
		CCScrollLayer scrollLayer = scrollLayer();//生成滚动层
		
		addChild(scrollLayer);//加层
		
		//设置默认情况下选中第一个
		scrollLayer.selectPage(0);
	}
	
	Vector<ScaleLayerBike> scrollLayerPages(){
		Vector<ScaleLayerBike> aryLayers = new Vector<ScaleLayerBike>();
		
		//循环分层并实现层后加入界面
		for(int i=0;i<GlobalBike.CHARACTOR_COUNT;i++){
			//初始化层
			ScaleLayerBike pageLayer = new ScaleLayerBike();

			//加入图片
			CCSprite sprCharactor = CCSprite.sprite(String.format("btnChar%d-ipad3.png",i+1));
			pageLayer.addChild(sprCharactor);
			sprCharactor.setPosition(GlobalBike.iDevPixelX(286),GlobalBike.iDevPixelY(182));
			
			//加入子初始化
			m_sprImgCoin[i] = CCSprite.sprite("imgCoin-ipad3.png");
			pageLayer.addChild(m_sprImgCoin[i]);
			m_sprImgCoin[i].setPosition(GlobalBike.iDevPixelX(143),GlobalBike.iDevPixelY(60));
			
			m_lblPrice[i] = CCLabel.makeLabel(String.format("%d",nAvatarPrices[i]), "BOD_B.ttf",GlobalBike.iDevPixelX(18));
			pageLayer.addChild(m_lblPrice[i]);
			m_lblPrice[i].setPosition(GlobalBike.iDevPixelX(177),GlobalBike.iDevPixelY(60));
			
			m_btnBuy[i] = CCMenuItemImage.item(
					"btnBuy-ipad3.png", 
					"btnBuy-ipad3.png",
					"btnBuy-ipad3.png", 
					this, 
					"onBuy");
			// The tag carries the character index, so onBuy and onSelect can find the price and
			// the matching array entries without a lookup.
			m_btnBuy[i].setTag(i); 
			m_btnBuy[i].setScaleX(GlobalBike.scaleX); 
			m_btnBuy[i].setScaleY(GlobalBike.scaleY);
			m_btnBuy[i].setPosition(GlobalBike.iDevPixelX(286),GlobalBike.iDevPixelY(72));
			
			m_btnSelect[i] = CCMenuItemImage.item(
					"btnSelect-ipad3.png", 
					"btnSelect-ipad3.png",
					"btnSelect-ipad3.png", 
					this, 
					"onSelect");
			m_btnSelect[i].setTag(i); 
			m_btnSelect[i].setScaleX(GlobalBike.scaleX); 
			m_btnSelect[i].setScaleY(GlobalBike.scaleY);
			// Buy and select buttons share one position, and the branch below leaves at most one
			// of them visible on each page.
			m_btnSelect[i].setPosition(GlobalBike.iDevPixelX(286),GlobalBike.iDevPixelY(72));
			
			CCMenu menu = CCMenu.menu(m_btnBuy[i],m_btnSelect[i]);

			// With the menu at the origin, the item positions set above act as page coordinates.
			menu.setPosition(CGPoint.zero());
			pageLayer.addChild(menu);
			
			
			//
			//若该角色是被购买的状态,则显示选择按钮
			//
			if(!GlobalBike.g_bBoughtCharactors[i]){
				m_btnSelect[i].setVisible(false);
			}else{
				//角色被购买后则这些按钮隐藏，更换为已选按钮
				m_btnBuy[i].setVisible(false);
				m_sprImgCoin[i].setVisible(false);
				m_lblPrice[i].setVisible(false);
				
				//判断是否为当前选中的游戏角色,则隐藏选择按钮
				if(GlobalBike.g_nSelectedHeroIndex == i){
					m_btnSelect[i].setVisible(false);
				}
			}
			//加到滚动层数组中
			aryLayers.add(pageLayer);
		}
		return aryLayers;
	}
	
	CCScrollLayer scrollLayer(){
		//生成滚动层
		return CCScrollLayer.nodeWithLayers(scrollLayerPages());
	}
	
	//购买按钮的对应触发函数
	public void onBuy(Object sender)
	{
		CCMenuItem item = (CCMenuItem)sender;
		int nIndex = item.getTag();
		
		// Example: with 1500 coins and index 1 (price 1000), 500 coins remain, the flag is set and
		// saved; with 900 coins the error dialog is shown and nothing changes.
		if(GlobalBike.g_nCoin >= nAvatarPrices[nIndex])
		{
			GlobalBike.g_nCoin -= nAvatarPrices[nIndex];
			GlobalBike.g_bBoughtCharactors[nIndex] = true;
			GlobalBike.saveSettings();
			
			int i;
			// Every page is refreshed, not only the bought one, so all pages match the saved
			// flags.
			for(i=0;i<GlobalBike.CHARACTOR_COUNT;i++)
			{
				if(GlobalBike.g_bBoughtCharactors[i])
				{
					m_btnBuy[i].setVisible(false);
					m_sprImgCoin[i].setVisible(false);
					m_lblPrice[i].setVisible(false);
				}
			}
			for(i=0;i<GlobalBike.CHARACTOR_COUNT;i++)
			{
				if(GlobalBike.g_bBoughtCharactors[i])
				{
					
					// A character that was just bought gets a visible select button unless it is
					// already the selected hero.
					if(GlobalBike.g_nSelectedHeroIndex == i)
						m_btnSelect[i].setVisible(false);
					else
						m_btnSelect[i].setVisible(true);
				}
			}
		}
		else
		{
			// The dialog is built here, and show() is posted to the activity's UI thread, because
			// Android dialogs are shown from that thread.
			final AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity())
			.setMessage("Not enough coin.")
			.setTitle("Error")
			.setCancelable(false)
			.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int id) {
			       // OK only closes the dialog; the coins and the bought flags stay as they were.
			       dialog.cancel();
			     
			       }
			    });
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.show();
				}
			});
		}
	}
	
	//选择按钮的对应触发函数
	public void onSelect(Object sender)
	{
		CCMenuItem item = (CCMenuItem)sender;
		int nIndex = item.getTag();
		
		// The loop below hides the select button on the new choice and shows it on every other
		// bought page, so the current hero never offers a select button.
		GlobalBike.g_nSelectedHeroIndex = nIndex;	//设置当前选中的角色为该按钮
		GlobalBike.saveSettings();
		
		int i;
		for(i=0;i<GlobalBike.CHARACTOR_COUNT;i++)
		{
			if(GlobalBike.g_bBoughtCharactors[i])
			{
				//隐藏被选中的角色的选择按钮
				if(GlobalBike.g_nSelectedHeroIndex == i)
					m_btnSelect[i].setVisible(false);
				else
					m_btnSelect[i].setVisible(true);
			}
		}
	}
	
	/**
	 * Removes the pages before freeing unused textures, so their textures count as unused and can
	 * be released.
	 */
	public void onExit()
	{
		//清除屏幕
		this.removeAllChildren(true);
		//清除未使用纹理内存
		CCTextureCache.sharedTextureCache().removeUnusedTextures();	
		
		super.onExit();
	}
	

}
