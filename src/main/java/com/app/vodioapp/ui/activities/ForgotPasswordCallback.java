/*
 * Completes a forgot-password request: both outcomes hide the screen's progress bar, show a
 * 2.5-second notification over the content view's root and re-enable touches. On success the
 * message includes the entered email and a ForgotSuccessRunnable is scheduled; on failure the
 * error's own message is shown.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.dialogs.NotificationPopup;

final class ForgotPasswordCallback implements ResultCallback
{
	final VodioProfileForgotPasswordActivity	forgotPasswordActivity;
	private View						contentView;

	ForgotPasswordCallback(VodioProfileForgotPasswordActivity forgotPasswordActivity, View contentView)
	{
		this.forgotPasswordActivity = forgotPasswordActivity;
		this.contentView = contentView;
	}

	@Override
	public void onSuccess(Object result)
	{
		VodioProfileForgotPasswordActivity.hideProgress(forgotPasswordActivity);
		NotificationPopup notificationPopup = new NotificationPopup(forgotPasswordActivity.getBaseContext());
		notificationPopup.setText(String.format(forgotPasswordActivity.getString(R.string.profile_email_was_sent), forgotPasswordActivity.emailField.getText().toString()));
		notificationPopup.setDuration(2500);
		View parent = contentView.getRootView();
		notificationPopup.show(parent);

		// new Handler() binds to the calling thread's looper, so this callback must run on a
		// thread that has one, such as the main thread.
		Handler handler = new Handler();
		forgotPasswordActivity.allowTouchEvents();
		// The 2500 ms delay equals the popup duration, so the follow-up runs as the notification
		// ends.
		handler.postDelayed(new ForgotSuccessRunnable(this), 2500);
	}

	@Override
	public void onFailure(Throwable error)
	{
		VodioProfileForgotPasswordActivity.hideProgress(forgotPasswordActivity);
		NotificationPopup notificationPopup = new NotificationPopup(forgotPasswordActivity.getBaseContext());
		notificationPopup.setText(error.getMessage());
		notificationPopup.setDuration(2500);
		notificationPopup.show(contentView.getRootView());
		forgotPasswordActivity.allowTouchEvents();
	}
}
