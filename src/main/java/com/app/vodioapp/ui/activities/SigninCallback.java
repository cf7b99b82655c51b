/*
 * Ends a sign-in attempt on the sign-in screen. Both paths first hide the loading indicator.
 * Success reloads through SplashActivity and finishes the screen. Failure shows a
 * NotificationPopup over the window.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;
import com.app.vodioapp.ui.dialogs.NotificationPopup;

/**
 * Result of signing in. Success loads the app again as the account; a failure shows the server's
 * message and gives touch input back.
 */
final class SigninCallback implements ResultCallback
{
	private VodioProfileSigninActivity	activity;

	SigninCallback(VodioProfileSigninActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		VodioProfileSigninActivity.hideLoading(activity);
		activity.allowTouchEvents();
		SplashActivity.reload(activity.getBaseContext());
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error)
	{
		VodioProfileSigninActivity.hideLoading(activity);
		NotificationPopup notificationPopup = new NotificationPopup(activity.getBaseContext());
		// The popup text is the Throwable's message, which can be null when the error carries
		// none.
		notificationPopup.setText(error.getMessage());
		notificationPopup.setDuration(2500);
		// The popup is anchored on the window's decor view.
		notificationPopup.show(activity.getWindow().getDecorView());
		// Touch is restored only after the popup has been shown, and the screen stays open so the
		// user can try again.
		activity.allowTouchEvents();
	}
}
