/*
 * Backs the "other apps" button in the share dialog. It closes the main drawer, opens the system
 * chooser with a plain-text invitation carrying the market web link, and then dismisses the
 * dialog.
 */
package com.app.vodioapp.ui.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

final class ShareSendClickListener implements View.OnClickListener {

	private ShareClickListener listener;
	private Dialog dialog;
	
	ShareSendClickListener(ShareClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		MainActivity.getInstance().closeDrawer();
		try
		{
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			intent.putExtra("android.intent.extra.SUBJECT", "Hi, you gotta try this app, you'll thank me!");
			// The context comes from the chain listener.owner.context, and the package name fills
			// the web market format.
			intent.putExtra("android.intent.extra.TEXT", "Here you go: " + Uri.parse(String.format(this.listener.owner.context.getString(R.string.appirator_market_url_for_web), new Object[] {this.listener.owner.context.getPackageName()})));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			Intent chooser = Intent.createChooser(intent, "Share Application");
			this.listener.owner.context.startActivity(chooser);
		}
		catch (Exception e) {}
		
		// The dismiss runs after the try block, so the dialog closes even when starting the
		// chooser throws.
		this.dialog.dismiss();
	}
}
