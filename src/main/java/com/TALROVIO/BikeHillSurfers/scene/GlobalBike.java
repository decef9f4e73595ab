/*
 * Holds game-wide state in static fields: screen scaling factors, level and shop progress, and
 * sound toggles, and persists that state to the private "myPrefs" SharedPreferences file.
 * setContext must run first, because every preference and sound method dereferences the stored
 * context. loadSettings reads the saved values into the static fields and saveSettings writes them
 * back, encoding the bought-character and upgrade arrays as comma-separated strings. Coordinate
 * helpers multiply by convertX/convertY, and the sound methods play raw resources through the
 * cocos2d SoundEngine only when the matching toggle is on.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.TALROVIO.BikeHillSurfers.R;

import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class GlobalBike {
	
	/**
	 * Application context stored by setContext; it stays null until then, so any preference or
	 * sound call made earlier fails.
	 */
	static Context mContext;
	
	public static float SCREEN_WIDTH = 480;
	public static float SCREEN_HEIGHT = 320;
	public static final int BASE_WIDTH = 2048;
	public static final int BASE_HEIGHT = 1536;
		
	public static float scaleX = 1;
	public static float scaleY = 1;
	public static float convertX = 1;
	public static float convertY = 1;
	
	public static boolean isPaused = false;
	
	/**
	 * Evaluated once at class load from the initial 480x320 size, giving 2048/480 ≈ 4.27 and
	 * 1536/320 = 4.8; later changes to SCREEN_WIDTH or SCREEN_HEIGHT do not update these.
	 */
	static float IPHONE_X = BASE_WIDTH / SCREEN_WIDTH;
	static float IPHONE_Y = BASE_HEIGHT / SCREEN_HEIGHT;
		
	/**
	 * Doubles the value, e.g. 15 becomes 30.
	 */
	public static float HD_PIXELS(float x) 
	{
		return 2 * x;
	}
	public static float PTM_RATIO = 32;
	
	public static int CHARACTOR_COUNT = 5;
	public static int PROPERTY_COUNT = 4;
	
	public static int CHAPTOR_COUNT = 4;
	public static int LEVEL_COUNT_PER_CHAPTOR = 20;
	
	public static boolean g_bGameOver = false, g_bGameSuccess = false, g_bGamePause = false;
	public static int g_nCurLevel = 0;
	public static int g_nAvailableLevelCount = 1;
	
	/**
	 * Stores the application context rather than the caller's, so the static reference does not
	 * keep an activity alive.
	 */
	public static void setContext(Context mContext)
	{
		GlobalBike.mContext = mContext.getApplicationContext();
	}
	
	/**
	 * One ownership flag per character; its length matches CHARACTOR_COUNT (5), which saveSettings
	 * loops over, and only the first is owned by default.
	 */
	public static boolean g_bBoughtCharactors[] = {true, false, false, false, false};
	public static int g_nSelectedHeroIndex = 0;
	public static int g_nMissileCount = 0;
	
	/**
	 * One level per property; its length matches PROPERTY_COUNT (4), which saveSettings loops
	 * over.
	 */
	public static int g_nUpgradedLevel[] = {0, 0, 0, 0};
	
	public static int g_nCoin = 0;
	
	/**
	 * Scales a design x coordinate by convertX, e.g. 100 with convertX 1.5 gives 150.
	 */
	public static float iDevPixelX(float x)
	{
		return convertX * x;
	}
	
	public static float iDevPixelY(float y)
	{
		return convertY * y;
	}

	/**
	 * Each getter opens the private "myPrefs" file and returns defValue when the key is absent.
	 */
	public static boolean getSharedPrefers(String key, boolean defValue)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", 
	           Context.MODE_PRIVATE);
	    return myPrefs.getBoolean(key, defValue);
	}
	
	public static long getSharedPrefers(String key, long defValue)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", 
	           Context.MODE_PRIVATE);
	    return myPrefs.getLong(key, defValue);
	}
	
	public static int getSharedPrefers(String key, int defValue)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", 
	           Context.MODE_PRIVATE);
	    return myPrefs.getInt(key, defValue);
	}
	
	public static float getSharedPrefers(String key, float defValue)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", 
	           Context.MODE_PRIVATE);
	    return myPrefs.getFloat(key, defValue);
	}
	
	public static String getSharedPrefers(String key, String defValue)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs", 
	           Context.MODE_PRIVATE);
	    return myPrefs.getString(key, defValue);
	}

	/**
	 * Each setter writes one key and commits synchronously; the boolean that commit returns is
	 * ignored.
	 */
	public static void saveSharedPrefers(String key, boolean value)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",
	           Context.MODE_PRIVATE);
	   
	    SharedPreferences.Editor prefsEditor = myPrefs.edit();
	   
	    prefsEditor.putBoolean(key, value);
	    prefsEditor.commit();
	}

	public static void saveSharedPrefers(String key, long value)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",
	           Context.MODE_PRIVATE);
	   
	    SharedPreferences.Editor prefsEditor = myPrefs.edit();
	   
	    prefsEditor.putLong(key, value);
	    prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String key, int value)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",
	           Context.MODE_PRIVATE);
	   
	    SharedPreferences.Editor prefsEditor = myPrefs.edit();
	   
	    prefsEditor.putInt(key, value);
	    prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String key, float value)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",
	           Context.MODE_PRIVATE);
	   
	    SharedPreferences.Editor prefsEditor = myPrefs.edit();
	   
	    prefsEditor.putFloat(key, value);
	    prefsEditor.commit();
	}
	
	public static void saveSharedPrefers(String key, String value)
	{
	    SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",
	           Context.MODE_PRIVATE);
	   
	    SharedPreferences.Editor prefsEditor = myPrefs.edit();
	   
	    prefsEditor.putString(key, value);
	    prefsEditor.commit();
	}
	
	/**
	 * Works like CGPoint.ccp but scales to the device: with convertX 2 and convertY 1.5, ccp(10,
	 * 4) gives (20, 6).
	 */
	public static CGPoint ccp(float x, float y)
	{
		CGPoint p = CGPoint.ccp(x, y);
		p.x *= convertX;
		p.y *= convertY;		
		
		return p;
	}
	
	// IAP
	public static String IAP_2000coins = "Coins2000ninja";
	public static String IAP_8000coins = "Coins8000ninja";
	public static String IAP_12000coins = "Coinss12000ninja";
	public static String IAP_30000coins = "Coinss30000ninja";
	public static String IAP_100000coins = "Coinss100000ninja";
	public static String IAP_300000coins = "Coinss300000ninja";
	
	/////////////
	// Audio
	/////////////
	// BGM
	enum _BGM_ID
	{
		B_TITLE,
	};
		
	public static boolean g_bBgm = true;
	public static boolean g_bEffect = true;
	
	/**
	 * Does nothing when music is off; otherwise it preloads the background track and plays it
	 * looping.
	 */
	public static void playBackground(_BGM_ID bID)
	{
		if (!g_bBgm)
			return ;
		switch (bID){
			case B_TITLE:
				SoundEngine.sharedEngine().preloadSound(mContext, R.raw.bgm);
				SoundEngine.sharedEngine().playSound(mContext, R.raw.bgm, true);
			break;
			default:
				break;
		}
	}
	
	// Effect
	
	enum _EFFECT_ID
	{
		E_CLICK, //0
		E_GETUP_IDEL, //1
		E_GAMEOVER,
		E_WIN,
		E_HIGHEST,
		E_PICK_ROCKET,
		E_PICK_MAGNET,
		E_PICK_COIN,		
	};
	
	/**
	 * Plays one short effect per ID and is skipped entirely when effects are off.
	 */
	public static void playSystemEffect(_EFFECT_ID eID)
	{
		if (!g_bEffect)
			return;
		switch (eID){
			case E_CLICK:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.button_click);
				break;
			case E_GETUP_IDEL:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.wake_idle);
				break;
			case E_GAMEOVER:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.over);
				break;
			case E_WIN:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.win);
				break;
			case E_HIGHEST:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.reach_highest);
				break;
			case E_PICK_ROCKET:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.pick_rocket);
				break;
			case E_PICK_MAGNET:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.pick_magnet);
				break;
			case E_PICK_COIN:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.catch_coin);
				break;
			default:
				break;				
		}
	}
	
	/**
	 * Preference keys shared by loadSettings and saveSettings, so both must use the same names.
	 */
	public static final String COIN_KEY = "coin";
	public static final String BGM_KEY = "bgm";
	public static final String EFFECT_KEY = "effect";
	public static final String AVAILABLE_LEVEL_COUNT = "available_level_count";
	public static final String MISSILE_COUNT = "missile_count";
	public static final String BOUGHT_CHARACTORS = "bought_charactors";
	public static final String CUR_HERO_INDEX = "curHeroIndex";
	public static final String UPGRADE_LEVELS = "upgrade_levels";
		
	public static void loadSettings()
	{
		// On first run these defaults apply: music and effects on, hero 0, no coins or missiles,
		// and one level available.
		g_bBgm = getSharedPrefers(BGM_KEY, true);
		g_bEffect = getSharedPrefers(EFFECT_KEY, true);
		g_nSelectedHeroIndex = getSharedPrefers(CUR_HERO_INDEX, 0);
		g_nCoin = getSharedPrefers(COIN_KEY, 0);
		g_nAvailableLevelCount = getSharedPrefers(AVAILABLE_LEVEL_COUNT, 1);		
		g_nMissileCount = getSharedPrefers(MISSILE_COUNT, 0);		
		
		// The default string yields {true,false,false,false,false}, because Boolean.parseBoolean
		// treats "0" as false. A saved string with more than five entries would index past the
		// array, and fewer entries leave the remaining flags unchanged.
		String charactors = getSharedPrefers(BOUGHT_CHARACTORS, "true,0,0,0,0");
		String splitters[] = charactors.split(",");
		int nIndex = 0;
		for (String str : splitters){
			g_bBoughtCharactors[nIndex++] = Boolean.parseBoolean(str);
		}
		
		// Integer.parseInt throws NumberFormatException on any non-numeric entry; the same
		// entry-count rule applies against the four-element array.
		charactors = getSharedPrefers(UPGRADE_LEVELS, "0,0,0,0");
		splitters = charactors.split(",");
		nIndex = 0;
		for (String str : splitters){
			g_nUpgradedLevel[nIndex++] = Integer.parseInt(str);
		}		
	}	
	
	/**
	 * Writes each of the eight keys with its own commit.
	 */
	public static void saveSettings()
	{
		saveSharedPrefers(BGM_KEY, g_bBgm);
		saveSharedPrefers(EFFECT_KEY, g_bEffect);
		// splitter is empty before the first element and "," after it, so five flags become
		// "true,false,false,false,false", the format loadSettings splits.
		String tempStr = "";
		String splitter = "";
		for(int nIndex = 0; nIndex < CHARACTOR_COUNT; nIndex ++){
			tempStr = tempStr + splitter + g_bBoughtCharactors[nIndex];
			splitter = ",";
		}
		saveSharedPrefers(BOUGHT_CHARACTORS, tempStr);
		
		// Reset both builders so the upgrade levels form their own string, e.g. "0,0,0,0".
		tempStr = "";
		splitter = "";
		for(int nIndex = 0; nIndex < PROPERTY_COUNT; nIndex ++){
			tempStr = tempStr + splitter + g_nUpgradedLevel[nIndex];
			splitter = ",";
		}
		saveSharedPrefers(UPGRADE_LEVELS, tempStr);
		
		saveSharedPrefers(CUR_HERO_INDEX, g_nSelectedHeroIndex);
		saveSharedPrefers(MISSILE_COUNT, g_nMissileCount);		
		saveSharedPrefers(COIN_KEY, g_nCoin);
		saveSharedPrefers(AVAILABLE_LEVEL_COUNT, g_nAvailableLevelCount);		
	}
	
}
