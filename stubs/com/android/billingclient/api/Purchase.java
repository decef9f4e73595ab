/* Plain stand-in for Google Play's in-app billing, which can't be had here: a product that was paid for. */
package com.android.billingclient.api;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
