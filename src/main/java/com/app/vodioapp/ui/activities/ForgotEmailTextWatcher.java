/*
 * Revalidates the forgot-password email field after each edit, reading the text from the screen's
 * emailField, showing a check or no-entry image, storing the outcome in emailValid and then
 * refreshing the send button.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.ImageView;

import com.app.auto_tv.R;

final class ForgotEmailTextWatcher implements TextWatcher
{
	private VodioProfileForgotPasswordActivity	forgotPasswordActivity;

	ForgotEmailTextWatcher(VodioProfileForgotPasswordActivity forgotPasswordActivity)
	{
		this.forgotPasswordActivity = forgotPasswordActivity;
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
		ImageView imageView = (ImageView) forgotPasswordActivity.findViewById(R.id.email_valid);
		// Requires both more than five characters and a full match of the platform email pattern;
		// the length check rejects short strings even when they match.
		if(forgotPasswordActivity.emailField.getText().toString().length() > 5 && Patterns.EMAIL_ADDRESS.matcher(forgotPasswordActivity.emailField.getText().toString()).matches())
		{
			imageView.setImageResource(R.drawable.profile_v);
			forgotPasswordActivity.emailValid = true;
		}
		else
		{
			imageView.setImageResource(R.drawable.profile_no_enter);
			forgotPasswordActivity.emailValid = false;
		}
		forgotPasswordActivity.updateSendButton();

	}
}
