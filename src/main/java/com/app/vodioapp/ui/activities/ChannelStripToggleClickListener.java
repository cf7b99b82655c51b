/*
 * Click handler on the video screen that decides from the strip's state.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The strip header's open/close button opens the channel strip, or hides it when it is open.
 */
final class ChannelStripToggleClickListener implements View.OnClickListener
{
	private VideoActivity	activity;

	ChannelStripToggleClickListener(VideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// A strip that was never created counts as hidden, so the first tap opens it through
		// openChannelStrip.
		if(activity.channelStrip == null || activity.channelStrip.isHidden())
		{
			activity.openChannelStrip();
		}
		else
		{
			activity.channelStrip.hide();
		}
	}
}
