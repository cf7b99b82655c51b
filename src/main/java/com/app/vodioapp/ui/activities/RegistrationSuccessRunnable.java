/*
 * Re-enables touch on the registration callback's profile activity and then closes that activity.
 */
package com.app.vodioapp.ui.activities;

/**
 * Runs once the "thanks for registering" popup has been shown: the registration screen closes.
 */
final class RegistrationSuccessRunnable implements Runnable
{
	private RegistrationCallback	callback;

	RegistrationSuccessRunnable(RegistrationCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// It uses the same activity as the failure runnable but also calls finish, so it must only
		// run on success.
		callback.profileActivity.allowTouchEvents();
		callback.profileActivity.finish();
	}
}
