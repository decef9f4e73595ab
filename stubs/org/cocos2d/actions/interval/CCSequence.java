/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): runs its actions one after another. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	private int current;
	private boolean currentStarted;

	private CCSequence(CCFiniteTimeAction[] actions) {
		super(totalDuration(actions));
		this.actions = actions;
	}

	private static float totalDuration(CCFiniteTimeAction[] actions) {
		float total = 0;
		for (CCFiniteTimeAction action : actions)
			total += action.getDuration();
		return total;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		currentStarted = false;
	}

	/** Time left over by one action goes on to the next. */
	@Override
	public float step(float dt) {
		elapsed += dt;
		float left = dt;
		while (current < actions.length) {
			if (!currentStarted) {
				actions[current].start(target);
				currentStarted = true;
			}
			left = actions[current].step(left);
			if (left < 0)
				return left;
			current++;
			currentStarted = false;
		}
		return left;
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}
}
