/*
 * Plain stand-in for Google Play's in-app billing, which can't be had here, written from this
 * game's callers. No store stands behind it: every purchase answers unpaid (the buyer cancelled),
 * unless a test's own call to setTestPurchasesPaid(true) makes it answer paid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public class BillingClient {
	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	private static boolean testPurchasesPaid;
	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/** For tests only: whether the purchases that follow answer paid. */
	public static void setTestPurchasesPaid(boolean paid) {
		testPurchasesPaid = paid;
	}

	/** Answers the listener at once: the product bought, or cancelled while unpaid. */
	public int launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (testPurchasesPaid)
			listener.onPurchasesUpdated(BillingResponseCode.OK, Collections.singletonList(new Purchase(params.getSku())));
		else
			listener.onPurchasesUpdated(BillingResponseCode.USER_CANCELED, null);
		return BillingResponseCode.OK;
	}
}
