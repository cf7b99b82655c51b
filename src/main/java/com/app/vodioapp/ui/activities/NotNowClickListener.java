/*
 * Closes the feedback thank-you screen when its Not now button is tapped.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * "Not now" on the thank-you screen: closes it without rating.
 */
final class NotNowClickListener implements View.OnClickListener
{
	private FeedbackThankyouActivity	activity;

	NotNowClickListener(FeedbackThankyouActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Only finish runs here; no rating choice is recorded.
		activity.finish();
	}
}
