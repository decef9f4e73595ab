/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): an image's pixel size, with nothing uploaded to a GPU. */
package org.cocos2d.opengl;

public class CCTexture2D {
	public final int width, height;

	public CCTexture2D(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
