/* Plain stand-in for Google Play services, written from this game's callers: it connects to nothing. */
package com.google.android.gms.panorama;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PanoramaClient implements GooglePlayServicesClient {
	public PanoramaClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
	}

	public void disconnect() {
	}
}
