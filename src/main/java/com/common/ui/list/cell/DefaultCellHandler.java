/*
 * Hands a tapped cell to AppUtils.removeChannelWithPrompt, with the active registry cast to
 * Activity. The view must be an AddChannelCellView, or the cast throws ClassCastException.
 */
package com.common.ui.list.cell;

import android.app.Activity;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.share.AppUtils;

/**
 * Cell taps in ordinary bundles and search results: subscribes the channel, or unsubscribes it
 * while more than 5 channels remain.
 */
public final class DefaultCellHandler {

	public DefaultCellHandler()
	{
	}

	public final void handleClick(View view)
	{
		AppUtils.removeChannelWithPrompt((Activity) MainActivity.getActiveRegistry(), (AddChannelCellView) view);
	}
}
