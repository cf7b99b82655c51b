/*
 * Binding stores the billing interface in the premium activity's shared field. Only after that
 * does the background task start, with ProgressHideCallback as its callback.
 */
package com.app.vodioapp.ui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vending.billing.service.BillingService;

/**
 * Connection of the premium screen to the store's billing service: once bound, the product prices
 * are loaded in the background and ProgressHideCallback shows them.
 */
final class BillingActivityCallback implements ServiceConnection
{
	/**
	 * Not private, so ProgressHideCallback, which is given this connection, can reach the activity
	 * through it.
	 */
	final BillingActivity	billingActivity;

	BillingActivityCallback(BillingActivity billingActivity)
	{
		this.billingActivity = billingActivity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		// The field is set before the task starts, so the task can already find the service there.
		billingActivity.billingService = BillingService.Stub.asInterface(service);
		billingActivity.startBackgroundTask(new ProgressHideCallback(this));
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		// Cleared when the service goes away, so later code sees null rather than a disconnected
		// binder.
		billingActivity.billingService = null;
	}
}
