/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here), written from this game's callers. */
package org.cocos2d.types;

public class ccColor4F {
	public float r, g, b, a;
}
