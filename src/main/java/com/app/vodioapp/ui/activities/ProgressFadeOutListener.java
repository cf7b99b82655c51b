/*
 * An animation listener that sets one view to GONE when its animation ends and ignores start and
 * repeat events; subclasses add steps after the hide.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a progress view once its fade-out animation has ended.
 */
class ProgressFadeOutListener implements Animation.AnimationListener
{
	private View	view;

	ProgressFadeOutListener(View view)
	{
		this.view = view;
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
		// GONE rather than INVISIBLE frees the view's space in the layout.
		view.setVisibility(View.GONE);
	}
}
