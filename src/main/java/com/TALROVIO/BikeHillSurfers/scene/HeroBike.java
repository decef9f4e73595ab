/*
 * Wraps a Box2D circle body in a cocos2d node so it can act as the player's rider or as an
 * opponent chosen by index. The constructor builds the body at a fixed start point, copies its
 * position onto the node and then deactivates it until wake gives it a starting push.
 * limitVelocity puts a floor under the body's speed and, for opponents on a hill, schedules a
 * repeating dive. updateNodePosition converts the body position to pixels, smooths the rotation
 * over recent velocity angles and, for the player, turns eaten coins into flags. draw renders the
 * rider, the speed effect and the magnet effect around the node.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import android.annotation.SuppressLint;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.javolution.MathLib;

@SuppressLint("DefaultLocale")
public class HeroBike extends CCNode {
	/**
	 * Static, so it is shared by every bike; each draw call of any instance adds 5 degrees, and
	 * with two bikes drawn it advances 10 per frame.
	 */
	static float fFeverFrame = 0;

	World world;
	public Body body;
	CCSprite sprite;
	CCSprite m_sprMagnet_Effect = CCSprite.sprite("magnet_effect-ipad3.png");

	float radius;
	boolean awake, eatedScore2x;
	boolean biged, eating;
	int eatingFrame;
	boolean eatingSpeedCoin, feverMode;
	boolean forceSleep;
	boolean autoFly;
	/**
	 * Ring of the last three velocity angles in radians; -1000 marks an empty slot, which atan2
	 * (range -π to π) can never produce.
	 */
	int MAX_HISTORY = 3;
	float mfAngleHistory[] = new float[MAX_HISTORY];
	int mHistoryPointer;
	int screenH = (int) GlobalBike.SCREEN_HEIGHT;
	boolean speedFever;
	int eatedTimeCoinCount;
	int mFrameCounter;
	boolean m_bHero;
	int m_nOthersIndex, m_nOthersDrivingCount;
	CGPoint m_posStart;

	public HeroBike(World w, boolean bIsHero, int nOthersIndex) {
		m_sprMagnet_Effect.setScaleX(GlobalBike.scaleX);
		m_sprMagnet_Effect.setScaleY(m_sprMagnet_Effect.getScaleX());
		m_bHero = bIsHero;
		m_nOthersIndex = nOthersIndex;
		if (m_bHero) {
			sprite = CCSprite.sprite(String.format("hero%d-ipad3.png",
					GlobalBike.g_nSelectedHeroIndex + 1));
		} else {
			sprite = CCSprite.sprite(String.format("hero%d-ipad3.png",
					nOthersIndex + 1));
		}
		world = w;
		// Radius in device pixels; the Box2D shape divides it by PTM_RATIO to get meters.
		radius = GlobalBike.iDevPixelX(14);
		awake = false;
		eating = false;
		eatingFrame = 0;
		eatingSpeedCoin = false;
		autoFly = false;
		forceSleep = false;
		mHistoryPointer = 0;
		eatedTimeCoinCount = 0;
		speedFever = false;
		mFrameCounter = 0;
		m_nOthersDrivingCount = 0;
		// The start point places the body's bottom 27 device units above y 160, since the center
		// is lifted by one radius as well.
		m_posStart = CGPoint.make(GlobalBike.iDevPixelX(100), GlobalBike.iDevPixelY(160)
				+ radius + GlobalBike.iDevPixelY(27));
		// Fill every slot with the sentinel so calcAverAngle averages only angles that were really
		// recorded.
		for (int i = 0; i < MAX_HISTORY; i++) {
			mfAngleHistory[i] = -1000;
		}
		// The body must exist before updateNodePosition reads it, and sleep then takes it out of
		// the simulation until wake is called.
		createBox2DBody();
		updateNodePosition();
		sleep();
	}

	static HeroBike heroWithWorld(World w, boolean bIsHero, int nOthersIndex) {
		return new HeroBike(w, bIsHero, nOthersIndex);
	}


	@Override
	public void onExit() {
		m_sprMagnet_Effect = null;
		sprite = null;
		super.onExit();
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void draw(GL10 gl10) {
		super.draw(gl10);
		fFeverFrame += 5;

		mFrameCounter++;

		String strCharacter = "";
		if (m_bHero) {

			strCharacter = String.format("hero%d-ipad3.png",
					GlobalBike.g_nSelectedHeroIndex + 1);
		} else {
			strCharacter = String.format("hero%d-ipad3.png", m_nOthersIndex + 1);
		}

		// During speed fever a spinning effect is drawn at the base sprite, its angle taken from
		// the shared fFeverFrame counter.
		if (speedFever) {
			CCSprite effect = CCSprite.sprite("speedeffect.png");
			effect.setPosition(sprite.getPosition());
			effect.setRotation(fFeverFrame);
			effect.setScaleX(GlobalBike.scaleX);
			effect.setScaleY(GlobalBike.scaleY);
			effect.visit(gl10);
		}
		float fScale = 1f;
		// The big-coin power-up draws the rider at 1.5 times its size.
		if (biged)
			fScale = 1.5f;

		CCSprite sprRider = CCSprite.sprite(strCharacter);
		sprRider.setScale(fScale);
		// The Y scale copies the final X scale so the rider keeps its proportions; with scaleX 2
		// and biged, both scales become 3.
		sprRider.setScaleX(sprRider.getScaleX() * GlobalBike.scaleX);
		sprRider.setScaleY(sprRider.getScaleX());
		CGPoint ptRider = sprite.getPosition();
		// Lifts the rider by half its scaled height, less twice the radius and 2 device pixels, so
		// its lower edge sits near the wheel.
		ptRider.y += sprRider.getContentSize().height * fScale / 2
				- radius * 2 - GlobalBike.iDevPixelY(2);
		sprRider.setPosition(ptRider);
		sprRider.setRotation(sprite.getRotation());
		sprRider.visit(gl10);

		if (CoinManagerBike.sharedCoinManager().m_bCoinMagnet == true
				&& m_bHero == true) {
			CCSprite spr = m_sprMagnet_Effect;
			spr.setPosition(ptRider);
			spr.visit(gl10);
		}
	}

	CGPoint getBeginPos() {
		return m_posStart;
	}

	/**
	 * fixedRotation keeps Box2D from turning the circle; the visible rotation comes from the
	 * velocity in updateNodePosition instead. Bullet mode enables continuous collision so the fast
	 * body does not pass through the terrain.
	 */
	void createBox2DBody() {
		CGPoint startPosition = getBeginPos();
		// defining a body
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.linearDamping = 0.05f;
			bd.fixedRotation = true;
		bd.position.set(startPosition.x / GlobalBike.PTM_RATIO, startPosition.y
				/ GlobalBike.PTM_RATIO);
		bd.allowSleep = true;

		// Create a body from the definition and add it to the world
		body = world.createBody(bd);

		// define a circle shape
		CircleShape shape = new CircleShape();
		shape.setRadius(radius / GlobalBike.PTM_RATIO);

		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = 1;
		fd.restitution = 0.0f;
		fd.friction = 0.0f;
		body.createFixture(fd);

		// Create bullet
		body.setBullet(true);

		Fixture b2fixture = body.getFixtureList().get(0);

		// Both branches set category 0x02 with mask 3, so every bike collides with fixtures of
		// category 1 and 2, including other bikes.
		Filter filter = new Filter();
		if (!m_bHero) {
			filter.maskBits = 3;
			filter.categoryBits = 0x02;
			b2fixture.setFilterData(filter);
		} else {
			filter.maskBits = 3;
			filter.categoryBits = 0x02;
			b2fixture.setFilterData(filter);
		}
	}

	/**
	 * An inactive body takes no part in collisions or stepping; isWake reads this body state
	 * rather than the awake field.
	 */
	void sleep() {
		awake = false;
		body.setActive(false);
	}

	boolean isWake() {
		return body.isActive();
	}

	void wake() {
		GlobalBike.playSystemEffect(GlobalBike._EFFECT_ID.E_GETUP_IDEL);
		awake = true;
		body.setActive(true);
		CGPoint ptStartVel;
		// Opponents get an impulse that grows with their index: base 1 and 2 device units plus 0.4
		// and 1.5 per index, so index 2 gets 1.8 and 5.
		if (!m_bHero) {
			ptStartVel = CGPoint.ccp(GlobalBike.iDevPixelX(1), GlobalBike
					.iDevPixelY(2));
			ptStartVel.x += m_nOthersIndex * GlobalBike.iDevPixelX(0.4f);
			ptStartVel.y += m_nOthersIndex * GlobalBike.iDevPixelY(1.5f);
		} else {
			ptStartVel = CGPoint.ccp(GlobalBike.iDevPixelX(2), GlobalBike
					.iDevPixelY(2));
		}
		body.applyLinearImpulse(new Vector2(ptStartVel.x, ptStartVel.y),
				body.getPosition(), true);
	}

	void forcedive() {
		body.applyForce(new Vector2(GlobalBike.iDevPixelX(5), GlobalBike
				.iDevPixelY(50)), body.getPosition(), true);
	}

	/**
	 * Downward force; for the player each level of upgrade 0 weakens it by 0.1 and each level of
	 * upgrade 1 adds 0.5 of forward force.
	 */
	void dive() {
		float fForceY = -GlobalBike.iDevPixelY(60);
		float fForceX = 0.0f;
		if (m_bHero) {
			fForceY += GlobalBike.g_nUpgradedLevel[0] * 0.1f;
			fForceX = GlobalBike.g_nUpgradedLevel[1] * 0.5f;
		}

		body.applyForce(new Vector2(fForceX, fForceY),
				body.getPosition(), true);
	}

	/**
	 * Keeps the velocity at or above per-axis floors, with higher floors for higher opponent
	 * indexes. For opponents it also starts onDriveOthers at 30 Hz when they are on a hill and
	 * near a floor, and stops it once they leave the hill.
	 */
	void limitVelocity() {
		float minVelocityX = 0, minVelocityY = 0;

		int nUpgradedLevel = 0;
		if (m_bHero) {
			minVelocityX = GlobalBike.iDevPixelX(3);
			minVelocityY = -GlobalBike.iDevPixelY(40);
		} else {
			minVelocityX = GlobalBike.iDevPixelX(5);
			minVelocityY = -GlobalBike.iDevPixelY(50);
			nUpgradedLevel += m_nOthersIndex;

			minVelocityX += nUpgradedLevel * GlobalBike.iDevPixelX(0.4f);
			minVelocityY += nUpgradedLevel * GlobalBike.iDevPixelY(1.5f);
		}

		// The vector is edited and then written back with setLinearVelocity; the edits alone do
		// not change the body.
		Vector2 vel = body.getLinearVelocity();
		// A speed coin, flagged in updateNodePosition, sets the forward speed once, and the flag
		// is cleared so it applies only on the next call.
		if (eatingSpeedCoin) {
			vel.x = GlobalBike.iDevPixelX(6);
			eatingSpeedCoin = false;
		}
		if (feverMode) {
			if (vel.y < 0)
				minVelocityY = -GlobalBike.iDevPixelY(40);
			else
				minVelocityX = GlobalBike.iDevPixelX(15);
		}
		if (vel.x < minVelocityX)
			vel.x = minVelocityX;
		if (vel.y < minVelocityY)
			vel.y = minVelocityY;

		body.setLinearVelocity(vel);

		if (!m_bHero) {
			boolean bIsDriving = GameLayerBike.sharedInstance()._terrain
					.getDirectionHillByPos(getPosition());
			if (bIsDriving) {
				if (((vel.y >= minVelocityY && vel.y <= (minVelocityY + GlobalBike
						.iDevPixelY(10))) || (vel.x >= minVelocityX && vel.x <= (minVelocityX + GlobalBike
						.iDevPixelX(10)))
				)) {
					// The counter makes sure the selector is scheduled only once per hill stretch;
					// it is reset when the bike is no longer on a hill.
					if (m_nOthersDrivingCount == 0) {
						m_nOthersDrivingCount++;
						schedule("onDriveOthers", 1f / 30);
					}
				}
			} else {
				if (m_nOthersDrivingCount > 0) {
					unschedule("onDriveOthers");
				}
				m_nOthersDrivingCount = 0;
			}
		}

	}

	public void onDriveOthers(float f) {
		dive();
	}

	Vector2 getHeroVelocity() {
		return body.getLinearVelocity();
	}

	/**
	 * Averages the stored angles with the new one, then stores the new angle in the ring. Example:
	 * with history {0.2, 0.4, empty}, angle 0.6 gives (0.6 + 0.6) / 3 = 0.4.
	 */
	float calcAverAngle(float angle) {
		float fSum = 0;
		int nCount = 0;
		for (int i = 0; i < MAX_HISTORY; i++) {
			if (mfAngleHistory[i] != -1000) {
				fSum += mfAngleHistory[i];
				nCount++;
			}
		}
		mfAngleHistory[mHistoryPointer] = angle;
		mHistoryPointer = (mHistoryPointer + 1) % MAX_HISTORY;

		return ((fSum + angle) / (nCount + 1));
	}

	void updateNodePosition() {
		float x = body.getPosition().x * GlobalBike.PTM_RATIO;
		float y = body.getPosition().y * GlobalBike.PTM_RATIO;
		setPosition(x, y);
		Vector2 vel = body.getLinearVelocity();
		
		float angle = (float) Math.atan2(vel.y, vel.x);
		// atan2 gives counterclockwise radians while cocos2d rotation is clockwise degrees, hence
		// the negation; the int cast drops the fraction.
		setRotation((int) (-1 * MathLib.toDegrees(calcAverAngle(angle))));
		if (m_bHero) {
			CoinManagerBike coinManager = CoinManagerBike.sharedCoinManager();
			CoinBike.COINTYPE coinType = coinManager.canEat(getPosition());
			// Coin effects are only recorded as flags and counters here; eatingSpeedCoin is
			// consumed by limitVelocity.
			if (coinType != CoinBike.COINTYPE.COIN_NONE) {
				eating = true;
				eatingFrame = 0;
				if (coinType == CoinBike.COINTYPE.COIN_SPEED) {
					eatingSpeedCoin = true;
				} else if (coinType == CoinBike.COINTYPE.COIN_DEAD) {
					forceSleep = true;
				} else if (coinType == CoinBike.COINTYPE.COIN_TIME) {
					eatedTimeCoinCount++;
				} else if (coinType == CoinBike.COINTYPE.COIN_BIG) {
					biged = true;
				} else if (coinType == CoinBike.COINTYPE.COIN_GOLD) {
					
				} else if (coinType == CoinBike.COINTYPE.COIN_GOLD2X) {
					eatedScore2x = true;
				}
			}
			// eating stays true for 10 updates after a coin is eaten and clears on the 11th.
			if (eating) {
				eatingFrame++;
				if (eatingFrame > 10) {
					eating = false;
				}
			}
		}
	}

	/**
	 * Clears only the power-up flags and the frame counter, leaving the body and the time-coin
	 * count untouched.
	 */
	void reset() {
		biged = eatingSpeedCoin = eatedScore2x = false;
		mFrameCounter = 0;

	}

	void resetHero() {
		// The old body is destroyed before a new one is made at the start point, so the world
		// holds only one body for this bike.
		world.destroyBody(body);
		createBox2DBody();
		sleep();

		biged = eatingSpeedCoin = eatedScore2x = false;
		eatedTimeCoinCount = 0;
		speedFever = false;
		mFrameCounter = 0;

	}
}
