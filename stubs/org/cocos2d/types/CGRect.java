/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here), written from this game's callers. */
package org.cocos2d.types;

public class CGRect {
	public final CGPoint origin;
	public final CGSize size;

	private CGRect(CGPoint origin, CGSize size) {
		this.origin = origin;
		this.size = size;
	}

	public static CGRect make(float x, float y, float width, float height) {
		return new CGRect(CGPoint.make(x, y), CGSize.make(width, height));
	}
}
