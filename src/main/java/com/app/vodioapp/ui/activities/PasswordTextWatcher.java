/*
 * Marks the registration password valid once it is longer than five characters, swapping the
 * indicator image and setting the profile screen's passwordValid flag.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.auto_tv.R;

final class PasswordTextWatcher implements TextWatcher
{
	private VodioProfileActivity profileActivity;

	PasswordTextWatcher(VodioProfileActivity profileActivity)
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
		EditText passwordEditText = (EditText) profileActivity.findViewById(R.id.password_edit);
		ImageView imageView = (ImageView) profileActivity.findViewById(R.id.password_valid);
		// Six characters pass and five fail; unlike the email watcher, this one does not refresh
		// the create button after changing the flag.
		if(passwordEditText.getText().toString().length() > 5)
		{
			imageView.setImageResource(R.drawable.profile_v);
			profileActivity.passwordValid = true;
		}
		else
		{
			imageView.setImageResource(R.drawable.profile_no_enter);
			profileActivity.passwordValid = false;
		}
	}

}
