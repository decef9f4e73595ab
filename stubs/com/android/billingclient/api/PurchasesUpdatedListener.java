/* Plain stand-in for Google Play's in-app billing, which can't be had here: hears how a purchase ended. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
	void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
