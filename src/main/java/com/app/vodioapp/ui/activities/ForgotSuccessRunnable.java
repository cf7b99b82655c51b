/*
 * Reaches the password reset activity through the callback that made the request, and finishes it.
 */
package com.app.vodioapp.ui.activities;

/**
 * Runs once the "email was sent" popup has been shown: the password reset screen closes.
 */
final class ForgotSuccessRunnable implements Runnable
{
	private ForgotPasswordCallback	callback;

	ForgotSuccessRunnable(ForgotPasswordCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.forgotPasswordActivity.finish();
	}
}
