/*
 * From the topic screen, starts VodioProfileSigninActivity with the userHaveData extra set to
 * false, as a new task.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * The sign-in link on the topic screen opens sign-in. A first-run user has no data yet, so the
 * sign-in screen needs no warning about replacing it.
 */
final class SignInClickListener implements View.OnClickListener
{
	private SelectTopicsActivity	activity;

	SignInClickListener(SelectTopicsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The target is named by its class, resolved against the base context; the activity itself
		// then starts it.
		Intent intent = new Intent(activity.getBaseContext(), VodioProfileSigninActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The sign-in screen reads this boolean under the userHaveData key.
		intent.putExtra("userHaveData", false);
		activity.startActivity(intent);
	}
}
