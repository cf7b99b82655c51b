/*
 * Starts sharing only when at least one of the Twitter, Facebook or Google+ toggles is checked;
 * otherwise it shows a 3-second hint popup.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.dialogs.NotificationPopup;

final class ShareClickListener implements View.OnClickListener
{

	private ShareVideoActivity	activity;

	ShareClickListener(ShareVideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if(activity.twitterToggle.isChecked() || activity.facebookToggle.isChecked() || activity.googlePlusToggle.isChecked())
		{
			activity.shareVideo();
		}
		else
		{
			int[] params = new int[2];
			activity.messageEditText.getLocationInWindow(params);

			// The popup is anchored at the vertical middle of the message field in window
			// coordinates: a field at window y 400 with height 80 anchors at 440.
			int top = params[1] + activity.messageEditText.getHeight() / 2;
			NotificationPopup popup = new NotificationPopup(activity.getBaseContext());
			popup.setTextRes(R.string.share_no_option_selected);
			popup.setAnchorY(top);
			popup.setDuration(3000);
			popup.show(activity.thumbnailView);
		}
	}

}
