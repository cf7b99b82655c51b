/*
 * Validates the sign-in username after each edit, marking it valid once it is longer than two
 * characters, updating the indicator image and the screen's usernameValid flag, then refreshing
 * the sign-in button.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.app.auto_tv.R;

final class UsernameTextWatcher implements TextWatcher
{
	private VodioProfileSigninActivity	profileActivity;

	UsernameTextWatcher(VodioProfileSigninActivity profileActivity)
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
		ImageView imageView = (ImageView) profileActivity.findViewById(R.id.username_valid);
		// Three characters pass and two fail; no format check is applied.
		if(profileActivity.usernameField.getText().toString().length() > 2)
		{
			imageView.setImageResource(R.drawable.profile_v);
			profileActivity.usernameValid = true;
		}
		else
		{
			imageView.setImageResource(R.drawable.profile_no_enter);
			profileActivity.usernameValid = false;
		}
		profileActivity.updateSigninButton();
	}

}
