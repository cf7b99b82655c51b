/*
 * When posted, this runnable selects a channel in the quick navigation view, shows the view and
 * hides the button that opened it.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

import com.app.vodioapp.ui.controls.ChannelsQuickNavigationView;
import com.app.vodioapp.ui.lifecycle.Channel;

/**
 * Shows the quick navigation strip with the current channel selected, and hides the button that
 * opened it until the strip reports back through onQuickNavigationShown.
 */
final class QuickNavigationShowTask implements Runnable
{
	private MainActivity				activity;
	private ChannelsQuickNavigationView	view;
	private Channel						channel;
	private View						button;

	QuickNavigationShowTask(MainActivity activity, ChannelsQuickNavigationView view, Channel channel, View button)
	{
		this.activity = activity;
		this.view = view;
		this.channel = channel;
		this.button = button;
	}

	@Override
	public void run()
	{
		// Selecting before show means the strip appears already positioned on the current channel.
		view.selectItem(channel);
		view.show();
		// INVISIBLE keeps the button's space, so the surrounding layout does not shift while the
		// strip is open.
		button.setVisibility(View.INVISIBLE);
	}
}
