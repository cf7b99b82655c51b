/*
 * Routes taps on cells of the personal bundle. A cell whose channel is already connected or
 * subscribed goes straight to AppUtils.removeChannelWithPrompt. Otherwise the account type is read
 * from the channel's active item, and the connect overlay is shown with a PersonalConnectCallback
 * carrying this handler's adapter and the tapped cell.
 */
package com.app.vodioapp.ui.adapters.cells;

import android.app.Activity;
import android.view.View;

import com.app.account.AccountItem;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapters.ReleasableAdapter;
import com.app.vodioapp.ui.controls.AccountConnectOverlay;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.share.AppUtils;

/**
 * Cell taps in the personal bundle (the user's social accounts). An account that is not linked
 * is connected first and then subscribed; otherwise the tap subscribes or unsubscribes it.
 */
public final class PersonalCellHandler {

	private ReleasableAdapter adapter;

	public PersonalCellHandler()
	{
	}

	/**
	 * Must be called before a tap that needs connecting, because the callback is built with
	 * whatever adapter is set at that moment.
	 */
	public final void setAdapter(ReleasableAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void handleClick(View view)
	{
		// The tapped view must be an AddChannelCellView, or the cast fails.
		AddChannelCellView cell = (AddChannelCellView) view;
		Channel channel = cell.getBundle();
		Activity activity = (Activity) MainActivity.getActiveRegistry();
		if (channel.isConnected() || channel.isSubscribed())
		{
			AppUtils.removeChannelWithPrompt(activity, cell);
		}
		else
		{
			// In this branch the channel's active item must be an AccountItem, since its account
			// type picks the connect flow.
			AccountItem account = (AccountItem) channel.getActiveChannel();
			AccountConnectOverlay.showConnectLoading(activity, account.getAccountType(), new PersonalConnectCallback(this.adapter, cell));
		}
	}
}
