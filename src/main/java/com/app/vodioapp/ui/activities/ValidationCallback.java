/*
 * Applies the result of an asynchronous username check on the registration screen: it stops the
 * indicator's animation, shows a check or no-entry image and updates usernameValid before
 * refreshing the create button.
 */
package com.app.vodioapp.ui.activities;

import android.widget.ImageView;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;

final class ValidationCallback implements ResultCallback
{
	private VodioProfileActivity	profileActivity;
	private ImageView				imageView;

	ValidationCallback(VodioProfileActivity profileActivity, ImageView imageView)
	{
		this.profileActivity = profileActivity;
		this.imageView = imageView;
	}

	@Override
	public void onSuccess(Object data)
	{
		boolean result = (Boolean) data;
		// A false result means the name is accepted; a true result rejects it.
		if(!result)
		{
			imageView.setAnimation(null);
			imageView.setImageResource(R.drawable.profile_v);
			profileActivity.usernameValid = true;
			profileActivity.updateCreateButton();
		}
		else
		{
			imageView.setAnimation(null);
			imageView.setImageResource(R.drawable.profile_no_enter);
			profileActivity.usernameValid = false;
			profileActivity.updateCreateButton();
		}
	}

	@Override
	public void onFailure(Throwable t)
	{
		// A failed check marks the username valid rather than blocking registration.
		imageView.setImageResource(R.drawable.profile_v);
		profileActivity.usernameValid = true;
		profileActivity.updateCreateButton();
	}
}
