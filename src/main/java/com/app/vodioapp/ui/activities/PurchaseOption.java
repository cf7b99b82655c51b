/*
 * A plain data holder with package-visible fields; the purchase button listener reads its sku and
 * type.
 */
package com.app.vodioapp.ui.activities;

/**
 * One price the store offers for a product on the premium screen, with the product's term in
 * months (100 or more means unlimited) and its item type ("subs" or "inapp").
 */
final class PurchaseOption
{
	String	sku;
	String	price;
	int		months;
	String	type;
}
