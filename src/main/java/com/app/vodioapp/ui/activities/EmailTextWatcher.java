/*
 * Revalidates the registration email field after each edit, showing a check or no-entry image
 * beside it, recording the outcome in the profile screen's emailValid flag and then asking the
 * screen to refresh its create button.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.auto_tv.R;

final class EmailTextWatcher implements TextWatcher
{
	private VodioProfileActivity	profileActivity;
	private EditText				emailEditText;

	EmailTextWatcher(VodioProfileActivity profileActivity, EditText emailEditText)
	{
		this.profileActivity = profileActivity;
		this.emailEditText = emailEditText;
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
	public void afterTextChanged(Editable editable)
	{
		ImageView imageView = (ImageView) profileActivity.findViewById(R.id.email_valid);
		// Valid needs both more than five characters and a full match against the platform email
		// pattern, so a five-character entry fails even if it matches the pattern.
		if(emailEditText.getText().toString().length() > 5 && Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches())
		{
			imageView.setImageResource(R.drawable.profile_v);
			profileActivity.emailValid = true;
		}
		else
		{
			imageView.setImageResource(R.drawable.profile_no_enter);
			profileActivity.emailValid = false;
		}
		profileActivity.updateCreateButton();
	}

}
