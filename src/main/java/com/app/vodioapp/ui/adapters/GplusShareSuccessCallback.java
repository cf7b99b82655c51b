package com.app.vodioapp.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.account.Account;
import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.activities.MainActivity;
import com.google.android.gms.plus.PlusShare;

final class GplusShareSuccessCallback implements ResultCallback
{
	private GplusShareClickListener parent;
	
	GplusShareSuccessCallback(GplusShareClickListener gplusShareClickListener)
	{
		this.parent = gplusShareClickListener;
	}

	@Override
	public final void onFailure(Throwable paramThrowable)
	{
	}

	@Override
	public final void onSuccess(Object paramObject)
	{
		if ((Account)paramObject != null)
		{
			Activity localActivity = (Activity)MainActivity.getActiveRegistry();
			String str = String.format(this.parent.listener.owner.context.getString(R.string.appirator_market_url_for_web), new Object[] { this.parent.listener.owner.context.getPackageName() });
			PlusShare.Builder builder = new PlusShare.Builder(localActivity);
			builder.setText("Hi, you gotta try this app, you'll thank me!").setType("text/plain");
			builder.setContentUrl(Uri.parse(str));
			Intent localIntent = builder.getIntent();
			localActivity.startActivityForResult(localIntent, 0);
		}
	}
}
