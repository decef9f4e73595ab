package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.layers.CCLayer;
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

/**
 * Store screen with four tabs. Exactly one of the avatar, upgrades, coins and missiles layers is
 * visible and touch-enabled at a time, and m_lastShowedLayer holds that one.
 */
public class StoreLayerBike extends ScaleLayerBike {
	AvatarLayerBike			m_avatarLayer;
	UpgradesLayerBike		m_upgradesLayer;
	CoinsLayerBike			m_coinsLayer;
	MissileLayerBike		m_missileLayer;
	CCLayer					m_lastShowedLayer;

	CCLabel					m_lblCoin;
	/**
	 * Returns a CCScene that contains the StoreLayerBike as the only child.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();

		StoreLayerBike layer = new StoreLayerBike();
		scene.addChild(layer);

		return scene;
	}

	@Override
	public void onEnter()
	{
		super.onEnter();
		CCSprite	sprBg	= CCSprite.sprite("store_bg-ipad3.png");
		sprBg.setPosition(GlobalBike.SCREEN_WIDTH/2, GlobalBike.SCREEN_HEIGHT/2);
		// Plain CCSprite, so ScaleLayerBike scales it on add.
		this.addChild(sprBg);

		// avatar menu item
		m_btnAvatar			= CCMenuItemImage.item("btnAvatar-ipad3.png", "btnAvatar_sel-ipad3.png",
								    this, "onAvatar");
		m_btnAvatar.setPosition(GlobalBike.iDevPixelX(71), GlobalBike.iDevPixelY(217));
		// Menu items are not plain CCSprite and must be scaled by hand.
		m_btnAvatar.setScaleX(GlobalBike.scaleX);
		m_btnAvatar.setScaleY(GlobalBike.scaleY);
		// upgrades menu item
		m_btnUpgrades		= CCMenuItemImage.item("btnUpgrades-ipad3.png", "btnUpgrades_sel-ipad3.png",
									this, "onUpgrades");
		m_btnUpgrades.setPosition(GlobalBike.iDevPixelX(71), GlobalBike.iDevPixelY(155));
		m_btnUpgrades.setScaleX(GlobalBike.scaleX);
		m_btnUpgrades.setScaleY(GlobalBike.scaleY);
		// coin buy menu item
		m_btnBuyCoins		= CCMenuItemImage.item("btnBuyCoins-ipad3.png", "btnBuyCoins_sel-ipad3.png",
									this, "onBuyCoins");
		m_btnBuyCoins.setPosition(GlobalBike.iDevPixelX(71), GlobalBike.iDevPixelY(89));
		m_btnBuyCoins.setScaleX(GlobalBike.scaleX);
		m_btnBuyCoins.setScaleY(GlobalBike.scaleY);
		// missile buy menu item
		m_btnMissiles		= CCMenuItemImage.item("btnMissiles-ipad3.png", "btnMissiles_sel-ipad3.png",
									this, "onMissiles");
		m_btnMissiles.setPosition(GlobalBike.iDevPixelX(71), GlobalBike.iDevPixelY(25));
		m_btnMissiles.setScaleX(GlobalBike.scaleX);
		m_btnMissiles.setScaleY(GlobalBike.scaleY);
		// close menu item
		CCMenuItemImage	btnClose	= CCMenuItemImage.item("btnClose-ipad3.png", "btnClose-ipad3.png",
								    this, "onClose");
		// The close button is inset 40 device-pixel units from the top-right corner on each axis.
		btnClose.setPosition(
				GlobalBike.SCREEN_WIDTH - GlobalBike.iDevPixelX(40), GlobalBike.SCREEN_HEIGHT - GlobalBike.iDevPixelY(40));
		btnClose.setScaleX(GlobalBike.scaleX);
		btnClose.setScaleY(GlobalBike.scaleY);

		CCMenu	menu	= CCMenu.menu(m_btnAvatar, m_btnUpgrades, m_btnBuyCoins
									, m_btnMissiles, btnClose);
		this.addChild(menu);
		// position
		menu.setPosition(CGPoint.zero());
		// The avatar tab starts highlighted to match the avatar layer, which is shown first.
		m_btnAvatar.selected();

		// avatar layer
		m_avatarLayer	= new AvatarLayerBike();
		this.addChild(m_avatarLayer);
		// The starting tab; the other layers are hidden and stop taking touches, so taps reach
		// only the avatar layer.
		m_lastShowedLayer	= m_avatarLayer;
		// upgrades layer
		m_upgradesLayer	= new UpgradesLayerBike();
		this.addChild(m_upgradesLayer);
		m_upgradesLayer.setVisible(false);
		m_upgradesLayer.setIsTouchEnabled(false);
		// coins layer
		m_coinsLayer	= new CoinsLayerBike();
		this.addChild(m_coinsLayer);
		m_coinsLayer.setVisible(false);
		m_coinsLayer.setIsTouchEnabled(false);
		// missiles layer
		m_missileLayer	= new MissileLayerBike();
		this.addChild(m_missileLayer);
		m_missileLayer.setVisible(false);
		m_missileLayer.setIsTouchEnabled(false);

		// draw player's coin
		m_lblCoin	= CCLabel.makeLabel("0", "BOD_B.ttf"
							, GlobalBike.iDevPixelX(16));
		this.addChild(m_lblCoin);
		// Shows "0" until the first onTime tick.
		m_lblCoin.setPosition(GlobalBike.iDevPixelX(76), GlobalBike.iDevPixelY(271));

		// schedule update
		this.schedule("onTime", 1.0f/30.0f);
	}
	/***************************************************************************
	 * close
	 **************************************************************************/
	public void onClose(Object sender)
	{
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(0.5f, TitleLayerBike.scene()));
	}
	/***************************************************************************
	 * SCHEDULE
	 **************************************************************************/
	 public void onTime(float delta)
	 {
			// Polling g_nCoin every 1/30 s keeps the label current however the total changes, for
			// example after a purchase in a sub-layer.
			m_lblCoin.setString(String.format("%d", GlobalBike.g_nCoin));
	 }
	/***************************************************************************
	 * unselect all
	 **************************************************************************/
	void unselectAllMenus()
	{
		// All four are cleared so that only the button each handler then selects stays
		// highlighted.
		m_btnAvatar.unselected();
		m_btnUpgrades.unselected();
		m_btnBuyCoins.unselected();
		m_btnMissiles.unselected();
	}
	/***************************************************************************
	 * MENU CALLER
	 **************************************************************************/
	public void onAvatar(Object sender)
	{
		unselectAllMenus();
		m_btnAvatar.selected();
		// hide last showed layer
		m_lastShowedLayer.setVisible(false);
		// Hiding before showing matters when the current tab is tapped again: the layer is hidden
		// and then shown, so it stays visible.
		m_lastShowedLayer.setIsTouchEnabled(false);
		// show avatar layer
		m_avatarLayer.setVisible(true);
		m_avatarLayer.setIsTouchEnabled(true);
		// Recorded so that the next tab switch hides this layer.
		m_lastShowedLayer	= m_avatarLayer;
	}
	public void onUpgrades(Object sender)
	{
		unselectAllMenus();
		m_btnUpgrades.selected();
		// hide last showed layer
		m_lastShowedLayer.setVisible(false);
		m_lastShowedLayer.setIsTouchEnabled(false);
		// show upgrades layer
		m_upgradesLayer.setVisible(true);
		m_upgradesLayer.setIsTouchEnabled(true);
		m_lastShowedLayer	= m_upgradesLayer;
	}
	public void onBuyCoins(Object sender)
	{
		unselectAllMenus();
		m_btnBuyCoins.selected();
		// hide last showed layer
		m_lastShowedLayer.setVisible(false);
		m_lastShowedLayer.setIsTouchEnabled(false);
		// show coins layer
		m_coinsLayer.setVisible(true);
		m_coinsLayer.setIsTouchEnabled(true);
		m_lastShowedLayer	= m_coinsLayer;
	}
	public void onMissiles(Object sender)
	{
		unselectAllMenus();
		m_btnMissiles.selected();
		// hide last showed layer
		m_lastShowedLayer.setVisible(false);
		m_lastShowedLayer.setIsTouchEnabled(false);
		// show missiles layer
		m_missileLayer.setVisible(true);
		m_missileLayer.setIsTouchEnabled(true);
		m_lastShowedLayer	= m_missileLayer;
	}
	/**
	 * Assigned only in onEnter. The handlers that use them are reached only through the menu built
	 * there.
	 */
	CCMenuItem				m_btnAvatar;
	CCMenuItem				m_btnUpgrades;
	CCMenuItem				m_btnBuyCoins;
	CCMenuItem				m_btnMissiles;
	// cleanup when leaving the scene
	@Override
	public void onExit()
	{
	   // Selectors are stopped first so that onTime cannot touch m_lblCoin after the children are
	   // removed. Textures are purged only after removal has released them.
	   unscheduleAllSelectors();
	   this.removeAllChildren(true);
	   CCTextureCache.sharedTextureCache().removeUnusedTextures();
	   super.onExit();
	}
}
