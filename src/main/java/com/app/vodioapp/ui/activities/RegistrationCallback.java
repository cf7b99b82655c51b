/*
 * Completes a registration request: both outcomes hide the progress bar and show a 2.5-second
 * notification over the content view's root, thanking the user on success or reporting failure
 * otherwise. Each outcome then schedules its own follow-up runnable, given this callback, for when
 * the popup ends.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.dialogs.NotificationPopup;

final class RegistrationCallback implements ResultCallback
{
	final VodioProfileActivity	profileActivity;
	private View				contentView;

	RegistrationCallback(VodioProfileActivity profileActivity, View contentView)
	{
		this.profileActivity = profileActivity;
		this.contentView = contentView;
	}

	@Override
	public void onSuccess(Object result)
	{
		VodioProfileActivity.hideProgress(profileActivity);

		NotificationPopup notificationPopup = new NotificationPopup(profileActivity.getBaseContext());
		notificationPopup.setText(profileActivity.getString(R.string.profile_thank_for_registering));
		notificationPopup.setDuration(2500);
		View parent = contentView.getRootView();

		notificationPopup.show(parent);

		// The 2500 ms delay equals the popup duration, so the follow-up starts as the message
		// disappears; touches are not re-enabled here.
		new Handler().postDelayed(new RegistrationSuccessRunnable(this), 2500);
	}

	@Override
	public void onFailure(Throwable error)
	{
		VodioProfileActivity.hideProgress(profileActivity);
		NotificationPopup notificationPopup = new NotificationPopup(profileActivity.getBaseContext());
		notificationPopup.setText(profileActivity.getString(R.string.profile_registration_failed));
		notificationPopup.setDuration(2500);
		notificationPopup.show(contentView.getRootView());
		new Handler().postDelayed(new RegistrationFailureRunnable(this), 2500);
	}
}
