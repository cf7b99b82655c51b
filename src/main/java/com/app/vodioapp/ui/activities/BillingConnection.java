/*
 * Stores the bound interface on the splash activity and starts the purchase check.
 */
package com.app.vodioapp.ui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vending.billing.service.BillingService;

/**
 * Connection to the store's billing service at start: once bound, the owned products are read into
 * the purchase manager.
 */
final class BillingConnection implements ServiceConnection
{
	private SplashActivity	activity;

	BillingConnection(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		activity.billingService = BillingService.Stub.asInterface(service);
		// Only the "subs" product type is checked here. The service field was set on the line
		// above, before the check starts.
		activity.checkPurchases("subs");
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		activity.billingService = null;
	}
}
