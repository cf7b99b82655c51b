/*
 * Posts a video to the chosen accounts and reports share errors. postVideo marks the cell as
 * shared, records which networks the accounts cover, shows a progress toast naming them, then
 * hands accounts and description to the cell's channel item with a ShareResultCallback, which
 * calls showError back on failure.
 */
package com.app.vodioapp.ui.share;

import android.app.Activity;
import android.widget.Toast;

import com.app.account.Account;
import com.app.account.AccountType;
import com.app.account.ActivityType;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.app.vodioapp.ui.lifecycle.VideoCell;

import java.util.ArrayList;

/**
 * The two flags name the networks of the current post.
 */
public final class VideoShareSender
{
	private boolean hasFacebook;
	private boolean hasTwitter;
	
	/**
	 * Names the account's network in the message when an account is given; a null account, as from
	 * onFailure, gets the generic error text.
	 */
	static void showError(final Account account)
	{
		final Activity activity = (Activity) MainActivity.getActiveRegistry();
		final String message = account != null
				? String.format(activity.getBaseContext().getString(R.string.share_video_error_with_account),
				Account.getDisplayName(account.getType(), activity.getBaseContext()))
				: activity.getBaseContext().getString(R.string.share_video_error);
		new MessageDialog(activity).setPositiveButton(activity.getBaseContext().getString(R.string.ok), new ShareErrorOkListener())
				.setMessage(message).setTitle(R.string.share_video_error_title).show();
	}
	
	public final void postVideo(final VideoCell videoCell, final ArrayList<Account> accounts, final String description)
	{
		videoCell.toggleActivity(ActivityType.ACTIVITY_SHARED);
		// Both flags are reset on each call, so they describe only the latest post.
		this.hasFacebook = false;
		this.hasTwitter = false;
		for (final Account account : accounts)
		{
			if (account.getType() == AccountType.ACCOUNT_TYPE_FACEBOOK)
			{
				this.hasFacebook = true;
			}
			if (account.getType() == AccountType.ACCOUNT_TYPE_TWITTER)
			{
				this.hasTwitter = true;
			}
		}
		String message;
		if (this.hasFacebook && this.hasTwitter)
		{
			message = "Posting to Facebook and Twitter...";
		}
		else if (this.hasTwitter)
		{
			message = "Posting to Twitter...";
		}
		else if (this.hasFacebook)
		{
			message = "Posting to Facebook...";
		}
		else
		{
			message = null;
		}
		Toast.makeText((Activity) MainActivity.getActiveRegistry(), message, 2000).show();
		videoCell.getChannelItem().share(accounts, description, new ShareResultCallback(this));
	}
}
