package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

import com.app.auto_tv.R;

/**
 * When the messages progress bar has faded out, hides it and shows the grid.
 */
final class ProgressBarFadeOutListener implements Animation.AnimationListener
{
	private MessagesActivity	activity;
	private View				progressBar;

	ProgressBarFadeOutListener(MessagesActivity activity, View progressBar)
	{
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		progressBar.setVisibility(View.GONE);
		activity.findViewById(R.id.message_activity_grid_view).setVisibility(View.VISIBLE);
	}
}
