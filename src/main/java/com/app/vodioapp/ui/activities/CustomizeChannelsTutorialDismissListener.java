/*
 * Reaches the main activity through the tutorial callback's mainActivity field.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * OK on the last page of the channels tutorial: fades the tutorial out.
 */
final class CustomizeChannelsTutorialDismissListener implements View.OnClickListener
{
	private CustomizeChannelsTutorialCallback	callback;

	CustomizeChannelsTutorialDismissListener(CustomizeChannelsTutorialCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onClick(View v)
	{
		if(callback.mainActivity.tutorialView != null)
		{
			callback.mainActivity.tutorialView.fadeOut();
			// Clearing the field after fadeOut means that a second tap, or any later check of
			// tutorialView, finds no tutorial.
			callback.mainActivity.tutorialView = null;
		}
	}
}
