package com.TALROVIO.BikeHillSurfers.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.World;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * The hills of a race in device pixels: a flat start, then valleys (even key points) and crests
 * (odd ones) up to point 95, where the final stretch falls away to point 100 and a run-out. A
 * smooth static Box2D surface runs through the key points, the coins sit along the down slopes,
 * and the node scrolls so that the hero stays at the same place on screen.
 */
public class TerrainBike extends CCNode {
	static final int MAX_HILL_KEY_POINTS = 102;
	static final int HILL_SEGMENTS = 10;
	static final int COINS_PER_SLOPE = 5;
	/** One hill colour a chapter, as the backgrounds change every 20 levels. */
	static final float TERRAIN_COLORS[][] = { { 0.36f, 0.64f, 0.25f }, { 0.80f, 0.60f, 0.30f },
			{ 0.45f, 0.55f, 0.20f }, { 0.90f, 0.92f, 0.96f } };
	static int s_nColorIndex = 0;

	World m_world;
	Body m_body;
	CGPoint m_hillKeyPoints[] = new CGPoint[MAX_HILL_KEY_POINTS];
	FloatBuffer m_hillVertices;
	int m_nHillVertices;
	public float offsetY;

	public TerrainBike(World w) {
		m_world = w;
		resetTerrain();
	}

	static TerrainBike terrainWithWorld(World w) {
		return new TerrainBike(w);
	}

	static void setTerrainColorIndex(int level) {
		s_nColorIndex = (level - 1) / GlobalBike.LEVEL_COUNT_PER_CHAPTOR % TERRAIN_COLORS.length;
	}

	void resetTerrain() {
		generateHillKeyPoints();
		createBox2DBody();
		CoinManagerBike coinMgr = CoinManagerBike.sharedCoinManager();
		coinMgr.generateCoins();
		for (int i = 0; i < CoinManagerBike.MAX_COINCOUNT; i++) {
			// Coin i sits on the down slope from crest 3 + 4 * (i / 5), 20 units above the ground.
			int nSlope = 3 + 4 * (i / COINS_PER_SLOPE);
			float t = (i % COINS_PER_SLOPE + 1) / (float) (COINS_PER_SLOPE + 1);
			CGPoint p0 = m_hillKeyPoints[nSlope], p1 = m_hillKeyPoints[nSlope + 1];
			coinMgr.setCoinPosition(i, p0.x + (p1.x - p0.x) * t, hillY(p0, p1, t) + GlobalBike.iDevPixelY(20));
		}
		offsetY = 0;
		setOffsetX(0);
	}

	/**
	 * Each level has its own hills; the widths and heights are in the 480 x 320 design space.
	 */
	void generateHillKeyPoints() {
		Random random = new Random(GlobalBike.g_nCurLevel);
		float x = 0, y = 160;
		m_hillKeyPoints[0] = GlobalBike.ccp(0, y);
		x = 200;
		m_hillKeyPoints[1] = GlobalBike.ccp(x, y);
		for (int i = 2; i <= 95; i++) {
			x += 220 + random.nextInt(80);
			y = (i % 2 == 0) ? 30 + random.nextInt(40) : 130 + random.nextInt(50);
			m_hillKeyPoints[i] = GlobalBike.ccp(x, y);
		}
		// The final stretch: one long fall from the last crest, below the screen's bottom.
		for (int i = 96; i <= 100; i++) {
			x += 250;
			y -= 56;
			m_hillKeyPoints[i] = GlobalBike.ccp(x, y);
		}
		m_hillKeyPoints[MAX_HILL_KEY_POINTS - 1] = GlobalBike.ccp(x + 3000, y);
	}

	/** The ground between two key points follows half a cosine wave. */
	static float hillY(CGPoint p0, CGPoint p1, float t) {
		return p0.y + (p1.y - p0.y) * (1 - (float) Math.cos(Math.PI * t)) / 2;
	}

	void createBox2DBody() {
		if (m_body != null)
			m_world.destroyBody(m_body);
		int nPoints = (MAX_HILL_KEY_POINTS - 1) * HILL_SEGMENTS + 1;
		Vector2 vertices[] = new Vector2[nPoints];
		m_hillVertices = ByteBuffer.allocateDirect(nPoints * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		float bottom = -2 * GlobalBike.SCREEN_HEIGHT;
		for (int n = 0; n < nPoints; n++) {
			int i = Math.min(n / HILL_SEGMENTS, MAX_HILL_KEY_POINTS - 2);
			float t = (n - i * HILL_SEGMENTS) / (float) HILL_SEGMENTS;
			CGPoint p0 = m_hillKeyPoints[i], p1 = m_hillKeyPoints[i + 1];
			float x = p0.x + (p1.x - p0.x) * t, y = hillY(p0, p1, t);
			vertices[n] = new Vector2(x / GlobalBike.PTM_RATIO, y / GlobalBike.PTM_RATIO);
			m_hillVertices.put(x).put(y).put(x).put(bottom);
		}
		m_hillVertices.position(0);
		m_nHillVertices = nPoints * 2;

		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		m_body = m_world.createBody(bd);
		ChainShape shape = new ChainShape();
		shape.createChain(vertices);
		m_body.createFixture(shape, 0);
		shape.dispose();
	}

	CGPoint getHillKeyPoint(int i) {
		return CGPoint.make(m_hillKeyPoints[i].x, m_hillKeyPoints[i].y);
	}

	boolean existBetweenValley(int nStart, int nEnd, CGPoint pos) {
		return pos.x >= m_hillKeyPoints[nStart].x && pos.x <= m_hillKeyPoints[nEnd].x;
	}

	/**
	 * True where the ground goes down at pos.x, where diving gains speed.
	 */
	boolean getDirectionHillByPos(CGPoint pos) {
		for (int i = 0; i < MAX_HILL_KEY_POINTS - 1; i++) {
			if (pos.x >= m_hillKeyPoints[i].x && pos.x < m_hillKeyPoints[i + 1].x)
				return m_hillKeyPoints[i + 1].y < m_hillKeyPoints[i].y;
		}
		return false;
	}

	/** Past this point of the final stretch the hero flies in fever mode. */
	CGPoint continentFeverDivePos() {
		return getHillKeyPoint(96);
	}

	/**
	 * Scrolls so that the point x of the hills shows where the riders start, lifted by offsetY.
	 */
	void setOffsetX(float x) {
		setPosition(GlobalBike.iDevPixelX(100) - x * getScale(), offsetY);
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		float color[] = TERRAIN_COLORS[s_nColorIndex];
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glColor4f(color[0], color[1], color[2], 1);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_hillVertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, m_nHillVertices);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		CoinManagerBike.sharedCoinManager().draw(gl);
	}
}
