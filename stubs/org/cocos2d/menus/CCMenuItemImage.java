/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): an item that shows its normal, selected or disabled image. */
package org.cocos2d.menus;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normalImage, selectedImage, disabledImage;

	public CCMenuItemImage(CCSprite normal, CCSprite selected, CCSprite disabled, Object target, String selector) {
		super(target, selector);
		normalImage = normal;
		selectedImage = selected;
		disabledImage = disabled;
		setContentSize(normal.getContentSize());
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(CCSprite.sprite(normal), CCSprite.sprite(selected), null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target,
			String selector) {
		return new CCMenuItemImage(CCSprite.sprite(normal), CCSprite.sprite(selected), CCSprite.sprite(disabled),
				target, selector);
	}

	/** The image that shows now. */
	private CCSprite shownImage() {
		if (!isEnabled() && disabledImage != null)
			return disabledImage;
		return isSelected() ? selectedImage : normalImage;
	}

	@Override
	public void draw(GL10 gl) {
		CCSprite image = shownImage();
		image.setPosition(getContentSize().width / 2, getContentSize().height / 2);
		image.visit(gl);
	}
}
