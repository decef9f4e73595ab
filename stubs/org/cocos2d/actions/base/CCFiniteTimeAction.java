/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): an action on a node over a duration, stepped by CCDirector's frames. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction {
	private final float duration;
	protected float elapsed;
	protected CCNode target;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	/** Runs dt more seconds; returns how far past its end that went (negative while it runs). */
	public float step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		return elapsed - duration;
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	/** t runs from 0 to 1 over the duration. */
	protected void update(float t) {
	}
}
