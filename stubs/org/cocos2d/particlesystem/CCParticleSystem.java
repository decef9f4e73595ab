/* Plain stand-in for the cocos2d-for-Android engine (not rebuilt here): takes the emitter settings the game sets; no particles are simulated or drawn, so the setters keep nothing. */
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

	protected CCParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
	}

	public abstract ccBlendFunc getBlendFunc();

	public abstract void setBlendFunc(ccBlendFunc blendFunc);

	public void setEmitterMode(int mode) {
	}

	public void setGravity(CGPoint gravity) {
	}

	public void setRadialAccel(float value) {
	}

	public void setRadialAccelVar(float value) {
	}

	public void setSpeed(float value) {
	}

	public void setSpeedVar(float value) {
	}

	public void setStartSize(float value) {
	}

	public void setStartSizeVar(float value) {
	}

	public void setEndSize(float value) {
	}

	public void setBlendAdditive(boolean additive) {
	}
}
