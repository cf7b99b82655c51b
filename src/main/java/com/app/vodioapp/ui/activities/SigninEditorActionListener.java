/*
 * Lets the keyboard action on the password field run the same handler as the sign-in button, but
 * only when the activity's two validity flags are set.
 */
package com.app.vodioapp.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.auto_tv.R;

/**
 * The keyboard's Go key on the password field signs in as the sign-in button does, once both
 * fields are valid.
 */
final class SigninEditorActionListener implements TextView.OnEditorActionListener
{
	private VodioProfileSigninActivity	activity;

	SigninEditorActionListener(VodioProfileSigninActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// While either field is invalid, false is returned, so the editor's default action runs
		// instead.
		if(activity.usernameValid && activity.passwordValid)
		{
			// Passing the button view makes the activity's onClick treat this as a tap on that
			// button.
			activity.onClick(activity.findViewById(R.id.signin_button));
			return true;
		}
		return false;
	}
}
