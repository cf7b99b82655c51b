/*
 * Turns a tap on a premium-screen price button into a purchase. The button id selects a
 * PurchaseOption from the activity's purchaseProducts list. The billing service is asked for a
 * bundle holding a pending buy intent, and that intent is started for a result. Remote and send
 * failures are swallowed, so a failed tap does nothing.
 */
package com.app.vodioapp.ui.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

/**
 * A price button on the premium screen: asks the store for the buy intent of that product and
 * starts it. The result comes back to BillingActivity.onActivityResult with request code 1001.
 */
final class PurchaseButtonClickListener implements View.OnClickListener
{
	private BillingActivity	activity;

	PurchaseButtonClickListener(BillingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Button ids are 100000 plus the product's index. The first button exists even when no
		// product was loaded, and then does nothing.
		int index = v.getId() - 100000;
		// For example, id 100002 gives index 2, which is valid only if at least three products
		// were loaded; an id below 100000 gives a negative index and is ignored.
		if(index < 0 || index >= activity.purchaseProducts.size())
		{
			return;
		}
		PurchaseOption option = (PurchaseOption) activity.purchaseProducts.get(index);
		try
		{
			// The arguments are the version 3, this app's package name, the product's sku and item
			// type, and an empty string.
			Bundle buyIntentBundle = activity.billingService.getBuyIntent(3, activity.getPackageName(), option.sku, option.type, "");
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// If the bundle has no BUY_INTENT entry, the tap has no effect.
			if(pendingIntent != null)
			{
				// The three zeros are the flag mask, flag values and extra flags of
				// startIntentSenderForResult, so no intent flags are changed.
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
			}
		}
		catch(RemoteException | IntentSender.SendIntentException e)
		{
		}
	}
}
