/*
 * Base layer that routes every addChild overload into the three-argument form, which scales plain
 * sprites to the screen factors before adding them.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class ScaleLayerBike extends CCLayer {
	@Override
	public CCNode addChild(CCNode node)
	{
		return addChild(node, 0, 0);
	}

	@Override
	public CCNode addChild(CCNode node, int z)
	{
		return addChild(node, z, 0);
	}

	@Override
	public CCNode addChild(CCNode node, int z, int tag)
	{
		// plain sprites are scaled to the screen
		if (node.getClass() == CCSprite.class)
		{
			// Exact class match: subclasses, menus and labels keep their own scale.
			node.setScaleX(GlobalBike.scaleX);
			node.setScaleY(GlobalBike.scaleY);
		}
		return super.addChild(node, z, tag);
	}
}
