/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): reads each named image's size from the app's assets once. */
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache sharedTextureCache = new CCTextureCache();
	private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return sharedTextureCache;
	}

	/** Fails when the assets hold no image by that name. */
	public CCTexture2D addImage(String name) {
		CCTexture2D texture = textures.get(name);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new IllegalArgumentException("No image asset " + name, e);
			}
			if (options.outWidth <= 0)
				throw new IllegalArgumentException("Asset " + name + " is not an image");
			texture = new CCTexture2D(options.outWidth, options.outHeight);
			textures.put(name, texture);
		}
		return texture;
	}

	/** Sprites keep their own textures; the cache lets go of the rest. */
	public void removeUnusedTextures() {
		textures.clear();
	}
}
