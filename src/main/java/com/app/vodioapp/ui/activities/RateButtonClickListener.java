/*
 * Reads the checked star count from the rating prompt, passes it to AppRater and then closes the
 * prompt.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

import com.app.auto_tv.R;
import com.app.common.AppRater;
import com.app.vodioapp.ui.controls.RateStarsContainer;

/**
 * Rate on the rating prompt: passes the chosen number of stars to AppRater, which opens feedback
 * for a low rating and the market otherwise, and closes the prompt.
 */
final class RateButtonClickListener implements View.OnClickListener
{
	private RateActivity	activity;

	RateButtonClickListener(RateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		RateStarsContainer stars = (RateStarsContainer) activity.findViewById(R.id.rate_star_container);
		// The count is read at tap time, so it reflects the stars checked when Rate is pressed;
		// the base context, not the activity, is passed on.
		AppRater.handleRatingChoice(activity.getBaseContext(), stars.getCheckedCount());
		// finish comes after the rating call, so AppRater gets the choice before the prompt
		// closes.
		activity.finish();
	}
}
