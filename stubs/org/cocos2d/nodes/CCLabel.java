/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): a text node that keeps its string and is as large as its text in its font from the assets; alignment and colour are not drawn. */
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private final Typeface font;
	private final float fontSize;
	private final CGSize dimensions;
	private String string;

	private CCLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
		this.font = Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontName);
		this.fontSize = fontSize;
		this.dimensions = dimensions;
		setAnchorPoint(0.5f, 0.5f);
		setString(string);
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		return new CCLabel(string, null, TextAlignment.CENTER, fontName, fontSize);
	}

	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName,
			float fontSize) {
		return new CCLabel(string, dimensions, alignment, fontName, fontSize);
	}

	/** Without given dimensions the label is as large as its text. */
	public void setString(String string) {
		this.string = string;
		if (dimensions != null) {
			setContentSize(dimensions);
		} else {
			Paint paint = new Paint();
			paint.setTypeface(font);
			paint.setTextSize(fontSize);
			setContentSize(CGSize.make(paint.measureText(string), fontSize));
		}
	}

	public String getString() {
		return string;
	}

	public void setColor(ccColor3B color) {
	}
}
