/*
 * Click listener that closes the share dialog and starts ShareVideoActivity with the video's index
 * and channel id as extras.
 */
package com.app.vodioapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.ShareVideoActivity;
import com.app.vodioapp.ui.lifecycle.VideoCell;

/**
 * The share dialog's "link" button: closes the dialog and opens the share screen for the video,
 * which posts it to the linked accounts.
 */
final class ShareLinkClickListener implements View.OnClickListener
{
	private Context context;
	private VideoCell item;
	private Dialog dialog;

	ShareLinkClickListener(Context context, VideoCell item, Dialog dialog)
	{
		this.context = context;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// The dialog closes first, before the new activity is started.
		dialog.dismiss();
		// The extras VideoActivity also takes: the video's index in its channel and the channel id
		Intent intent = new Intent(context, ShareVideoActivity.class);
		intent.putExtra("videoIndex", item.getIndex());
		// The id is reached through the cell's channel info and its active channel, so each step
		// must be non-null when the button is clicked.
		intent.putExtra("channelId", item.getChannelInfo().getActiveChannel().getId());
		// NEW_TASK lets startActivity work when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
