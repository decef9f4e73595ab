/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): an image from the app's assets, its pixel size the content size. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private CCSprite(CCTexture2D texture) {
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(CGSize.make(texture.width, texture.height));
	}

	public static CCSprite sprite(String name) {
		return new CCSprite(CCTextureCache.sharedTextureCache().addImage(name));
	}
}
