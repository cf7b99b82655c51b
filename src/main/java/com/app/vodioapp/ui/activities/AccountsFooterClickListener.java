/*
 * Click handler for the accounts screen footer; ending the activity returns to whichever screen
 * started it.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The footer row below the social accounts ("Done") closes the screen.
 */
final class AccountsFooterClickListener implements View.OnClickListener
{
	private ManageAccountsActivity	activity;

	AccountsFooterClickListener(ManageAccountsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
