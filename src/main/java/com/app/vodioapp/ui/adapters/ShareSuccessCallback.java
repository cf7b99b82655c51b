/*
 * After a share succeeds, shows a thank-you popup with duration 2500, anchored to the share
 * listener's view. Failures do nothing.
 */
package com.app.vodioapp.ui.adapters;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.dialogs.NotificationPopup;

final class ShareSuccessCallback implements ResultCallback
{
	private ShareState parent;
	
	ShareSuccessCallback(ShareState shareState)
	{
		this.parent = shareState;
	}

	@Override
	public final void onFailure(Throwable error) {}

	@Override
	public final void onSuccess(Object result)
	{
		// The context and anchor view are reached through the chain parent.listener.owner.
		NotificationPopup popup = new NotificationPopup(this.parent.listener.owner.context);
		popup.setText(this.parent.listener.owner.context.getString(R.string.thank_you_for_sharing));
		popup.setDuration(2500);
		popup.show(this.parent.listener.view);
	}
}
