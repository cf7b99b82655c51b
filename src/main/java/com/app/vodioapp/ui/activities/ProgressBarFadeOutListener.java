/*
 * Extends the generic fade-out listener so that the messages grid becomes visible once the
 * progress bar is hidden.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

import com.app.auto_tv.R;

/**
 * When the messages progress bar has faded out, hides it and shows the grid.
 */
final class ProgressBarFadeOutListener extends ProgressFadeOutListener
{
	private MessagesActivity	activity;

	ProgressBarFadeOutListener(MessagesActivity activity, View progressBar)
	{
		super(progressBar);
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// The base class sets the bar to GONE first, so the grid appears only after the bar has
		// left the layout.
		super.onAnimationEnd(animation);
		activity.findViewById(R.id.message_activity_grid_view).setVisibility(View.VISIBLE);
	}
}
