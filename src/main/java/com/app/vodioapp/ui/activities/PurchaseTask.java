/*
 * Runs the billing activity's loadAllProducts on AsyncTask's worker thread and passes the Boolean
 * it returns to a ResultCallback on the main thread.
 */
package com.app.vodioapp.ui.activities;

import android.os.AsyncTask;

import com.app.common.ResultCallback;

/**
 * Loads the product prices from the billing service off the main thread, then reports to the
 * callback on the main thread.
 */
final class PurchaseTask extends AsyncTask<Void, Void, Boolean>
{
	private BillingActivity	activity;
	private ResultCallback	callback;

	PurchaseTask(BillingActivity activity, ResultCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		return activity.loadAllProducts();
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// Even a false result goes to onSuccess; this task never calls onFailure.
		callback.onSuccess(result);
	}
}
