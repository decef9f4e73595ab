/*
 * Plain stand-in for the cocos2d-for-Android engine (not rebuilt here), written from this game's
 * callers: a tree of nodes in z order with tags, position, anchor, size, scale and visibility,
 * entered and left with its scene, with named schedules and actions run by CCDirector's frames.
 */
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected CGPoint position_ = CGPoint.zero();
	protected CGPoint anchorPoint_ = CGPoint.zero();
	protected CGSize contentSize_ = CGSize.make(0, 0);
	protected float scaleX_ = 1, scaleY_ = 1;
	protected float rotation_;
	protected boolean visible_ = true;
	/** When false (layers, scenes) the anchor point does not shift the node from its position. */
	protected boolean relativeAnchorPoint_ = true;

	private final List<CCNode> children_ = new ArrayList<CCNode>();
	private CCNode parent_;
	private int zOrder_;
	private int tag_ = -1;
	private boolean running_;

	public CCNode addChild(CCNode child) {
		return addChild(child, child.zOrder_, child.tag_);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag_);
	}

	public CCNode addChild(CCNode child, int z, int tag) {
		child.zOrder_ = z;
		child.tag_ = tag;
		child.parent_ = this;
		int i = 0;
		while (i < children_.size() && children_.get(i).zOrder_ <= z)
			i++;
		children_.add(i, child);
		if (running_)
			child.onEnter();
		return this;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children_)
			if (child.tag_ == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children_;
	}

	public CCNode getParent() {
		return parent_;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children_.remove(child))
			detach(child, cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		List<CCNode> old = new ArrayList<CCNode>(children_);
		children_.clear();
		for (CCNode child : old)
			detach(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent_ != null)
			parent_.removeChild(this, cleanup);
	}

	private void detach(CCNode child, boolean cleanup) {
		if (child.running_)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent_ = null;
	}

	/** Stops the actions and schedules of this node and all below it. */
	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : children_)
			child.cleanup();
	}

	public void onEnter() {
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onEnter();
		running_ = true;
	}

	public void onExit() {
		running_ = false;
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onExit();
	}

	public boolean isRunning() {
		return running_;
	}

	public void setPosition(CGPoint pos) {
		position_ = CGPoint.make(pos.x, pos.y);
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.make(x, y);
	}

	/** A copy: changing it does not move the node. */
	public CGPoint getPosition() {
		return CGPoint.make(position_.x, position_.y);
	}

	public void setAnchorPoint(CGPoint anchor) {
		anchorPoint_ = CGPoint.make(anchor.x, anchor.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint_ = CGPoint.make(x, y);
	}

	public void setContentSize(CGSize size) {
		contentSize_ = CGSize.make(size.width, size.height);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize_.width, contentSize_.height);
	}

	public void setScale(float scale) {
		scaleX_ = scaleY_ = scale;
	}

	public float getScale() {
		return scaleX_;
	}

	public void setScaleX(float scale) {
		scaleX_ = scale;
	}

	public float getScaleX() {
		return scaleX_;
	}

	public void setScaleY(float scale) {
		scaleY_ = scale;
	}

	public float getScaleY() {
		return scaleY_;
	}

	public void setRotation(float rotation) {
		rotation_ = rotation;
	}

	public float getRotation() {
		return rotation_;
	}

	public void setVisible(boolean visible) {
		visible_ = visible;
	}

	public boolean getVisible() {
		return visible_;
	}

	public void setTag(int tag) {
		tag_ = tag;
	}

	public int getTag() {
		return tag_;
	}

	/** Calls the public method named selector with a float, every interval seconds while running. */
	public void schedule(String selector, float interval) {
		CCDirector.sharedDirector().schedule(this, selector, interval);
	}

	public void unschedule(String selector) {
		CCDirector.sharedDirector().unschedule(this, selector, false);
	}

	public void unscheduleAllSelectors() {
		CCDirector.sharedDirector().unschedule(this, null, true);
	}

	/** Calls update(float) every frame while running. */
	public void scheduleUpdate() {
		schedule("update", 0);
	}

	public CCFiniteTimeAction runAction(CCFiniteTimeAction action) {
		CCDirector.sharedDirector().runAction(this, action);
		return action;
	}

	public void stopAllActions() {
		CCDirector.sharedDirector().stopActions(this);
	}

	/** Draws this node between its children below z 0 and the rest, skipping hidden nodes. */
	public void visit(GL10 gl) {
		if (!visible_)
			return;
		List<CCNode> children = new ArrayList<CCNode>(children_);
		int i = 0;
		for (; i < children.size() && children.get(i).zOrder_ < 0; i++)
			children.get(i).visit(gl);
		draw(gl);
		for (; i < children.size(); i++)
			children.get(i).visit(gl);
	}

	public void draw(GL10 gl) {
	}

	/** Maps a point of the engine's y-up screen into this node's space. */
	public CGPoint convertToNodeSpace(CGPoint world) {
		CGPoint p = parent_ == null ? world : parent_.convertToNodeSpace(world);
		float ax = relativeAnchorPoint_ ? anchorPoint_.x * contentSize_.width : 0;
		float ay = relativeAnchorPoint_ ? anchorPoint_.y * contentSize_.height : 0;
		return CGPoint.make((p.x - position_.x) / scaleX_ + ax, (p.y - position_.y) / scaleY_ + ay);
	}

	/** Touches come in view pixels, y down; the engine's y goes up. */
	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		float height = CCDirector.sharedDirector().winSize().height;
		return convertToNodeSpace(CGPoint.make(event.getX(), height - event.getY()));
	}

	/** Calls target's public method named selector with one argument, as menus, timers and actions do. */
	public static void perform(Object target, String selector, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No method " + selector + " on " + target.getClass().getName(), e);
		}
	}
}
