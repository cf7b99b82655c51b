/*
 * Holds the tell-a-friend row listener for the share buttons and builds the text they post from
 * that listener's context.
 */
package com.app.vodioapp.ui.adapters;

import com.app.auto_tv.R;

/**
 * Shared by the tell-a-friend Facebook and Twitter buttons: the row's listener, whose context and
 * row view ShareSuccessCallback uses, and the text they post.
 */
final class ShareState {

	final ShareClickListener listener;

	ShareState(ShareClickListener listener)
	{
		this.listener = listener;
	}

	// The same invitation and web market link as the chooser in ShareSendClickListener
	final String getMessage()
	{
		// The market URL resource is a format string whose placeholder takes the package name. The
		// greeting is a fixed English literal, not a resource.
		return "Hi, you gotta try this app, you'll thank me! " + String.format(this.listener.owner.context.getString(R.string.appirator_market_url_for_web), new Object[] {this.listener.owner.context.getPackageName()});
	}
}
