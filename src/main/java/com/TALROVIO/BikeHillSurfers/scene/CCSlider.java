/*
 * A slider built from a background bar, a fill bar inside a CCNodeClipping, and a
 * CCSliderTouchLogic menu that holds the thumb. The clipping node is tagged 2 and shows only part
 * of the fill bar; clippingBar changes how much. value and setValue pass through to the thumb,
 * which maps its x position to a fraction. The z-orders 0, 2 and 3 stack the background, the fill
 * and the thumb. The target and selector go to the thumb.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCSlider extends ScaleLayerBike {
	CCSliderTouchLogic _touchLogic;
	CCSprite barImage_;
	
	public static CCSlider sliderWithTarget(CCNode t,String sel,String barBgName,String barSelName)
	{
		return new CCSlider(t,sel,barBgName,barSelName);
	}
	
	//构造函数，实现自绘滚动条类
	public CCSlider(CCNode t,String sel,String barBgName,String barSelName)
	{
		//使用新建的滚动条摆放位置逻辑
		_touchLogic = new CCSliderTouchLogic(t,sel);

		//触控逻辑创建成功时
		if(_touchLogic != null)
		{
			//新建一个裁剪区
			CCNodeClipping node = new CCNodeClipping();
			node.setPosition(CGPoint.zero());

			//加载资源图片
			CCSprite backBarImage = CCSprite.sprite(barBgName);
			barImage_ = CCSprite.sprite(barSelName);

			//设置裁剪区域，减去图片宽度的一半得出裁剪区域的起始坐标
			//最后乘以图片的宽度或者是长度得出裁剪区域的长宽
			node.setClippingRegion(CGRect.make(	getPosition().x - barImage_.getContentSize().width * barImage_.getScaleX()/2,  
												getPosition().y - barImage_.getContentSize().height * barImage_.getScaleY()/2, 
												barImage_.getContentSize().width * barImage_.getScaleX(), 
												barImage_.getContentSize().height * barImage_.getScaleY()));
			//背景条加入本类
			addChild(backBarImage);
			//选中条加入裁剪区
			node.addChild(barImage_,1,2);
			//裁剪区加入本类
			addChild(node,2,2);
			//滑动块加入本类
			addChild(_touchLogic, 3);
		}
	}
	
	//重新裁剪Bar
	void clippingBar(CGSize size)
	{
		// The left edge stays fixed and only the width follows size. Example: a width of 100 on a
		// 200-wide bar at scale 1 shows the left half.
		CCNodeClipping node = (CCNodeClipping)this.getChildByTag(2);		
		
		node.setClippingRegion(CGRect.make(	getPosition().x - barImage_.getContentSize().width*barImage_.getScaleX()/2,  
											getPosition().y - barImage_.getContentSize().height*barImage_.getScaleY()/2, 
											size.getWidth()*barImage_.getScaleX(), 
											size.getHeight()*barImage_.getScaleY()));
	}
	
	//设置裁剪区域
	void setBarImage(CCSprite image)
	{
		// If the same sprite is passed in again, nothing happens, so the current bar is not
		// removed and added back.
		if(image != barImage_)
		{
			CCNodeClipping node = (CCNodeClipping)this.getChildByTag(2);		
			CCSprite spr = (CCSprite)node.getChildByTag(2);		
			spr.removeFromParentAndCleanup(true);
			node.addChild(image,1,2);
			barImage_ = image;
			
			// The clip is reset to the full size of the new image, which undoes any earlier
			// clippingBar narrowing.
			node.setClippingRegion(CGRect.make(	getPosition().x - barImage_.getContentSize().width*barImage_.getScaleX()/2,  
												getPosition().y - barImage_.getContentSize().height*barImage_.getScaleY()/2, 
												barImage_.getContentSize().width*barImage_.getScaleX(), 
												barImage_.getContentSize().height*barImage_.getScaleY()));
		}
	}
	
	//返回选中条图片
	CCSprite barImage()
	{
		return barImage_;
	}
	
	//返回thumb对象
	CCSliderThumb thumb()
	{
		return _touchLogic.thumb();
	}
	//返回数值
	float value()
	{
		// Goes through thumb(), so the result depends only on the thumb's current x position.
		return thumb().value();
	}
	
	//设置当前值
	void setValue(float val)
	{
		thumb().setValue(val);
	}// setter

	
	//返回拖拽状态
	boolean liveDragging()
	{
		// The flag is stored on the touch logic object, not on the slider.
		return _touchLogic._liveDragging;
	}
	
	//设置拖拽状态
	void setLiveDragging(boolean live)
	{
		_touchLogic._liveDragging = live;
	}

}
