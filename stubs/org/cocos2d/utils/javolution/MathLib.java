/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here), written from this game's callers. */
package org.cocos2d.utils.javolution;

import java.util.Random;

public final class MathLib {
	private static final Random RANDOM = new Random();

	private MathLib() {
	}

	/** A random int from min to max, both included. */
	public static int random(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}

	public static double toDegrees(double radians) {
		return Math.toDegrees(radians);
	}
}
