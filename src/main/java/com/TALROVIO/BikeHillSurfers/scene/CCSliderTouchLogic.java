/*
 * A menu at the origin that holds the single slider thumb. A touch that CCMenu accepts in
 * ccTouchesBegan is also passed to ccTouchesMoved. ccTouchesMoved and ccTouchesEnded only return
 * true.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import android.view.MotionEvent;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

class CCSliderTouchLogic extends CCMenu {
	CCSliderThumb _thumb;//滚动后的滑快
	boolean _liveDragging;//是否实时拖拽
	CCNode _target;//构造函数获得一个对象 用于设定响应函数的归宿
	String _endSelector;
	
	//构造函数 创建对象时并指定他的选择器
	public CCSliderTouchLogic(CCNode t,String sel)
	{
		//位置设为原点
		position_ = CGPoint.zero();
		_target = t;
		_liveDragging = false;
		//创建构造了一个滑块
		_thumb = new CCSliderThumb(t,sel);
		// Scaling follows GlobalBike's screen scale, like the other buttons.
		_thumb.setScaleX(GlobalBike.scaleX); 
		_thumb.setScaleY(GlobalBike.scaleY);
		if(_thumb != null)
		{
			this.addChild(_thumb);
		}
		
	}
	//返回滑块
	CCSliderThumb thumb()
	{
		return _thumb;
	}

	public boolean  ccTouchesBegan(MotionEvent event){
		boolean touch = true;
		
		if(super.ccTouchesBegan(event)){
			// A press that hits the menu is treated as the first move of a drag.
			this.ccTouchesMoved(event);
		}
		else{
			// Returning false reports that this menu did not take the touch.
			touch = false;
		}
		return touch;
	}
	
	//实现ccTouchesMoved(象征滑动)
	public boolean  ccTouchesMoved(MotionEvent event){
		return true;
	}
	//实现ccTouchesEnded（象征松手）
	public boolean  ccTouchesEnded(MotionEvent event){
		return true;
	}

	
	
	
	
	
	
}
