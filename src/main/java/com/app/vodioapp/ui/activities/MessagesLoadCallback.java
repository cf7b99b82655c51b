/*
 * Works in two steps. As the messages request's callback it finds the trending channel, and as
 * that channel's listener it waits for the channel's data. Only onDataLoaded and onDataFailed act;
 * every other listener method is empty. The listener removes itself on the first data answer, so
 * later channel updates do not reach it.
 */
package com.app.vodioapp.ui.activities;

import android.graphics.Bitmap;

import com.app.common.ResultCallback;
import com.app.vodioapp.ui.adapters.MessageAdapter;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;

/**
 * The messages are loaded. The trending-video messages show videos of the trending channel, which
 * their rows look up only once, so that channel's first page is loaded first; then the grid gets
 * its adapter and the progress bar fades out.
 */
final class MessagesLoadCallback implements ResultCallback, ChannelListener
{
	private MessagesActivity	activity;
	/**
	 * Set in onSuccess; onDataLoaded uses it to remove this listener.
	 */
	private Channel				trendingChannel;

	MessagesLoadCallback(MessagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		// The trending channel id comes from the config, and the playlist must know that channel,
		// because the result is used without a null check.
		trendingChannel = MainActivity.getChannelPlaylist().getChannel(MainActivity.getAppConfig().getTrendingChannel());
		// Already loaded: the listener is told at once. Otherwise the count starts loading page 0.
		trendingChannel.addListener(this);
		trendingChannel.getVideoCount();
	}

	@Override
	public void onFailure(Throwable error)
	{
		// A failed messages request hides the progress bar but leaves the grid with no adapter.
		MessagesActivity.hideProgressBar(activity);
	}

	@Override
	public void onDataLoaded()
	{
		trendingChannel.removeListener(this);
		// The null check makes a repeated answer keep the first adapter instead of building
		// another.
		if(activity.adapter == null)
		{
			activity.adapter = new MessageAdapter(activity);
			activity.adapter.setColumns(activity.columnCount);
			activity.gridView.setAdapter(activity.adapter);
			MessagesActivity.hideProgressBar(activity);
		}
	}

	@Override
	public void onDataFailed()
	{
		// The messages still show, without the trending videos.
		onDataLoaded();
	}

	@Override
	public void onItemUpdated(int index, VideoCell video)
	{
	}

	@Override
	public void onThumbLoaded(Bitmap bitmap)
	{
	}

	@Override
	public void onHeaderLoaded(Bitmap bitmap)
	{
	}

	@Override
	public void onAvatarLoaded(Bitmap bitmap)
	{
	}

	@Override
	public void onDataRefreshed()
	{
	}

	@Override
	public void onLoadStarted()
	{
	}

	@Override
	public void refreshActivityThumb()
	{
	}

	@Override
	public void onScrollStarted()
	{
	}

	@Override
	public void onScrollEnded()
	{
	}
}
