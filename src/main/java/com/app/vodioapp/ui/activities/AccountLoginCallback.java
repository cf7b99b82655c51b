/*
 * Made per toggle with the account type whose login was started; the type picks which of the
 * activity's three toggles to reset. A non-null result leaves the toggle on, while a null result
 * or any failure unchecks it.
 */
package com.app.vodioapp.ui.activities;

import android.widget.ToggleButton;

import com.app.account.AccountType;
import com.app.common.ResultCallback;

/**
 * Result of the login asked for by a network toggle on the share screen. If no account was linked,
 * the toggle is turned off again.
 */
final class AccountLoginCallback implements ResultCallback
{
	private ShareVideoActivity	activity;
	private AccountType			type;

	AccountLoginCallback(ShareVideoActivity activity, AccountType type)
	{
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(Object result)
	{
		// Null means no account was linked, e.g. a cancelled login, and is handled as a failure.
		if(result == null)
		{
			onFailure(null);
		}
	}

	@Override
	public void onFailure(Throwable error)
	{
		ToggleButton toggle;
		// Any type other than Facebook or Twitter resets the Google+ toggle.
		if(type == AccountType.ACCOUNT_TYPE_FACEBOOK)
		{
			toggle = activity.facebookToggle;
		}
		else if(type == AccountType.ACCOUNT_TYPE_TWITTER)
		{
			toggle = activity.twitterToggle;
		}
		else
		{
			toggle = activity.googlePlusToggle;
		}
		toggle.setChecked(false);
	}
}
