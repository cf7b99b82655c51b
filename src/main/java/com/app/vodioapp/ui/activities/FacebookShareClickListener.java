/*
 * Handles the share-to-Facebook click on the video screen: it builds a native Facebook share
 * dialog for the current video's share link and hands the pending call to the screen's Facebook
 * lifecycle helper. If building or presenting throws, it falls back to the app's own share dialog
 * for one specific app name, or otherwise to a message asking the user to connect. In every case
 * the video player, when present, is then paused.
 */
package com.app.vodioapp.ui.activities;

import android.app.Activity;
import android.view.View;

import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.VideoPlayerContainer;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.app.vodioapp.ui.dialogs.ShareDialogHelper;
import com.facebook.widget.FacebookDialog;

final class FacebookShareClickListener implements View.OnClickListener
{
	private VideoActivity	activity;
	private Activity		hostActivity;

	FacebookShareClickListener(VideoActivity activity, Activity hostActivity)
	{
		this.activity = activity;
		this.hostActivity = hostActivity;
	}

	@Override
	public void onClick(View v)
	{
		FacebookDialog shareDialog = null;
		FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(hostActivity);
		try
		{
			builder.setLink(activity.channel.getVideo(activity.videoIndex).getShareLink());
			shareDialog = builder.build();

			activity.fbLifecycleHelper.trackPendingDialogCall(shareDialog.present());
		}
		catch(Exception e)
		{
			shareDialog = null;
		}
		// shareDialog is null here only when the try block threw, because the catch resets it.
		if(shareDialog == null)
		{
			if(DataLayer.getInstance().getAppName().equals("vodio"))
			{
				ShareDialogHelper.showShareDialog(hostActivity, activity.channel.getVideo(activity.videoIndex));
			}
			else
			{
				new MessageDialog(hostActivity).setPositiveButton(activity.getString(R.string.ok), new OkClickListener()).setMessage(activity.getString(R.string.please_connect_to_facebook)).setTitle(R.string.connect).show();
			}
		}
		VideoPlayerContainer videoPlayerContainer = (VideoPlayerContainer) activity.findViewById(R.id.video_player_container);
		if(videoPlayerContainer != null)
		{
			videoPlayerContainer.pauseVideo();
		}
	}

}
