/*
 * A CountDownTimer that runs for the purchase manager's time left at construction and ticks once a
 * second; every tick and the finish call BillingActivity.updateTimer.
 */
package com.app.vodioapp.ui.activities;

import android.os.CountDownTimer;

/**
 * Counts down the purchase manager's time left once a second and updates the premium screen's
 * timer, which closes the screen when the time is up.
 */
final class TrialCountDownTimer extends CountDownTimer
{
	private BillingActivity	activity;

	TrialCountDownTimer(BillingActivity activity)
	{
		// The time left is read only once, here, so later changes to it do not move this timer's
		// end.
		super(MainActivity.getPurchaseManager().getTimeLeftMillis(), 1000L);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		BillingActivity.updateTimer(activity);
	}

	@Override
	public void onFinish()
	{
		// The final update goes through the same updateTimer as each tick.
		BillingActivity.updateTimer(activity);
	}
}
