/*
 * Ends a sign-out attempt on the sign-out screen, through its static hideProgress and its
 * allowTouchEvents.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.ResultCallback;

/**
 * Result of signing out. Both outcomes hide the progress bar and give touch input back; success
 * also loads the app again as the signed-out user.
 */
final class SignOutCallback implements ResultCallback
{
	private VodioProfileSignoutActivity	activity;

	SignOutCallback(VodioProfileSignoutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		VodioProfileSignoutActivity.hideProgress(activity);
		activity.allowTouchEvents();
		// reload is called with the base context before finish, so the new load is started while
		// this screen still exists.
		SplashActivity.reload(activity.getBaseContext());
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error)
	{
		// On failure the screen stays open and no error message is shown.
		VodioProfileSignoutActivity.hideProgress(activity);
		activity.allowTouchEvents();
	}
}
