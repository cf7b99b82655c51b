/*
 * Re-enables touch on the profile activity held by the registration callback.
 */
package com.app.vodioapp.ui.activities;

/**
 * Runs once the "registration failed" popup has been shown: touch input comes back so the form can
 * be corrected.
 */
final class RegistrationFailureRunnable implements Runnable
{
	private RegistrationCallback	callback;

	RegistrationFailureRunnable(RegistrationCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// Only touch is restored; the screen stays open with its form.
		callback.profileActivity.allowTouchEvents();
	}
}
