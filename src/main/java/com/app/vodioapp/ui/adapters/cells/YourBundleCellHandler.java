/*
 * Handles taps in the user's own bundle by passing the cell to AppUtils.removeChannelWithPrompt
 * and redrawing the list only when that call reports a change.
 */
package com.app.vodioapp.ui.adapters.cells;

import android.app.Activity;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapters.ReleasableAdapter;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.share.AppUtils;

/**
 * Cell taps in the bundle of the user's own channels: unsubscribes the channel (at least 5 are
 * kept), or subscribes it again, and refreshes the list.
 */
public final class YourBundleCellHandler {

	private ReleasableAdapter adapter;

	public YourBundleCellHandler()
	{
	}

	/**
	 * Must be called before the first tap whose prompt call returns true, because that tap redraws
	 * through this adapter.
	 */
	public final void setAdapter(ReleasableAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void handleClick(View view)
	{
		// A false result leaves the list as it is, so no redraw happens when nothing changed.
		if (AppUtils.removeChannelWithPrompt((Activity) MainActivity.getActiveRegistry(), (AddChannelCellView) view))
		{
			this.adapter.notifyDataSetChanged();
		}
	}
}
