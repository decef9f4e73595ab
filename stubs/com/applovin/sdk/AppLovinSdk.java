/* Plain stand-in for the AppLovin ads SDK, written from this game's callers: it reaches no server and shows no ads. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	public static void initializeSdk(Context context) {
		Log.i("AppLovin", "SDK started (stand-in: no ads)");
	}
}
