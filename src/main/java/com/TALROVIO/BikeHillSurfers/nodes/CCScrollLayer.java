/*
 * Provides a horizontally paged container that places each ScaleLayerBike one screen width apart
 * inside an inner layer and pages by swiping. A touch begin records the start point. A move drags
 * the inner layer by the finger offset, clamped to half a screen. A touch end changes curPage by
 * one when the swipe is longer than 240 units, then animates the inner layer so that page fills
 * the screen. Use nodeWithLayers so layers_ is set before touches arrive.
 */
package com.TALROVIO.BikeHillSurfers.nodes;

import android.view.MotionEvent;

import com.TALROVIO.BikeHillSurfers.scene.ScaleLayerBike;

import java.util.Vector;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCScrollLayer extends CCLayer{
	private Vector<ScaleLayerBike> layers_ = null;
	private CCLayer scrollLayer = null;
	CGSize winSize = CCDirector.sharedDirector().winSize();
	/**
	 * ccTouchesEnded keeps this between 0 and size-1.
	 */
	private int curPage = 0;
	
	private CGPoint posBegin = null;
	public CCScrollLayer() {
		scrollLayer = CCLayer.node();
		this.addChild(scrollLayer);
		setIsTouchEnabled(true);
	}	
	public static CCScrollLayer nodeWithLayers(Vector<ScaleLayerBike> layers){		 	
 		CCScrollLayer scrollLayer = new CCScrollLayer();
		scrollLayer.initWithLayers(layers);
		return scrollLayer;		
	}
		
	private void initWithLayers(Vector<ScaleLayerBike> layers){
		this.layers_ = layers;
		this.updatePages();
	}
	
	/**
	 * Only changes the index. The inner layer moves to it on the next touch move or end, and the
	 * value is not range-checked.
	 */
	public void selectPage(int num){
		curPage = num;
	}
	
	private void updatePages(){
		for(int i = 0; i< layers_.size(); ++i){			
			CCLayer layer = layers_.get(i);  
			layer.setAnchorPoint(CGPoint.ccp(0,0));
			layer.setContentSize(winSize);
			// Layers that already have a parent are not added again but are still repositioned.
			if(layer.getParent() == null){
				scrollLayer.addChild(layer);
			}
			// For a width of 800, page 2 sits at x=1600.
			layer.setPosition(winSize.width * i , 0);
		}
		
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		posBegin = convertTouchToNodeSpace(event);
		return super.ccTouchesBegan(event);
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if(posBegin != null){
			CGPoint posEnd = convertTouchToNodeSpace(event);
			// A swipe longer than 240 to the left goes to the next page and one to the right goes
			// back. A shorter swipe snaps back to the current page.
			if(posBegin.x - posEnd.x > 240 ){
				if(curPage < layers_.size() -1){
					++curPage;
				}
			}
			else if(posEnd.x - posBegin.x > 240){
				if(curPage >0){
					--curPage;
				}
			}
			// For curPage 2 and a width of 800, the inner layer moves to x=-1600.
			CCMoveTo moveto = CCMoveTo.action(0.1f, CGPoint.ccp(winSize.width * (-curPage), 0));
			CCCallFuncN func = CCCallFuncN.action(this,"touchEnable");
			CCSequence aSeq = CCSequence.actions(moveto,func);
			scrollLayer.runAction(aSeq);
			return super.ccTouchesEnded(event);
		}
		
		// With no recorded begin point, the touch is ignored.
		return false;

			
	}
	
	// Callback run after the page snap animation finishes
	public void touchEnable(Object sender){
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint posMove = convertTouchToNodeSpace(event);
		// For a width of 800 and a 500-unit drag, the offset clamps to 400. On page 1 the layer
		// then sits at -800+400=-400.
		float widthMove = posMove.x - posBegin.x;
		if(widthMove > (winSize.width / 2)){
			widthMove = winSize.width / 2;
		}
		else if(widthMove < -(winSize.width / 2)){
			widthMove = -(winSize.width / 2);
		}
		scrollLayer.setPosition(winSize.width * (-curPage) + widthMove , 0);
		return super.ccTouchesMoved(event);
	}

	
}
