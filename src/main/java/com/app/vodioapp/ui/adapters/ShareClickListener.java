/*
 * Handles the share option. When the data layer's app name is not "vodio", it opens the system
 * chooser with a plain-text invitation and the market web link. Otherwise it shows a translucent
 * dialog with Facebook, Twitter and Google+ toggles plus a button for other apps. Each toggle is
 * checked when the account repository holds an account of that type. The Facebook and Twitter
 * listeners share one ShareState built from this listener, while the Google+ listener takes this
 * listener directly.
 */
package com.app.vodioapp.ui.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.app.account.Account;
import com.app.account.AccountRepository;
import com.app.account.AccountType;
import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

final class ShareClickListener implements View.OnClickListener {

	/**
	 * Package-private because the share listeners and callbacks reach the context and anchor view
	 * through listener.owner and listener.view.
	 */
	final OptionsAdapter owner;
	final View view;
	
	ShareClickListener(OptionsAdapter owner, View view)
	{
		this.owner = owner;
		this.view = view;
	}
  
	@Override
	public final void onClick(View v)
	{
		if (!DataLayer.getInstance().getAppName().equals("vodio"))
		{	
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			intent.putExtra("android.intent.extra.SUBJECT", "Hi, you gotta try this app, you'll thank me!");
			// The package name fills the web market URL format. The parsed Uri is concatenated
			// through its string form.
			intent.putExtra("android.intent.extra.TEXT", "Here you go: " + Uri.parse(String.format(this.owner.context.getString(R.string.appirator_market_url_for_web), new Object[] {this.owner.context.getPackageName()})));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			Intent chooser = Intent.createChooser(intent, "Share Application");
			this.owner.context.startActivity(chooser);
		}
		else
		{
			Dialog dialog = new Dialog(this.owner.context, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(R.layout.tell_a_firend_dialog_layout);
			// Tapping the dialog's root layout dismisses it.
			dialog.findViewById(R.id.dialog_layout_root_base).setOnClickListener(new DialogDismissListener(dialog));
			Button share_other_app = (Button)dialog.findViewById(R.id.share_cohice_dialog_other_apps);
			ToggleButton fb_button = (ToggleButton)dialog.findViewById(R.id.share_cohice_facebook);
			ToggleButton twitter_button = (ToggleButton)dialog.findViewById(R.id.share_cohice_twitter);
			ToggleButton gplus_button = (ToggleButton)dialog.findViewById(R.id.share_cohice_gplus);
			
			AccountRepository repo = MainActivity.getInstance().getAccountRepository();
			
			// Each account, possibly null, is passed on to its toggle's listener along with the
			// dialog.
			Account fb_account = repo.getAccount(AccountType.ACCOUNT_TYPE_FACEBOOK);
			if (fb_account != null)
			{
				fb_button.setChecked(true);
			}
			else
			{
				fb_button.setChecked(false);
			}
			
			Account twitter_account = repo.getAccount(AccountType.ACCOUNT_TYPE_TWITTER);
			if (twitter_account != null)
			{
				twitter_button.setChecked(true);
			}
			else
			{
				twitter_button.setChecked(false);
			}
			
			Account gplus_account = repo.getAccount(AccountType.ACCOUNT_TYPE_GPLUS);
			if (gplus_account != null)
			{
				gplus_button.setChecked(true);
			}
			else
			{
				gplus_button.setChecked(false);
			}
			
			share_other_app.setTypeface(Typeface.createFromAsset(this.owner.context.getAssets(), "fonts/droid_sans.ttf"));
			share_other_app.setOnClickListener(new ShareSendClickListener(this, dialog));
			
			// One state object is shared by the Facebook and Twitter listeners.
			ShareState share_state = new ShareState(this);

			twitter_button.setOnClickListener(new TwitterShareClickListener(dialog, twitter_account, share_state));
			fb_button.setOnClickListener(new FacebookShareClickListener(dialog, fb_account, share_state));
			gplus_button.setOnClickListener(new GplusShareClickListener(this, dialog, gplus_account ));
			
			dialog.show();
		}
	}
}
