/*
 * Runs after the ad request answers. It scans every playlist channel in order and opens the first
 * match by its video index and channel id. If no channel holds the video, only the loading bar is
 * hidden. Failure takes the same path.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.app.common.ResultCallback;
import com.app.vodioapp.ui.lifecycle.Channel;

/**
 * Opens a deep link once the ad request has answered. The link names a video: the loading bar is
 * hidden and the video screen opens on the first playlist channel that has that video loaded.
 */
final class DeepLinkCallback implements ResultCallback
{
	private MainActivity	activity;
	private String			link;

	DeepLinkCallback(MainActivity activity, String link)
	{
		this.activity = activity;
		this.link = link;
	}

	@Override
	public void onSuccess(Object result)
	{
		activity.hideLoadingBar();
		for(Object item : MainActivity.getChannelPlaylist().getChannels())
		{
			Channel channel = (Channel) item;
			// A negative index means this channel does not have the link.
			int index = channel.indexOfVideo(link);
			if(index >= 0)
			{
				Intent intent = new Intent(activity.getBaseContext(), VideoActivity.class);
				// NEW_TASK is needed because the start goes through the base context, not through
				// the activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putInt("videoIndex", index);
				bundle.putString("channelId", channel.getId());
				intent.putExtras(bundle);
				activity.getBaseContext().startActivity(intent);
				// Returning stops at the first match, so a video held by several channels opens in
				// the earliest one.
				return;
			}
		}
	}

	@Override
	public void onFailure(Throwable error)
	{
		onSuccess(null);
	}
}
