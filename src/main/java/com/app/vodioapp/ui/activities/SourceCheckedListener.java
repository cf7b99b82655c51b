/*
 * Handles the share screen's Facebook, Twitter and Google+ toggles. Each toggle is mapped to an
 * account type and a preference key. The new state is saved, a login starts when a network is
 * switched on without a linked account, and the character count is refreshed every time.
 */
package com.app.vodioapp.ui.activities;

import android.widget.CompoundButton;

import com.app.account.AccountType;

/**
 * A network toggle on the share screen: remembers the choice, asks for a login when that network
 * has no linked account, and updates the counter, whose limit applies while Twitter is on.
 */
final class SourceCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	private ShareVideoActivity	activity;

	SourceCheckedListener(ShareVideoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		AccountType type;
		String key;
		// Toggles are told apart by identity; any button other than the Facebook or Twitter toggle
		// is treated as Google+.
		if(button == activity.facebookToggle)
		{
			type = AccountType.ACCOUNT_TYPE_FACEBOOK;
			key = "facebookBtnChecked";
		}
		else if(button == activity.twitterToggle)
		{
			type = AccountType.ACCOUNT_TYPE_TWITTER;
			key = "twitterBtnChecked";
		}
		else
		{
			type = AccountType.ACCOUNT_TYPE_GPLUS;
			key = "gplusBtnChecked";
		}
		// commit writes synchronously, so the stored choice is up to date before any login starts.
		activity.prefs.edit().putBoolean(key, isChecked).commit();
		// Switching a network off never starts a login, and neither does switching on a network
		// that already has an account.
		if(isChecked && MainActivity.findAccount(type) == null)
		{
			ShareVideoActivity.showAccountLogin(activity, type);
		}
		activity.updateCharacterCount();
	}
}
