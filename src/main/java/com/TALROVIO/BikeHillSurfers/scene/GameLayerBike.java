/*
 * Runs one race: builds a Box2D world, the terrain, the player's hero and four rival heroes, a
 * pause button, a slider and labels, then drives it all from the per-frame update. Each frame,
 * update steps the physics, syncs the sprites, rescales the terrain around the hero, checks the
 * clock and finish line, recomputes the score and moves a chasing avalanche whose distance feeds
 * the slider. Touches only set tapDown: the first tap wakes every racer and starts the timer, and
 * later taps make the hero dive. A pause, score or fail layer added under its kTag ordinal halts
 * updates, and both race endings add the run's coins to GlobalBike.g_nCoin and save.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class GameLayerBike extends ScaleLayerBike {

	/**
	 * Sizes m_others and bounds every loop over the rivals, so initBG must fill all four slots
	 * before update runs.
	 */
	int OTHERS_COUNT = 4;

	BackgroundManagerBike m_bgManager;
	public TerrainBike _terrain;
	HeroBike _hero;
	HeroBike[] m_others = new HeroBike[OTHERS_COUNT];
	MyContactListener _contactListener;
    boolean fever;
    boolean perfectSlideStart;
    int feverCount;
    int perfectSlideHillNumber;
	
	World m_world;
	
	/**
	 * Set in onEnter; the avalanche's x position chases the hero at this speed and never trails by
	 * more than the limit.
	 */
	float AVALANCE_SPEED;
	float AVALANCE_LIMIT_POS;
	float m_fAvalancePositionX;
	float m_fDistance;
	float m_fTick;
	int m_nCoinCount;
	/**
	 * m_bPlaying gates update and updateClock, m_bEnableEvent gates the touch flag, and m_bNewGame
	 * sends update into its reset branch.
	 */
	boolean m_bPlaying;
	boolean m_bNewGame;
	boolean m_bEnableEvent;
    boolean tapDown;
	float m_fPrevValue;
	float m_fScore;
	long m_StartGameTime;
	long m_PauseGameTime;
	long m_timeRemain;
	/**
	 * Race length in milliseconds: 100000 ms is 100 seconds, matching the time label's initial
	 * "100:00".
	 */
	int MAX_TIME = 100000;
	
	CoinManagerBike coinMgr;
	
	ParticleEmitterBike emitter;

	/**
	 * Set in onEnter and read back by updateAvalance and updateClock when they rank the racers.
	 */
	static GameLayerBike m_instance = null;
	CCLabel m_lblScore;
	CCLabel m_pLabelCoin;
	CCLabel m_pLabelTime;
	CCSlider m_slider;
	
	/**
	 * Ordinals serve as child tags, so update, procPause and the race endings can find an overlay
	 * layer with getChildByTag.
	 */
	enum kTag
	{
		kTagAvalancheDistance,
		kTagPauseLayer,
		kTagScoreLayer,
		kTagFailLayer
	}
	
	/**
	 * Only builds the node tree; all setup waits for onEnter when the scene is shown.
	 */
	public static CCScene scene(){
		CCScene scene = CCScene.node();
		GameLayerBike layer= new GameLayerBike();
		scene.addChild(layer);
		
		return scene;
	}
	
    static public GameLayerBike sharedInstance() {
    	return m_instance;

    }
	
	@Override
	public void onEnter(){
        super.onEnter();
        m_instance = this;
        // Must be set before initBG, because initScore reads AVALANCE_LIMIT_POS to place the
        // avalanche.
        AVALANCE_SPEED = 240f;
        AVALANCE_LIMIT_POS = 1500f;
        coinMgr = CoinManagerBike.sharedCoinManager();
        // Each race counts its own coins from none.
        coinMgr.reset();
        setIsTouchEnabled(true);
		// 여기서부터 배경을 그려주기로 한다.
    	initBG();
	}
	
	void initBG(){
    	m_fPrevValue = 0f;
		m_fScore = 0f;
		// 배경들을 불러 들인다.
		m_bgManager = new BackgroundManagerBike();
		m_bgManager.setPosition(CGPoint.zero());
		this.addChild(m_bgManager);
		// The world must exist first, since the terrain and every hero are created inside it.
		initWorld();
		_terrain = TerrainBike.terrainWithWorld(m_world);
		_terrain.setPosition(CGPoint.zero());
		this.addChild(_terrain);
		
		CCSprite sprPortal = CCSprite.sprite("house-ipad3.png");
		sprPortal.setPosition(GlobalBike.iDevPixelX(100), GlobalBike.iDevPixelY(170));
		_terrain.addChild(sprPortal);
		
		// Kept apart from i so that skipping the selected character leaves no gap in m_others.
		int otherIndex = 0;
		for(int i=0;i<GlobalBike.CHARACTOR_COUNT;++i){
			if(i != GlobalBike.g_nSelectedHeroIndex) {
				m_others[otherIndex] = HeroBike.heroWithWorld(m_world, false,i);
				_terrain.addChild(m_others[otherIndex]);
				otherIndex++;
			}
		}
				
		_hero = HeroBike.heroWithWorld(m_world, true,-1);
		_terrain.addChild(_hero);
		
		emitter = new ParticleEmitterBike(150);
		emitter.setBlendAdditive(true);
		// Starts hidden; update only keeps it 5 units below the hero.
		emitter.setVisible(false);
		_terrain.addChild(emitter);
		
		CCMenuItem btnPause = CCMenuItemImage.item("btnPause-ipad3.png", "btnPause-ipad3.png", this, "procPause");
        btnPause.setScaleX(GlobalBike.scaleX);
        btnPause.setScaleY(GlobalBike.scaleY);

		CCMenu menu = CCMenu.menu(btnPause);
		menu.setPosition(CGPoint.zero());
		this.addChild(menu);
	
		// Anchors the pause button 60 by 50 device pixels in from the top-right corner.
		btnPause.setPosition(CGPoint.ccp(GlobalBike.SCREEN_WIDTH - GlobalBike.iDevPixelX(60), GlobalBike.SCREEN_HEIGHT-GlobalBike.iDevPixelY(50)));
		
		// 미리 Slider를 만들어두고
		createSlider();
		// 레벨, 코인 개수, 시간, 점수 Label을 생성한다.
		createLabels();

		setIsTouchEnabled(true);
		tapDown = false;
		// Playing starts true, so physics runs before the first tap; that tap only wakes the
		// racers and starts the clock.
		m_bPlaying = true;
		m_bEnableEvent = true;
		m_bNewGame = false;
		// 점수를 0으로 초기화한다.
		initScore();
		
    	
    	scheduleUpdate();
	}
	
	void createLabels(){
		// Levels are shown 1-based, and the same number picks the terrain colour.
		int lvl = GlobalBike.g_nCurLevel + 1;
		TerrainBike.setTerrainColorIndex(lvl);
		String strLevel = String.format("Level : %d", lvl);
		CCLabel lblLevel = CCLabel.makeLabel(strLevel, "BOD_B.ttf", GlobalBike.iDevPixelX(20));
		this.addChild(lblLevel);
		lblLevel.setPosition(CGPoint.ccp(GlobalBike.iDevPixelX(220), GlobalBike.iDevPixelY(300)));

		CCSprite sprCoinImg = CCSprite.sprite("coin-ipad3.png");
		this.addChild(sprCoinImg);
		sprCoinImg.setPosition(CGPoint.ccp(GlobalBike.iDevPixelX(30), GlobalBike.iDevPixelY(300)));
		m_pLabelCoin = CCLabel.makeLabel(String.format("%d", GlobalBike.g_nCoin), CGSize.make(GlobalBike.iDevPixelX(200),GlobalBike.iDevPixelY(35)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", GlobalBike.iDevPixelX(20));
		this.addChild(m_pLabelCoin);
		m_pLabelCoin.setPosition(CGPoint.ccp(GlobalBike.iDevPixelX(149), GlobalBike.iDevPixelY(292)));

		m_pLabelTime = CCLabel.makeLabel("100:00", "BOD_B.ttf", GlobalBike.iDevPixelX(20));
		this.addChild(m_pLabelTime);
		m_pLabelTime.setPosition(CGPoint.ccp(GlobalBike.iDevPixelX(390), GlobalBike.iDevPixelY(300)));
		// Stays hidden even though updateTimeLabel keeps rewriting it.
		m_pLabelTime.setVisible(false);

		m_lblScore = CCLabel.makeLabel("0", CGSize.make(GlobalBike.iDevPixelX(250),GlobalBike.iDevPixelY(25)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", GlobalBike.iDevPixelX(20));
		this.addChild(m_lblScore);
		m_lblScore.setPosition(CGPoint.ccp(GlobalBike.iDevPixelX(410), GlobalBike.iDevPixelY(300)));
	}
	@Override
	public void onExit(){
		// Callbacks stop before the world is disposed, so no later update steps a disposed world.
		stopAllActions();
		unscheduleAllSelectors();
		this.removeAllChildren(true);
		
		_terrain = null;
		_hero = null;
		_contactListener = null;
		m_world.dispose();
		m_world = null;
		super.onExit();
	}

	long calcRemainTime(){
		// Each eaten time coin adds 10000 ms to the elapsed time: 30 s played with 2 such coins
		// gives 50000 elapsed and 50000 left.
		long timeElapse = getCurrentTime() - m_StartGameTime + _hero.eatedTimeCoinCount*10000;
		long timeRemain = MAX_TIME - timeElapse;
		return timeRemain;
	}
	
	
	boolean updateTimeLabel(){
		boolean bGameOver = false;
		m_timeRemain = calcRemainTime();
		// Splits milliseconds into seconds and hundredths: 43210 gives 43 and 21, shown as
		// "43:21".
		int timeSec = (int)(m_timeRemain  / 1000);
		int timeMsec = (int)(m_timeRemain % 1000/10);
		m_pLabelTime.setString(String.format("%02d:%02d", timeSec, timeMsec));
		return bGameOver;
	}
	
	void createSlider(){
		m_slider = CCSlider.sliderWithTarget(this, "actionSlider", "bar_bg-ipad3.png", "bar_red-ipad3.png");
		m_slider.setPosition(GlobalBike.iDevPixelX(120), GlobalBike.iDevPixelY(30));
		m_slider.setLiveDragging(true);
		addChild(m_slider,500);
		// Default는 설정한다.
		updateSlide();
		// Touch is off, so the slider only displays how close the avalanche is.
		m_slider.setIsTouchEnabled(false);
	}
	
	public void actionSlider( Object sender)
	{
	    CCSliderThumb thumb = (CCSliderThumb)sender;

	    CCSlider slider = (CCSlider)getChildByTag(kTag.kTagAvalancheDistance.ordinal());

	    // Clips the coloured bar to the thumb's fraction, so 0.25 on a 200-wide bar shows 50 wide.
	    slider.clippingBar(CGSize.make(thumb.value() * slider.barImage_.getContentSize().width,
	        slider.barImage_.getContentSize().height ));
	}
	
	void initWorld() {
        // Gravity goes through the same device-pixel scaling as the other sizes.
        Vector2 gravity = new Vector2(0.0f, -GlobalBike.iDevPixelX(9.8f));
        // The second argument lets idle bodies go to sleep.
        m_world = new World(gravity,true );
        m_world.setContinuousPhysics(true);
        _contactListener = new MyContactListener(this);
        m_world.setContactListener(_contactListener);
    } 
	
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
    	// Taps are ignored in fever mode, so the player cannot force a dive then.
    	if(m_bEnableEvent && ! _hero.feverMode){
    		tapDown = true;
    	}
        return true;
    }
    
    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return true;
    }
    
    @Override
	public boolean ccTouchesEnded(MotionEvent event) {
    	if(m_bEnableEvent){
    		tapDown = false;
    	}
        return true;                
    }	
	
	/**
	 * Called on the first tap; the time stored here is what calcRemainTime counts from.
	 */
	void fadeOutSunriseLayer(){
		_hero.wake();
		tapDown = false;
		
		m_bPlaying = true;
		m_StartGameTime = getCurrentTime();
	}
	
	long getCurrentTime(){
		return System.currentTimeMillis();
	}
	
	void updateSlide(){
		float fDistance = _hero.getPosition().x - this.m_fAvalancePositionX;
		// Distance as a clamped fraction of the limit, inverted: a gap of 375 gives 0.25 and the
		// slider shows 0.75, full when the avalanche reaches the hero.
		float fValue = fDistance / this.AVALANCE_LIMIT_POS;
		if(fValue > 1.0f) fValue = 1.0f;
		if(fValue < 0.0f) fValue = 0.0f;
		this.m_slider.setValue(1.0f-fValue);
	}
	
	// 눈사태를 갱신한다.
	void updateAvalance(long dt){
		// Uses a fixed tick, so the avalanche moves 2.4 units per update whatever dt is.
		m_fTick = 0.01f;
		this.m_fAvalancePositionX += m_fTick * this.AVALANCE_SPEED;
		// 남은 거리를 갱신한다.
		float fDistance = _hero.getPosition().x - this.m_fAvalancePositionX;
		// 눈사태에 거리가 0이하로 되면 게임 실패이다.
		if(fDistance <= 0){
			// Placement is one plus the number of rivals ahead: two rivals further right gives
			// third place.
			int nLevelPos = 1;
			CGPoint ptHeroPos = GameLayerBike.sharedInstance()._hero.getPosition();
			for(int i=0;i<OTHERS_COUNT;++i){
				CGPoint ptOthersPos = GameLayerBike.sharedInstance().m_others[i].getPosition();
				if(ptHeroPos.x < ptOthersPos.x)
					nLevelPos++;
			}
			procGameOver(String.format("Game Over! You Finished %d", nLevelPos));
			return;
		}
		// 눈사태와의 거리가 제한을 넘어서면 강제로 거리를 갱신시킨다.
		if(fDistance > this.AVALANCE_LIMIT_POS){
			// Pulls the avalanche up to the limit so it never falls further behind.
			this.m_fAvalancePositionX = this._hero.getPosition().x - this.AVALANCE_LIMIT_POS;
		}
		updateSlide();
	}
	
	void updateScoreString(long dt){
		this.m_pLabelCoin.setString(String.format("%d", GlobalBike.g_nCoin+this.m_nCoinCount));
	}
	
	public void update(float dt){
		if(!m_bPlaying){
    		return;
    	}
		// 일시중지 Layer가 있거나, Score Layer가 있으면 Update를 하지 않는다.
		CCNode node = this.getChildByTag(GameLayerBike.kTag.kTagPauseLayer.ordinal());
		// Any overlay layer freezes the whole race until it is removed.
		if(node != null) return;
		node = this.getChildByTag(GameLayerBike.kTag.kTagScoreLayer.ordinal());
		if(node != null) return;
		node = this.getChildByTag(GameLayerBike.kTag.kTagFailLayer.ordinal());
		if(node != null) return;
    	if(!m_bNewGame){
	    	if(tapDown){
				// The first tap wakes the rivals and hands off to fadeOutSunriseLayer, which turns
				// playing back on and starts the clock; returning skips this frame's physics step.
				if(!_hero.awake){
					for(int i=0;i<OTHERS_COUNT;++i)
						m_others[i].wake();
					m_bPlaying = false;
					this.fadeOutSunriseLayer();
					return;
				}
				_hero.dive();
			}
	
			// Speeds are capped before stepping so the step works on limited velocities.
			_hero.limitVelocity();
			for(int i=0;i<OTHERS_COUNT;++i)
				m_others[i].limitVelocity();
			
			/**
			 * dt : Number of seconds to advance the simulation
			 * 8 : Number of velocity iterations
			 * 3 : Number of position iterations
			 */
			int velocityIterations = 8;
			int positionIterations = 3;
			m_world.step(dt, velocityIterations, positionIterations);
	
			// Sprites are moved to their bodies only after the step has computed new positions.
			_hero.updateNodePosition();
			for(int i=0;i<OTHERS_COUNT;++i)
				m_others[i].updateNodePosition();
			
			emitter.setPosition(CGPoint.ccp(_hero.getPosition().x, _hero.getPosition().y-5));
			
			this.updateTerrainScaleAndOffset();
			// updateClock runs before calcScore, so a race that ends here banks the coin count
			// from the previous frame.
			this.updateClock();
			this.calcScore();
			this.updateAvalance((long)dt);
			this.updateScoreString((long)dt);
    	} else {
    		// Restarts the course, hero, coins and score, then clears the flag so the next frame
    		// plays normally.
    		_terrain.resetTerrain();
    		_hero.resetHero();
    		this.coinMgr.reset();
    		this.initScore();
    		m_bNewGame = false;
    	}
    	
	}

	void initScore(){
		// The avalanche starts at the full limit behind the hero, so the slider starts at 0.
		this.m_fAvalancePositionX = _hero.getPosition().x - this.AVALANCE_LIMIT_POS;
		this.m_nCoinCount = 0;
		this.m_fDistance = 0;
	}
	
	void calcScore(){
    	int nCoinCount = coinMgr._eattedCoinCount;
    	int nBigCoinCount = coinMgr._eattedBigCoinCount;
    	// With upgrade level 2, 5 coins and 1 big coin, the count is 20+5+3 = 28; after 1500 units
    	// of travel the score is 280 + 150 = 430.
    	m_nCoinCount = GlobalBike.g_nUpgradedLevel[3]* 10 + nCoinCount + nBigCoinCount * 3;
    	m_fDistance = (_hero.getPosition().x - _hero.getBeginPos().x)/10.0f;
		m_fScore = m_nCoinCount * 10 + m_fDistance;
    	m_lblScore.setString(String.format("Score %d", (int)m_fScore));
	}
	
    void updateTerrainScaleAndOffset(){
    	CGPoint pos = _hero.getPosition();
    	float height = pos.y;
    	// The height is clamped so the scale never exceeds 1: on a 320-high screen minHeight is
    	// 256, and a hero at 512 gives scale 0.5.
    	float minHeight = GlobalBike.SCREEN_HEIGHT * 4.0f/5.0f;
    	float lowHeight = GlobalBike.SCREEN_HEIGHT * 2.0f/5.0f;
    	if (height < minHeight) height = minHeight;
    	float scale = 1.0f;
    		// Outside hill range 95–100 the view zooms out as the hero climbs; inside it, a low
    		// hero keeps scale 1 and the terrain is shifted up by offsetY instead.
    		if(! _terrain.existBetweenValley(95, 100, pos)){
    			scale = minHeight / height;
    			_terrain.offsetY = 0.0f;
    		} else {
    			if (pos.y > lowHeight) {
    				 scale = minHeight / height;
    				 _terrain.offsetY = 0.0f;
    		     } else {
    		    	 _terrain.offsetY = lowHeight - pos.y;
    		     }
    			
    			// Passing the fever dive point turns fever mode on; hill range 0–3 turns it off
    			// again.
    			if (_terrain.continentFeverDivePos().x < pos.x) {
    				_hero.feverMode = true;
    			}

    			// In range 99–100 the hero is forced to dive and reset.
    			if (_terrain.existBetweenValley(99, 100, pos)) {
    				_hero.forcedive();
    				_hero.reset();
    			}

    		}
    	
    		if(_terrain.existBetweenValley(0, 3, pos)){
    			_hero.feverMode = false;
    		}

    	_terrain.setScale(scale);
    	_terrain.setOffsetX(pos.x);

    	Vector2 vecVel = _hero.getHeroVelocity();
    	// The background scrolls by the hero's horizontal speed less 2/7.
    	m_bgManager.moveBackground(vecVel.x - 2.0f/7.0f);
    }
    void updateClock(){
	      if(!m_bPlaying) return; // 일시 중지일 경우
    	  if(_hero.awake){
    		  if(updateTimeLabel()) return;
		      	int nLevelPos = 1;
				CGPoint ptHeroPos = GameLayerBike.sharedInstance()._hero.getPosition();
				for(int i=0;i<OTHERS_COUNT;++i){
					CGPoint ptOthersPos = GameLayerBike.sharedInstance().m_others[i].getPosition();
					if(ptHeroPos.x < ptOthersPos.x)
						nLevelPos++;
				}
				if (isSuccessed()) {
					// Crossing key point 98 clears only in the top three: fourth or worse counts
					// as a loss.
					if (nLevelPos >= 4) {
						procGameOver(String.format("You didn't beat others. You Finished %dth.", nLevelPos));
					} else {
						procGameClear(String.format("You Finished %d", nLevelPos));
					}
				} 
				// A forced sleep of the hero ends the race as a failure.
				if (_hero.forceSleep) {
					procGameOver(String.format("You Failed! You Finished %d", nLevelPos));
				}
		}
    }
   
    void enableEvent(boolean bEnable){
    	m_bPlaying = bEnable;
    	m_bEnableEvent = bEnable;
    }
    
    boolean isSuccessed(){
    	CGPoint posHero = _hero.getPosition();
    	CGPoint posFinish = _terrain.getHillKeyPoint(98);
    	if(posHero.x > posFinish.x)
    		return true;
		return false;
    }
    // 일시중지 버튼이 눌렸을 경우에 호출되는 함수이다.
	public void procPause(Object sender){
		// 일시 중지 Layer가 없을 경우에 새로운 일시중지 Layer를 생성해낸다.
		// 이 경우에 전체적인 게임이 멈춰야 한다.
		CCNode node = this.getChildByTag(kTag.kTagPauseLayer.ordinal());
		// The tag check keeps one pause layer at a time, and its presence makes update skip.
		if(node == null){
			PauseLayerBike layer = new PauseLayerBike();
			this.addChild(layer, 1002, kTag.kTagPauseLayer.ordinal());
		}
	}

	public void procGameClear(String strTitle){
		CCNode node = this.getChildByTag(GameLayerBike.kTag.kTagScoreLayer.ordinal());
		if(node == null){
			// Unlocks the next level only when clearing the newest unlocked one and it is not the
			// last: level index 2 with 3 available raises it to 4.
			if(GlobalBike.g_nCurLevel < GlobalBike.CHAPTOR_COUNT*GlobalBike.LEVEL_COUNT_PER_CHAPTOR-1){
				if(GlobalBike.g_nCurLevel + 1 == GlobalBike.g_nAvailableLevelCount){
					GlobalBike.g_nAvailableLevelCount++;
				}
			}
			// 현 코인 개수를 보유하고 있는 Coin Count에 저장한다.
			GlobalBike.g_nCoin += this.m_nCoinCount;
			// Persists the new coin total and level count.
			GlobalBike.saveSettings();
			ScoreLayerBike layer = new ScoreLayerBike(strTitle);
			this.addChild(layer, 1002, kTag.kTagScoreLayer.ordinal());
			_hero.sleep();
		}
	}
	
	void procGameOver(String strTitle){
		CCNode node = this.getChildByTag(kTag.kTagFailLayer.ordinal());
		// The tag guard keeps repeated calls from adding coins twice or stacking fail layers.
		if(node == null){
			CCLayer layer = new FailLayerBike(strTitle);
			this.addChild(layer, 1002, kTag.kTagFailLayer.ordinal());
			_hero.sleep();
			GlobalBike.g_nCoin += this.m_nCoinCount;
			GlobalBike.saveSettings();
		}
	}

	void heroContact(){
	}

	void heroContactAfter() {
	}
	
	
}
