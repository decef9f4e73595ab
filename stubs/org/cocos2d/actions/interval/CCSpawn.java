/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): runs two actions side by side. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCFiniteTimeAction {
	private final CCFiniteTimeAction one, two;

	private CCSpawn(CCFiniteTimeAction one, CCFiniteTimeAction two) {
		super(Math.max(one.getDuration(), two.getDuration()));
		this.one = one;
		this.two = two;
	}

	public static CCSpawn actions(CCFiniteTimeAction one, CCFiniteTimeAction two) {
		return new CCSpawn(one, two);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		one.start(node);
		two.start(node);
	}

	@Override
	public float step(float dt) {
		elapsed += dt;
		if (!one.isDone())
			one.step(dt);
		if (!two.isDone())
			two.step(dt);
		return elapsed - getDuration();
	}
}
