/*
 * Holds one collectible's position and kind, and draws it each frame by building a sprite for that
 * kind and visiting it directly with the GL context. Only the gold, speed and magnet kinds have
 * images. Every other kind, including COIN_NONE for an eaten slot, draws nothing.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.utils.javolution.MathLib;

public class CoinBike {

	public enum COINTYPE {
        COIN_NONE,
        COIN_GOLD,
        COIN_SPEED,
        COIN_MAGNET,
        COIN_TIME,
        COIN_DEAD,
        COIN_BIG,
        COIN_GOLD2X,
        
        /**
         * Counts the kinds above rather than naming a coin kind.
         */
        COIN_COUNT
    };
    
	public float				_x;
	public float				_y;
	public COINTYPE	_coinType;
	
	public CoinBike()
	{
		_coinType = COINTYPE.COIN_NONE;
	}
	
	public void draw(GL10 gl)
	{
		CCSprite sprite = null;

		switch(_coinType)
		{
			case COIN_GOLD:
				sprite = CCSprite.sprite("coin-ipad3.png");
				break;
			case COIN_SPEED:
				sprite = CCSprite.sprite("imgMissile-ipad3.png");
				break;
			case COIN_MAGNET:
				sprite = CCSprite.sprite("magnet-ipad3.png");
				break;
			default:
				return;
		}

		if( sprite != null )
		{
			sprite.setScaleX(GlobalBike.scaleX);
			sprite.setScaleY(GlobalBike.scaleX);
			sprite.setPosition(_x, _y);
			sprite.visit(gl);
		}
		
	}
	
	/**
	 * Stores y, and for gold coins may randomly lift the coin by 50 or 100 device pixels. The
	 * second roll happens only when the first does not return 0.
	 */
	void setY(float y)
	{
		_y = y;
		
		if(_coinType == COINTYPE.COIN_GOLD)
		{
			if(MathLib.random(0,2) == 0)
				_y += GlobalBike.iDevPixelY(50);
			else if(MathLib.random(0,4) == 0)
				_y += GlobalBike.iDevPixelY(100);
		}	
	}
	
	public void setCoinType(COINTYPE type)
	{
		_coinType = type;
	}
}
