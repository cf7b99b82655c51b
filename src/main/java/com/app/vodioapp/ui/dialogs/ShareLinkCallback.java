/*
 * Result callback whose success builds a plain-text ACTION_SEND intent from two string resources,
 * the video's channel name and the returned link, and then starts a chooser for it.
 */
package com.app.vodioapp.ui.dialogs;

import android.content.Context;
import android.content.Intent;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.reporting.log.Logger2;

/**
 * The video's share link arrived: it is offered to other apps through a chooser, with the same
 * subject and text as the "other apps" button of the share dialog.
 */
final class ShareLinkCallback implements ResultCallback
{
	private VideoCell item;
	private Context context;

	ShareLinkCallback(VideoCell item, Context context)
	{
		this.item = item;
		this.context = context;
	}

	@Override
	public final void onSuccess(Object result)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// The subject is the resource text followed directly by the channel name, with no
		// separator added here.
		share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_video_other_apps_title) + item.getChannelName());
		// The result is cast to String; a result of any other type would throw ClassCastException
		// here.
		share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_video_other_apps_text) + (String) result);
		// NEW_TASK lets startActivity work when the context is not an Activity.
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The chooser title is the fixed string "Share Application", not a resource.
		context.startActivity(Intent.createChooser(share, "Share Application"));
	}

	@Override
	public final void onFailure(Throwable error)
	{
		// As in ShareOtherAppsListener, a failure is only logged.
		Logger2.logException(error);
	}
}
