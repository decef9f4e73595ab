package com.TALROVIO.BikeHillSurfers.scene;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class ParticleEmitterBike extends CCParticleSystem {

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blend) {

	}

	protected ParticleEmitterBike(int total) {
		super(total);
		
		// A duration of -1 makes the emitter run until it is stopped rather than for a fixed time.
		duration		= -1;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.make(-1400, 0));

		// Gravity Mode: radial
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity mode: speed of particles
		setSpeed(100);
		setSpeedVar(50);

		// emitter position
		setPosition(512, 384);


		// angle of emitter
		angle		= 90;
		angleVar	= 20;

		// life of particles
		life		= 3.5f;
		// life must be set before emissionRate below, which divides totalParticles by it: 200
		// particles over 3.5 s gives about 57 per second.
		lifeVar		= 1;

		// emission rate
		emissionRate	= totalParticles/life;

		// color of particles
		startColor.r		= 0.5f;
		startColor.g		= 0.5f;
		startColor.b		= 0.5f;
		startColor.a		= 1.0f;
		startColorVar.r		= 0.5f;
		startColorVar.g		= 0.5f;
		startColorVar.b		= 0.5f;
		startColorVar.a		= 1.0f;
		endColor.r			= 0.1f;
		endColor.g			= 0.1f;
		endColor.b			= 0.1f;
		endColor.a			= 0.2f;
		endColorVar.r		= 0.1f;
		endColorVar.g		= 0.1f;
		endColorVar.b		= 0.1f;
		endColorVar.a		= 0.2f;

		// size, in pixels
		setStartSize(15.0f);
		setStartSizeVar(5.0f);
		// In cocos2d, -1 keeps each particle at its start size for its whole life.
		setEndSize(-1);

		// texture
		texture = CCTextureCache.sharedTextureCache().addImage("fire.png");


	}
}
