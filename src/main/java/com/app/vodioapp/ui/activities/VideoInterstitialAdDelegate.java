/*
 * An ad callback for the video screen; it calls closeActivity whatever the outcome.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;

/**
 * The interstitial shown on back from a video has closed: the video screen closes.
 */
final class VideoInterstitialAdDelegate implements ResultCallback
{
	private VideoActivity	activity;

	VideoInterstitialAdDelegate(VideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		activity.closeActivity();
	}

	@Override
	public void onFailure(Throwable error)
	{
		// A failed ad also closes the screen, so back always leaves the video screen.
		activity.closeActivity();
	}
}
