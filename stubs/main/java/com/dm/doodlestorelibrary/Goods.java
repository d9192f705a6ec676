// Stand-in for the store library's Goods, which no registry here serves.
// The stand-in store takes no payment: a purchase that is started stays unpaid, and
// onPurchaseSuccess runs only when a test's own call says the goods were paid.
package com.dm.doodlestorelibrary;

import android.util.Log;

public abstract class Goods {
	public final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	/** Starts a purchase of these goods; in the stand-in it is never paid. */
	public void purchase() {
		Log.i("Goods", "purchase of " + sku + " left unpaid by the store stand-in");
	}

	public abstract void onPurchaseSuccess(com.android.billingclient.api.Purchase purchase);
}
