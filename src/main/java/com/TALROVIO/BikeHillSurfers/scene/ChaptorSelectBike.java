/*
 * Builds the chapter-selection screen from a full-screen background, a back button that fades to
 * the title scene, and a paged scroll layer with one chapter button per page. Chapter buttons
 * beyond the progress in GlobalBike.g_nAvailableLevelCount are disabled. Tapping an enabled button
 * fades to the level-select scene for that chapter, using the button's tag as the chapter index.
 * All sizes follow GlobalBike.scaleX and scaleY.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import com.TALROVIO.BikeHillSurfers.nodes.CCScrollLayer;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class ChaptorSelectBike extends ScaleLayerBike {
	
	public CCScrollLayer scrollLayer;
    public Vector<CCLayer> scrollLayerPages;
	
	/**
	 * The background, the back menu and then the scroll layer are added in that order. Children
	 * with equal z-order draw in the order they were added, so the background must come first.
	 */
	public ChaptorSelectBike() {
		setIsTouchEnabled(true);

		initBG();
		initMenu();
		updateForScreenReshape();
	}

	/**
	 * @return A CCScene that contains the ChaptorSelectBike layer as the only child
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new ChaptorSelectBike();
		scene.addChild(layer);
		return scene;
	}

	void initBG()
	{
		CCSprite s = CCSprite.sprite("levelselect_bg-ipad3.jpg");
		s.setPosition(CGPoint.ccp(GlobalBike.SCREEN_WIDTH/2.0F, GlobalBike.SCREEN_HEIGHT/2.0F));
		addChild(s);
	}
	
	void initMenu() {
		CCMenuItem btnBack = CCMenuItemImage.item("btnChaptorBack-ipad3.png", "btnChaptorBack-ipad3.png", this, "onBack");
		// The back button's position is 70 points from the left and 50 below the top, and is not
		// scaled; only its size follows the global scale.
		btnBack.setPosition(CGPoint.make(70, GlobalBike.SCREEN_HEIGHT-50));
		btnBack.setScaleX(GlobalBike.scaleX);
		btnBack.setScaleY(GlobalBike.scaleY);
		
		CCMenu menu = CCMenu.menu(btnBack);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
	}
	
	public void onBack(Object sender) {
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);	
    	CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.50f, TitleLayerBike.scene()));		
	}
	
	void updateForScreenReshape()
	{
		 CCScrollLayer scrollLayer = scrollLayer();
         addChild(scrollLayer);
         scrollLayer.selectPage(0 );
	}

	private Vector<ScaleLayerBike> scrollLayerPages()
    {
		Vector<ScaleLayerBike> aryLayers = new Vector<ScaleLayerBike>();
		
		// There is one page per chapter. i is the zero-based chapter index, while the image names
		// use i+1.
		for( int i=0; i<GlobalBike.CHAPTOR_COUNT; i++ )
		{
			ScaleLayerBike pageLayer = new ScaleLayerBike();
			
			// The third image is the one shown while the item is disabled.
			CCMenuItemImage stage = CCMenuItemImage.item(String.format("mark%d-ipad3.png", i+1), String.format("mark%d-ipad3.png", i+1), String.format("mark%d_disable-ipad3.png", i+1), this, "onSelectChaptor");
			// The tag carries the chapter index to onSelectChaptor.
			stage.setTag(i);
			stage.setScaleX(GlobalBike.scaleX);
			// The lock test below uses integer division. With 45 available levels and 20 per
			// chapter, 45/20 = 2, so chapters 0 to 2 stay enabled and chapter 3 onward is
			// disabled.
			stage.setScaleY(GlobalBike.scaleY);
			// each chapter holds 20 levels; later chapters stay locked
			if(i>(GlobalBike.g_nAvailableLevelCount / GlobalBike.LEVEL_COUNT_PER_CHAPTOR))
				stage.setIsEnabled(false);

			stage.setPosition(GlobalBike.SCREEN_WIDTH/2.0F, GlobalBike.SCREEN_HEIGHT/2.0F);

			CCMenu menu = CCMenu.menu(stage);
			menu.setPosition(CGPoint.zero());
			pageLayer.addChild(menu);
								
			aryLayers.add(pageLayer);
		}
	
		return aryLayers;
    }
	
	CCScrollLayer scrollLayer()
    {
        return CCScrollLayer.nodeWithLayers(scrollLayerPages());
    }
	
	public void onSelectChaptor(Object sender)
	{
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_CLICK);
    	CCMenuItemImage item = (CCMenuItemImage) sender;
    	// The tag is the zero-based chapter index set in scrollLayerPages.
    	int nIndex = item.getTag();
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.50f, LevelSelectLayerBike.scene(nIndex)));
	}
}
