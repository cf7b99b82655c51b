/*
 * An immutable pair built by PurchaseManager.getProducts from each config product; a missing
 * months entry arrives as 0.
 */
package com.app.account.billing;

/**
 * A product the user can buy for premium: its store id and how many months it covers.
 */
public final class BillingProduct {
	private final String productId;
	private final int months;

	public BillingProduct( String productId, int months ) {
		this.productId = productId;
		this.months = months;
	}

	public final String getProductId() {
		return productId;
	}

	public final int getMonths() {
		return months;
	}
}
