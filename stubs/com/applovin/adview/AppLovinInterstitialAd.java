/* Plain stand-in for the AppLovin ads SDK, written from this game's callers: it reaches no server and shows no ads. */
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		Log.i("AppLovin", "interstitial (stand-in: no ad shown)");
	}
}
