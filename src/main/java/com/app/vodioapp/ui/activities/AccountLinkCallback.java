/*
 * Receives the result of linking a social account and, for the four handled account types,
 * switches that service's button on the sign-out screen to its connected image and stores the
 * account in the matching field, so the next click on that button disconnects instead of
 * connecting.
 */
package com.app.vodioapp.ui.activities;

import com.app.account.Account;
import com.app.account.AccountType;
import com.app.auto_tv.R;
import com.app.common.ResultCallback;

final class AccountLinkCallback implements ResultCallback
{
	private VodioProfileSignoutActivity	activity;

	AccountLinkCallback(VodioProfileSignoutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		Account account = (Account) result;
		// A null result or any other account type leaves the screen unchanged, and onFailure
		// ignores errors.
		if(account != null)
		{
			if(account.getType() == AccountType.ACCOUNT_TYPE_FACEBOOK)
			{
				activity.facebookButton.setImageResource(R.drawable.facebook_connect_on);
				activity.facebookAccount = account;
			}
			else if(account.getType() == AccountType.ACCOUNT_TYPE_TWITTER)
			{
				activity.twitterButton.setImageResource(R.drawable.twitter_connect_on);
				activity.twitterAccount = account;
			}
			else if(account.getType() == AccountType.ACCOUNT_TYPE_YOUTUBE)
			{
				activity.youtubeButton.setImageResource(R.drawable.youtube_connect_on);
				activity.youtubeAccount = account;
			}
			else if(account.getType() == AccountType.ACCOUNT_TYPE_GPLUS)
			{
				activity.gplusButton.setImageResource(R.drawable.gplus_connect_on);
				activity.gplusAccount = account;
			}
		}
	}

	@Override
	public void onFailure(Throwable error)
	{
	}
}
