package com.TALROVIO.BikeHillSurfers.nodes;

import org.cocos2d.types.CGPoint;

/**
 * Overlap tests between simple shapes.
 */
public class CrashDetectUtils {
	public static final int CRASH_NO = 0;
	public static final int CRASH_YES = 1;

	/**
	 * CRASH_YES when the circles overlap, so circles that only touch give CRASH_NO.
	 */
	public static int DetectCircleAndCircle(CGPoint center1, float radius1, CGPoint center2, float radius2) {
		float dx = center1.x - center2.x;
		float dy = center1.y - center2.y;
		float reach = radius1 + radius2;
		return dx * dx + dy * dy < reach * reach ? CRASH_YES : CRASH_NO;
	}
}
