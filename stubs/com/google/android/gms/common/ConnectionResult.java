/* Plain stand-in for Google Play services, written from this game's callers. */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
