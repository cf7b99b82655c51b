/*
 * When the result is non-null, opens a Google+ share dialog with a fixed invitation and the app's
 * market web link. The dialog starts from MainActivity's active registry cast to an Activity.
 * Failures are ignored.
 */
package com.app.vodioapp.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.activities.MainActivity;
import com.google.android.gms.plus.PlusShare;

final class GplusShareSuccessCallback implements ResultCallback
{
	private GplusShareClickListener parent;
	
	GplusShareSuccessCallback(GplusShareClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onFailure(Throwable error)
	{
	}

	@Override
	public final void onSuccess(Object result)
	{
		if (result != null)
		{
			Activity activity = (Activity)MainActivity.getActiveRegistry();
			// The web market format resource takes the package name, reached through the chain
			// parent.listener.owner.context.
			String marketUrl = String.format(this.parent.listener.owner.context.getString(R.string.appirator_market_url_for_web), new Object[] { this.parent.listener.owner.context.getPackageName() });
			PlusShare.Builder builder = new PlusShare.Builder(activity);
			builder.setText("Hi, you gotta try this app, you'll thank me!").setType("text/plain");
			builder.setContentUrl(Uri.parse(marketUrl));
			Intent intent = builder.getIntent();
			activity.startActivityForResult(intent, 0);
		}
	}
}
