/*
 * Continues a personal-cell tap after the connect overlay finishes. On a non-null result it
 * redraws the list first, so the cell shows the linked account. It then runs the same
 * removeChannelWithPrompt step that an already-connected cell gets on tap.
 */
package com.app.vodioapp.ui.adapters.cells;

import android.app.Activity;

import com.app.common.ResultCallback;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapters.ReleasableAdapter;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.share.AppUtils;

/**
 * The account of a personal cell got linked: the list shows its new state and the account's
 * channel is subscribed. A failed connect is reported by the connect overlay.
 */
final class PersonalConnectCallback implements ResultCallback {

	private ReleasableAdapter adapter;
	private AddChannelCellView cell;

	PersonalConnectCallback(ReleasableAdapter adapter, AddChannelCellView cell)
	{
		this.adapter = adapter;
		this.cell = cell;
	}

	// The result is the linked account, or null when the user cancelled the sign-in
	@Override
	public final void onSuccess(Object result)
	{
		if (result != null)
		{
			this.adapter.notifyDataSetChanged();
			// The activity is fetched when the callback fires, so it is whichever one is active
			// then, not necessarily the one that was tapped.
			AppUtils.removeChannelWithPrompt((Activity) MainActivity.getActiveRegistry(), this.cell);
		}
	}

	@Override
	public final void onFailure(Throwable error)
	{
	}
}
