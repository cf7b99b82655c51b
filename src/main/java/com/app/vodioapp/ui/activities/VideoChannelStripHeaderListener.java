/*
 * Maps swipe up, swipe down and tap on the strip header onto opening or hiding the video
 * activity's channel strip.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.delegates.VideoChannelStripListener;

/**
 * Gestures on the channel strip header: a swipe up opens the strip, a swipe down hides it and a tap
 * toggles it.
 */
final class VideoChannelStripHeaderListener implements VideoChannelStripListener
{
	private VideoActivity	activity;

	VideoChannelStripHeaderListener(VideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSwipeUp()
	{
		activity.openChannelStrip();
	}

	@Override
	public void onSwipeDown()
	{
		// The strip may not exist yet; a swipe down with no strip does nothing.
		if(activity.channelStrip != null)
		{
			activity.channelStrip.hide();
		}
	}

	@Override
	public void onTap()
	{
		// A missing strip counts as hidden, so a tap opens it; openChannelStrip serves both the
		// first open and a reopen.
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
