/*
 * Plain stand-in for the cocos2d-for-Android engine (not rebuilt here), written from this game's
 * callers: a layer of items; a touch selects the enabled, shown item under it, and a release over
 * that same item activates it.
 */
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;
	private boolean tracking;

	protected CCMenu() {
		setIsTouchEnabled(true);
		setPosition(CGPoint.zero());
	}

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	private CCMenuItem itemForTouch(MotionEvent event) {
		for (CCNode child : getChildren()) {
			if (!(child instanceof CCMenuItem) || !child.getVisible() || !((CCMenuItem) child).isEnabled())
				continue;
			CGPoint p = child.convertTouchToNodeSpace(event);
			CGSize size = child.getContentSize();
			if (p.x >= 0 && p.y >= 0 && p.x <= size.width && p.y <= size.height)
				return (CCMenuItem) child;
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem = itemForTouch(event);
		tracking = selectedItem != null;
		if (tracking)
			selectedItem.selected();
		return tracking;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (!tracking)
			return false;
		CCMenuItem item = itemForTouch(event);
		if (item != selectedItem) {
			if (selectedItem != null)
				selectedItem.unselected();
			selectedItem = item;
			if (item != null)
				item.selected();
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!tracking)
			return false;
		tracking = false;
		if (selectedItem != null) {
			selectedItem.unselected();
			if (itemForTouch(event) == selectedItem)
				selectedItem.activate();
		}
		return true;
	}
}
