/*
 * Makes a view visible and runs a 300 ms alpha fade on it, from 0 to 1.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Reveals the topic screen's content, which starts invisible, with a short fade-in once it has been
 * laid out.
 */
final class ViewVisibilityRunnable implements Runnable
{
	private SelectTopicsActivity	activity;
	private View					view;

	ViewVisibilityRunnable(SelectTopicsActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run()
	{
		// The animation only changes the alpha being drawn, not the visibility flag, so without
		// this line the view would stay hidden when the fade ends.
		view.setVisibility(View.VISIBLE);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(300);
		view.startAnimation(fadeIn);
	}
}
