/*
 * Keeps a fixed, reused pool of MAX_COINCOUNT coins. generateCoins assigns their kinds,
 * setCoinPosition places them, canEat tests the rider against them and removes a hit coin, and
 * draw renders them and ticks the magnet timer. Eaten-coin counters accumulate until reset clears
 * them. sharedCoinManager lazily creates a shared instance, and releaseCoinManager drops it so
 * that the next request builds a fresh pool.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import com.TALROVIO.BikeHillSurfers.nodes.CrashDetectUtils;
import com.TALROVIO.BikeHillSurfers.scene.CoinBike.COINTYPE;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.javolution.MathLib;

public class CoinManagerBike {

	ArrayList<CoinBike> _coinArray;
	
	/**
	 * This is the pool size. The fixed indexes used by generateCoins (6, 10, 30, 35 and 50) must
	 * stay below it.
	 */
	public static int MAX_COINCOUNT = 60;
	
	public int	_eattedCoinCount;
	public int	_eattedSpeedCoinCount;
	public int	_eattedBigCoinCount;
	
	public boolean 	m_bCoinMagnet;
	/**
	 * Counts draw calls since the magnet was last picked up.
	 */
	int				m_nTickMaget;
	
	private static CoinManagerBike _sharedCoinManager = null;
	
	public CoinManagerBike()
	{
		_coinArray = new ArrayList<CoinBike>();
		for (int i = 0; i < MAX_COINCOUNT; i++) {
			CoinBike coin = new CoinBike();
			_coinArray.add(coin);
			
			m_bCoinMagnet = false;
			m_nTickMaget = 0;
		}
		
		reset();
	}

	public void reset()
	{
		_eattedCoinCount = 0;
		_eattedSpeedCoinCount = 0;
		_eattedBigCoinCount = 0;	
	}
	
	public void generateCoins()
	{
		for(int i  = 0; i < MAX_COINCOUNT; i++)
		{
			CoinBike coin = _coinArray.get(i);
			coin.setCoinType(COINTYPE.COIN_GOLD);
		}
		
		// Slots 10 and 6 are fixed power-ups: a speed item and a magnet.
		_coinArray.get(10).setCoinType(COINTYPE.COIN_SPEED);
		_coinArray.get(6).setCoinType(COINTYPE.COIN_MAGNET);
		
		if(MathLib.random(0,4) != 0)
			_coinArray.get(30).setCoinType(COINTYPE.COIN_GOLD);
		if(MathLib.random(0,1) != 0)
			_coinArray.get(35).setCoinType(COINTYPE.COIN_GOLD);
		if(MathLib.random(0,3) != 0)
			_coinArray.get(50).setCoinType(COINTYPE.COIN_GOLD);
	}
	
	public void setCoinPosition(int index, float x, float y)
	{
		// Out-of-range indexes are ignored instead of throwing.
		if(index < 0 || index >=MAX_COINCOUNT)
			return;

		CoinBike coin = _coinArray.get(index);
		coin._x = x;
		coin._y = y;
	}
	
	public CoinBike.COINTYPE canEat(CGPoint point)
	{
		// Each call eats at most the first coin hit, so overlapping coins are collected over
		// successive calls.
		for (int i = 0; i < MAX_COINCOUNT; i++) 
		{
			COINTYPE coinType;
			CoinBike coin = _coinArray.get(i);
			if(coin._coinType != COINTYPE.COIN_NONE)
			{
				float fHeroRadius = GlobalBike.iDevPixelX(20);
				// The magnet widens the pickup circle from 20 to 70 device pixels. Each coin
				// counts as a circle of radius 10.
				if(m_bCoinMagnet)
					fHeroRadius = GlobalBike.iDevPixelX(70);
				
				if(CrashDetectUtils.DetectCircleAndCircle(point, fHeroRadius, CGPoint.make(coin._x, coin._y), GlobalBike.iDevPixelY(10)) == CrashDetectUtils.CRASH_YES)
				{
					coinType = coin._coinType;
					// Setting the slot to COIN_NONE makes later checks skip it and makes it draw
					// nothing.
					coin.setCoinType(COINTYPE.COIN_NONE);
					if(coinType == COINTYPE.COIN_GOLD)
					{
						_eattedCoinCount++;
						GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_PICK_COIN);
					}
					if(coinType == COINTYPE.COIN_SPEED)
					{
						_eattedSpeedCoinCount++;
						GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_PICK_ROCKET);
					}
					if(coinType == COINTYPE.COIN_BIG)
						_eattedBigCoinCount++;	
					if(coinType == COINTYPE.COIN_MAGNET)
					{
						GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_PICK_MAGNET);
						m_bCoinMagnet = true;
						m_nTickMaget = 0;
					}
					return coinType;
				}
			}					
		}
		
		return COINTYPE.COIN_NONE;
	}
	public void draw(GL10 gl) 
	{
		for(int i = 0; i < MAX_COINCOUNT; i++)
		{
			CoinBike coin = _coinArray.get(i);
			coin.draw(gl);			
		}

		m_nTickMaget++;
		// The magnet lasts a number of draw calls set by upgrade slot 3. At upgrade level 2 that
		// is 2*20+250 = 290 calls. Picking up another magnet restarts the count from 0.
		if(m_nTickMaget == GlobalBike.g_nUpgradedLevel[3] * 20 + 250)
		{
			m_bCoinMagnet = false;
		}
	}
	
	public static void releaseCoinManager()
	{
		_sharedCoinManager.releaseAll();
		_sharedCoinManager = null;
	}
	
	public static CoinManagerBike sharedCoinManager()
	{
		if (_sharedCoinManager == null)
		{
			_sharedCoinManager = new CoinManagerBike();
		}
		return _sharedCoinManager;
	}
	
	private void releaseAll()
	{
		_coinArray.clear();
	}
}
