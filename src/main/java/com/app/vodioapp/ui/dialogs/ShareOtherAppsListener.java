/*
 * Handles the other-apps button of the share choice dialog: it closes the dialog, then opens the
 * system chooser with a plain-text ACTION_SEND intent whose subject is a fixed string plus the
 * channel name and whose text is another string plus the channel item's share link. Any exception
 * is logged with a marker naming the button.
 */
package com.app.vodioapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.reporting.log.Logger2;

final class ShareOtherAppsListener implements View.OnClickListener
{
	private Dialog dialog;
	private Context context;
	private VideoCell item;

	
	ShareOtherAppsListener(Dialog dialog, Context context, VideoCell item)
	{
		this.dialog = dialog;
		this.context = context;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		try
		{
			dialog.dismiss();
			Intent share = new Intent(Intent.ACTION_SEND); 
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.share_video_other_apps_title)  + item.getChannelName()); 
			share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_video_other_apps_text)+item.getChannelItem().getShareLink());

			// These flags sit on the inner share intent, not on the chooser intent that is
			// started.
			share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(Intent.createChooser(share,"Share Application")); // title of chooser

		}
		catch (Exception e) 
		{
			Logger2.log("otherAppsBtn.setOnClickListener");
			Logger2.logException(e);
		}
	}
};
