/*
 * A menu button whose x position encodes the slider value: x = -_max/2 means 0 and x = +_max/2
 * means 1. Example: with _max 140, x = 35 gives (35+70)/140 = 0.75, and setValue(0.75) puts it
 * back at 35. Values are not clamped.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

//滚动条滑块
class CCSliderThumb extends CCMenuItemImage {
	float _max;
	
	public CCSliderThumb(CCNode t,String sel)
	{
		super(CCSprite.sprite("thumb-ipad3.png"), CCSprite.sprite("thumb-ipad3.png"), CCSprite.sprite("thumb-ipad3.png"), t, sel);
		_max = GlobalBike.iDevPixelX(140);
	}
	
	//返回当前数值
	float value()// getter
	{
		return (position_.x + _max/2) / _max;
	}

	void setValue(float val)//setter
	{
		setPosition(_max * val - _max/2, position_.y);
	}	
}
