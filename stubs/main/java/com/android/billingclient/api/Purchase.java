// Stand-in for the Play Billing library's Purchase, which no registry here serves.
// It only carries the product id that was bought.
package com.android.billingclient.api;

public class Purchase {
	public final String sku;

	/**
	 * The id is given directly, whereas the library's Purchase is built from the purchase JSON and
	 * a signature.
	 */
	public Purchase(String sku) {
		this.sku = sku;
	}
}
