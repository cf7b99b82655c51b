/*
 * One object plays two roles: the dialog's positive button, and the callback the config answers
 * once clearing is done.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

import com.app.common.ResultCallback;

/**
 * Yes on "clear all messages": clears them in the config, then redraws the grid. It is also the
 * callback of the clear request.
 */
final class ClearMessagesClickListener implements DialogInterface.OnClickListener, ResultCallback
{
	private MessagesActivity	activity;

	ClearMessagesClickListener(MessagesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The grid is not touched here; it redraws only when onSuccess arrives.
		MainActivity.getAppConfig().clearMessages(this);
	}

	@Override
	public void onSuccess(Object result)
	{
		// A null adapter means the grid was never filled, so there is nothing to redraw.
		if(activity.adapter != null)
		{
			activity.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * On failure the grid keeps showing what it had.
	 */
	@Override
	public void onFailure(Throwable error)
	{
	}
}
