/*
 * A node that clips its children's drawing to a rectangle using the GL scissor test.
 * setClippingRegion stores the rectangle as given and also a copy multiplied by the node's scale,
 * and visit passes the scaled copy to glScissor. visit reads that copy, so setClippingRegion must
 * be called first.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;

class CCNodeClipping extends CCNode {
	CGRect clippingRegion;//按节点缩放换算后的裁剪区域
	CGRect clippingRegionInNodeCoordinates;
	
	/**
	 * Returns the unscaled rectangle, not the scaled one that visit uses.
	 */
	CGRect clippingRegion(){
		return clippingRegionInNodeCoordinates;
	}
	
	void setClippingRegion(CGRect region)
	{
		clippingRegionInNodeCoordinates = region;
		// Example: with scale 2, the region (10,5,100,20) becomes (20,10,200,40).
		clippingRegion = CGRect.make(	region.origin.x * scaleX_, 
										region.origin.y * scaleY_, 
										region.size.width * scaleX_, 
										region.size.height * scaleY_);
	}
	
	
	//重写画面
	public void visit(GL10 gl)
	{
		gl.glPushMatrix();

		gl.glEnable(GL10.GL_SCISSOR_TEST);//启动剪切测试
		//定义剪切测试的X，Y，Width，Height
		gl.glScissor((int)clippingRegion.origin.x, (int)clippingRegion.origin.y, (int)clippingRegion.size.width, (int)clippingRegion.size.height);//定义一个剪切窗口，剪切窗口的起点是用X和Y来定义的，再加上一个矩形的宽度和高度。
		//执行绘图代码。
		
		super.visit(gl);
		
	    // Scissoring is turned off after the children are drawn, so later nodes draw unclipped.
	    gl.glDisable(GL10.GL_SCISSOR_TEST);
	    
		gl.glPopMatrix();

	}

}
