/*
 * Plain stand-in for the cocos2d-for-Android engine (not rebuilt here), written from this game's
 * callers. Frames run on the main looper: each one swaps in the next scene, runs the schedules and
 * the actions, then visits the running scene with a GL10 that draws nothing. Touches on the view
 * reach the visible layers of the running scene that take touches.
 */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector sharedDirector = new CCDirector();
	/** Every call does nothing: no renderer stands behind this engine. */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);

	private static final class Timer {
		final CCNode target;
		final String selector;
		final float interval;
		float elapsed;
		boolean cancelled;

		Timer(CCNode target, String selector, float interval) {
			this.target = target;
			this.selector = selector;
			this.interval = interval;
		}
	}

	private static final class Running {
		final CCNode target;
		final CCFiniteTimeAction action;
		boolean cancelled;

		Running(CCNode target, CCFiniteTimeAction action) {
			this.target = target;
			this.action = action;
		}
	}

	private Activity activity;
	private CGSize winSize = CGSize.make(0, 0);
	private Handler handler;
	private double animationInterval = 1.0 / 60;
	private CCScene runningScene, nextScene;
	private final List<Timer> timers = new ArrayList<Timer>();
	private final List<Running> actions = new ArrayList<Running>();
	private final List<CCLayer> touchedLayers = new ArrayList<CCLayer>();
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			drawScene();
			handler.postDelayed(this, (long) (animationInterval * 1000));
		}
	};

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	/** Takes the view's activity and the screen size, known before the view is laid out. */
	public void attachInView(CCGLSurfaceView view) {
		stopAnimation();
		activity = (Activity) view.getContext();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		winSize = CGSize.make(metrics.widthPixels, metrics.heightPixels);
		handler = new Handler(Looper.getMainLooper());
	}

	public Activity getActivity() {
		return activity;
	}

	public CGSize winSize() {
		return CGSize.make(winSize.width, winSize.height);
	}

	/** The manifest fixes the orientation; nothing to turn here. */
	public void setDeviceOrientation(int orientation) {
	}

	/** No frame counter is drawn. */
	public void setDisplayFPS(boolean display) {
	}

	public void setAnimationInterval(double interval) {
		animationInterval = interval;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		scene.onEnter();
		startAnimation();
	}

	/** The scene takes over at the next frame. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public void onPause() {
		stopAnimation();
	}

	public void onResume() {
		if (runningScene != null)
			startAnimation();
	}

	public void end() {
		stopAnimation();
		if (runningScene != null)
			runningScene.onExit();
		runningScene = nextScene = null;
		timers.clear();
		actions.clear();
	}

	private void startAnimation() {
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, (long) (animationInterval * 1000));
	}

	private void stopAnimation() {
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	private void drawScene() {
		if (nextScene != null) {
			if (runningScene != null)
				runningScene.onExit();
			runningScene = nextScene;
			nextScene = null;
			runningScene.onEnter();
		}
		float dt = (float) animationInterval;
		for (Timer timer : new ArrayList<Timer>(timers)) {
			if (timer.cancelled || !timer.target.isRunning())
				continue;
			timer.elapsed += dt;
			if (timer.elapsed >= timer.interval) {
				float elapsed = timer.elapsed;
				timer.elapsed = 0;
				CCNode.perform(timer.target, timer.selector, float.class, elapsed);
			}
		}
		for (Running running : new ArrayList<Running>(actions)) {
			if (running.cancelled || !running.target.isRunning())
				continue;
			running.action.step(dt);
			if (running.action.isDone())
				actions.remove(running);
		}
		if (runningScene != null)
			runningScene.visit(GL);
	}

	void schedule(CCNode target, String selector, float interval) {
		unschedule(target, selector, false);
		timers.add(new Timer(target, selector, interval));
	}

	void unschedule(CCNode target, String selector, boolean all) {
		for (Iterator<Timer> it = timers.iterator(); it.hasNext();) {
			Timer timer = it.next();
			if (timer.target == target && (all || timer.selector.equals(selector))) {
				timer.cancelled = true;
				it.remove();
			}
		}
	}

	void runAction(CCNode target, CCFiniteTimeAction action) {
		action.start(target);
		actions.add(new Running(target, action));
	}

	void stopActions(CCNode target) {
		for (Iterator<Running> it = actions.iterator(); it.hasNext();) {
			Running running = it.next();
			if (running.target == target) {
				running.cancelled = true;
				it.remove();
			}
		}
	}

	/**
	 * A touch goes down to every layer of the running scene that takes touches and is shown with
	 * all its parents; its moves and its release go to those same layers while they still qualify.
	 */
	public void dispatchTouch(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchedLayers.clear();
			collectTouchLayers(runningScene);
		}
		for (CCLayer layer : new ArrayList<CCLayer>(touchedLayers)) {
			if (!takesTouches(layer))
				continue;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				layer.ccTouchesEnded(event);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			touchedLayers.clear();
	}

	private void collectTouchLayers(CCNode node) {
		if (node == null || !node.visible_)
			return;
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
			touchedLayers.add((CCLayer) node);
		for (CCNode child : node.getChildren())
			collectTouchLayers(child);
	}

	private boolean takesTouches(CCLayer layer) {
		if (!layer.isTouchEnabled() || !layer.isRunning())
			return false;
		for (CCNode node = layer; node != null; node = node.getParent())
			if (!node.visible_)
				return false;
		return true;
	}
}
