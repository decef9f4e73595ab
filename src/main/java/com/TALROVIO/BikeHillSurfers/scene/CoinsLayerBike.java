/*
 * Shows a paged shop of coin packs, one pack per scroll page, each with an image and a buy button
 * whose tag indexes the pack arrays. A tap starts a Google Play Billing purchase flow for that
 * pack's product id. The result comes back to onPurchasesUpdated, which credits GlobalBike.g_nCoin
 * and saves the settings. The pages are built on every onEnter and are removed, along with unused
 * textures, on onExit.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.TALROVIO.BikeHillSurfers.nodes.CCScrollLayer;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;
import java.util.Vector;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

@SuppressLint("DefaultLocale")
public class CoinsLayerBike extends ScaleLayerBike implements PurchasesUpdatedListener
{
    /**
     * The coin pack of each page: its IAP id and the coins it adds.
     */
    String[] strPackIds = {GlobalBike.IAP_2000coins, GlobalBike.IAP_8000coins, GlobalBike.IAP_12000coins,
            GlobalBike.IAP_30000coins, GlobalBike.IAP_100000coins, GlobalBike.IAP_300000coins};
    /**
     * Coins granted per pack, matched to strPackIds by index. Both arrays must keep the same
     * length and order.
     */
    int[] nPackCoins = {2000, 8000, 12000, 30000, 100000, 300000};

	@Override
    public void onEnter()
    {
    	super.onEnter();
    	// The scroll layer is built here rather than in a constructor because onExit removes all
    	// children, so each entry needs a fresh one.
    	updateForScreenReshape();
    }

    void updateForScreenReshape()
    {
        CCScrollLayer scrollLayer = scrollLayer();
        addChild(scrollLayer);
        scrollLayer.selectPage(0);
    }

    Vector<ScaleLayerBike> scrollLayerPages()
    {
		Vector<ScaleLayerBike> aryLayers = new Vector<ScaleLayerBike>();
		for(int i=0;i<strPackIds.length;i++)
		{
			ScaleLayerBike pageLayer = new ScaleLayerBike();
			CCSprite sprCoinImages = CCSprite.sprite(String.format("btnCoinImg%d-ipad3.png",i+1));
			pageLayer.addChild(sprCoinImages);
			sprCoinImages.setPosition(GlobalBike.iDevPixelX(286),GlobalBike.iDevPixelY(182));

			CCMenuItemImage btnBuy = CCMenuItemImage.item("btnBuy-ipad3.png", "btnBuy-ipad3.png", "btnBuy-ipad3.png", this, "onBuy");
			// The tag is the pack index that onBuy reads.
			btnBuy.setTag(i);
			btnBuy.setPosition(GlobalBike.iDevPixelX(286), GlobalBike.iDevPixelY(62));
			btnBuy.setScaleX(GlobalBike.scaleX);
			btnBuy.setScaleY(GlobalBike.scaleY);

			CCMenu menu = CCMenu.menu(btnBuy);
			menu.setPosition(CGPoint.zero());
			pageLayer.addChild(menu);

			aryLayers.addElement(pageLayer);
		}

		return aryLayers;
    }
    CCScrollLayer scrollLayer()
    {
        return CCScrollLayer.nodeWithLayers(scrollLayerPages());
    }

    public void onBuy(Object sender)
    {
        CCMenuItemImage item = (CCMenuItemImage) sender;
        Activity activity = CCDirector.sharedDirector().getActivity();
        // Each tap builds a new billing client with this layer as its listener. The tag picks the
        // product id.
        BillingClient.newBuilder(activity).setListener(this).build().launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSku(strPackIds[item.getTag()]).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases)
    {
        // An unpaid or cancelled purchase adds nothing.
        if (responseCode != BillingClient.BillingResponseCode.OK || purchases == null)
            return;
        // Each purchase is matched to its pack by product id. For example, a purchase of
        // IAP_8000coins matches index 1 and adds 8000 coins. The settings are saved once after the
        // loop, even when nothing matched.
        for (Purchase purchase : purchases)
            for (int i = 0; i < strPackIds.length; i++)
                if (strPackIds[i].equals(purchase.getSku()))
                    GlobalBike.g_nCoin += nPackCoins[i];
        GlobalBike.saveSettings();
    }

    @Override
    public void onExit()
    {
        removeAllChildren(true);
        CCTextureCache.sharedTextureCache().removeUnusedTextures();
        super.onExit();
    }

}
