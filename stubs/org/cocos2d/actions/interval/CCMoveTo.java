/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): moves a node in a straight line to a point. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
	private final CGPoint end;
	private CGPoint start;

	private CCMoveTo(float duration, CGPoint end) {
		super(duration);
		this.end = end;
	}

	public static CCMoveTo action(float duration, CGPoint pos) {
		return new CCMoveTo(duration, pos);
	}

	public CCMoveTo copy() {
		return new CCMoveTo(getDuration(), end);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		start = node.getPosition();
	}

	@Override
	protected void update(float t) {
		target.setPosition(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t);
	}
}
