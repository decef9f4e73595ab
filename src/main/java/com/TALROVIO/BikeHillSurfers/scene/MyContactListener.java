/*
 * Forwards Box2D contact begins and ends to the layer given at construction. It never looks at the
 * contact itself, and its solver callbacks do nothing.
 */
package com.TALROVIO.BikeHillSurfers.scene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * Hands the contacts of the race's world, all of them made by riders, to GameLayerBike.
 */
public class MyContactListener implements ContactListener {
	GameLayerBike m_layer;

	public MyContactListener(GameLayerBike layer) {
		m_layer = layer;
	}

	@Override
	public void beginContact(Contact contact) {
		// This runs for every new touching pair, whatever the fixtures, so the layer learns only
		// that some contact began.
		m_layer.heroContact();
	}

	@Override
	public void endContact(Contact contact) {
		m_layer.heroContactAfter();
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
