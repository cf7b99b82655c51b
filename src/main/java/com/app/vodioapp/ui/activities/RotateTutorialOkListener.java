/*
 * Records the rotate tutorial as shown, then hides it through the activity held by a
 * VideoTutorialListener.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * OK on the rotate tutorial: marks it shown and closes the tutorial, which unlocks the player
 * controls.
 */
final class RotateTutorialOkListener implements View.OnClickListener
{
	private VideoTutorialListener	listener;

	RotateTutorialOkListener(VideoTutorialListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		// The shown mark is written before hiding, so it is kept even if hideTutorial throws.
		MainActivity.getChannelPreferences().markShown("30");
		listener.activity.hideTutorial();
	}
}
