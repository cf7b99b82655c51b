/*
 * When run, fades out and hides the vertical video title, but only if it is still visible.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.app.auto_tv.R;

/**
 * Fades out the video title a few seconds after a video is shown.
 */
final class VideoTitleHideRunnable implements Runnable
{
	private VideoActivity	activity;

	VideoTitleHideRunnable(VideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		View title = activity.findViewById(R.id.video_vertical_title);
		// A title that is missing or already hidden is skipped, so a second run does not replay
		// the fade.
		if(title != null && title.getVisibility() == View.VISIBLE)
		{
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(300);
			title.startAnimation(fadeOut);
			// The view is set INVISIBLE just after the 300 ms animation starts; a parent still
			// draws an animating child, so the fade is seen, and afterwards no views move.
			title.setVisibility(View.INVISIBLE);
		}
	}
}
