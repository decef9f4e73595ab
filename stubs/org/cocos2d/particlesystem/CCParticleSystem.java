/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): keeps the emitter settings the game sets; no particles are simulated or drawn. */
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

public abstract class CCParticleSystem extends CCNode {
	protected int totalParticles;
	protected float duration, angle, angleVar, life, lifeVar, emissionRate;
	protected ccColor4F startColor = new ccColor4F(), startColorVar = new ccColor4F();
	protected ccColor4F endColor = new ccColor4F(), endColorVar = new ccColor4F();
	protected CCTexture2D texture;
	private int emitterMode;
	private CGPoint gravity = CGPoint.zero();
	private float radialAccel, radialAccelVar, speed, speedVar, startSize, startSizeVar, endSize;
	private boolean blendAdditive;

	protected CCParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
	}

	public abstract ccBlendFunc getBlendFunc();

	public abstract void setBlendFunc(ccBlendFunc blendFunc);

	public void setEmitterMode(int mode) {
		emitterMode = mode;
	}

	public void setGravity(CGPoint gravity) {
		this.gravity = gravity;
	}

	public void setRadialAccel(float value) {
		radialAccel = value;
	}

	public void setRadialAccelVar(float value) {
		radialAccelVar = value;
	}

	public void setSpeed(float value) {
		speed = value;
	}

	public void setSpeedVar(float value) {
		speedVar = value;
	}

	public void setStartSize(float value) {
		startSize = value;
	}

	public void setStartSizeVar(float value) {
		startSizeVar = value;
	}

	public void setEndSize(float value) {
		endSize = value;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}
}
