/*
 * Validates the sign-in password after each edit: more than five characters sets the screen's
 * passwordValid flag and check image, anything shorter sets the no-entry image, and the sign-in
 * button is then refreshed.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.app.auto_tv.R;

final class SigninPasswordTextWatcher implements TextWatcher
{
	private VodioProfileSigninActivity profileActivity;

	SigninPasswordTextWatcher(VodioProfileSigninActivity profileActivity)
	{
		this.profileActivity = profileActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		ImageView imageView = (ImageView) profileActivity.findViewById(R.id.password_valid);
		if(profileActivity.passwordField.getText().toString().length() > 5)
		{
			imageView.setImageResource(R.drawable.profile_v);
			profileActivity.passwordValid = true;
		}
		else
		{
			imageView.setImageResource(R.drawable.profile_no_enter);
			profileActivity.passwordValid = false;
		}
		// Called after both branches, so the button state follows every change of the flag.
		profileActivity.updateSigninButton();
	}

}
