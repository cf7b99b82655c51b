/*
 * Only afterTextChanged acts, once the Editable holds the final text. The count is worked out by
 * the activity, not taken from the arguments, and the other two callbacks are empty.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the share screen's character counter after each edit of the message.
 */
final class MessageTextWatcher implements TextWatcher
{
	private ShareVideoActivity	activity;

	MessageTextWatcher(ShareVideoActivity activity)
	{
		this.activity = activity;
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
		activity.updateCharacterCount();
	}
}
