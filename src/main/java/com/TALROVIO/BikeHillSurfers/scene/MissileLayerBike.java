/*
 * Missile shop: four packs in a 2-by-2 grid, each with a collect button tagged 0 to 3. onCollect
 * takes the pack's price from g_nCoin, adds its missiles to g_nMissileCount and saves, or shows an
 * error dialog when coins are short. A 30 Hz timer keeps the count label in step with the global.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

@SuppressLint("DefaultLocale")
public class MissileLayerBike extends ScaleLayerBike {
	
	CCLabel m_lblMissileCount;
	@Override
	public void onEnter() {
		super.onEnter();
		
		for (int i = 0; i < 4; i++) {
			CCSprite sprMissile = CCSprite.sprite(String.format("btnMissile%d.png", i+1));
			addChild(sprMissile);
			// i%2 picks the column and i/2 the row, so i 3 sits at x 222 + 145 and y 204 - 110.
			sprMissile.setPosition(GlobalBike.iDevPixelX(222) + (i%2) * GlobalBike.iDevPixelX(145),
									GlobalBike.iDevPixelY(204) - (i/2) * GlobalBike.iDevPixelY(110));
			
			CCMenuItemImage btnCollect = CCMenuItemImage.item("btnCollect", "btnCollect", "btnCollect",
					this, "onCollect");
			btnCollect.setScaleX(GlobalBike.scaleX);
			btnCollect.setScaleY(GlobalBike.scaleY);
			btnCollect.setTag(i);
			// Each button sits 39 device units below its pack sprite.
			btnCollect.setPosition(GlobalBike.iDevPixelX(222) + (i%2) * GlobalBike.iDevPixelX(145),
					GlobalBike.iDevPixelY(165) - (i/2) * GlobalBike.iDevPixelY(110));
			CCMenu menu = CCMenu.menu(btnCollect);
			addChild(menu);
			menu.setPosition(CGPoint.zero());
			
		}
		
		CCSprite sprImgMissile = CCSprite.sprite("imgMissile");
		addChild(sprImgMissile);
		sprImgMissile.setPosition(GlobalBike.iDevPixelX(141), GlobalBike.iDevPixelY(266));
		
		m_lblMissileCount = CCLabel.makeLabel(String.format("%d", GlobalBike.g_nMissileCount), "BOD_B.ttf", GlobalBike.iDevPixelX(18));
		addChild(m_lblMissileCount);
		m_lblMissileCount.setPosition(GlobalBike.iDevPixelX(171), GlobalBike.iDevPixelY(266));
		
		// The label is polled rather than set in onCollect, so any change to g_nMissileCount shows
		// within a frame.
		schedule("onTime", 1/30f);
	}
	
	public void onTime(float f) {
		m_lblMissileCount.setString(String.format("%d", GlobalBike.g_nMissileCount));
	}
	
	public void onCollect(Object o) {
		CCMenuItem item = (CCMenuItem)o;
		int nIndex = item.getTag();
		
		// The arrays are indexed by the button tag: 2000 coins buy 1 missile, 8000 buy 5, 14000
		// buy 10, and 30000 buy 25.
		int nPrices[] = {2000, 8000, 14000, 30000};
		
		// The test is strict, so an exact balance can buy a pack: 2000 coins buy pack 0 and leave
		// 0.
		if (GlobalBike.g_nCoin < nPrices[nIndex]) {
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity())
            .setMessage("Not enough coin.")
            .setTitle("Error")
            .setCancelable(false)
            .setNegativeButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
			// Android dialogs have to be shown from the UI thread, so the dialog is only built
			// here and shown through runOnUiThread.
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.show();
				}
			});
		} else {
			GlobalBike.g_nCoin -= nPrices[nIndex];
			int nAdds[] = {1, 5, 10, 25};
			GlobalBike.g_nMissileCount += nAdds[nIndex];
			GlobalBike.saveSettings();
		}
	}
	
	@Override
	public void onExit() {
		// Stops the onTime selector before the label it updates is removed.
		unscheduleAllSelectors();
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
