/* Plain stand-in for the Chartboost ads SDK, written from this game's callers: it reaches no server and shows no ads. */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final Chartboost sharedChartboost = new Chartboost();

	public static Chartboost sharedChartboost() {
		return sharedChartboost;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.i("Chartboost", "created for " + appId);
	}

	public void startSession() {
		Log.i("Chartboost", "session started (stand-in)");
	}

	public void showInterstitial() {
		Log.i("Chartboost", "interstitial (stand-in: no ad shown)");
	}
}
