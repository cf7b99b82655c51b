/*
 * Profile screen for a signed-in user, with four social-service buttons showing which accounts are
 * linked and a sign-out button. On creation it reads each linked account from MainActivity's
 * account repository and sets every button's on or off image. A click on an unlinked service opens
 * the connect overlay with an AccountLinkCallback that later stores the account and lights the
 * button, while a click on a linked one disconnects it through AccountConnector with a per-service
 * callback. Sign-out asks for confirmation first, and the static helpers block touches and show
 * the progress bar while the request runs.
 */
package com.app.vodioapp.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.account.Account;
import com.app.account.AccountRepository;
import com.app.account.AccountType;
import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.common.AccountConnector;
import com.app.vodioapp.ui.controls.AccountConnectOverlay;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.reporting.log.Logger2;

public class VodioProfileSignoutActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Set in onCreate and compared by identity in onClick to tell which service was tapped.
	 */
	ImageView facebookButton = null;
	ImageView twitterButton = null;
	ImageView youtubeButton = null;
	ImageView gplusButton = null;

	/**
	 * A null account means the service is treated as unlinked, and onClick uses this to choose
	 * between connecting and disconnecting; AccountLinkCallback writes these after a successful
	 * link.
	 */
	Account facebookAccount = null;
	Account twitterAccount = null;
	Account youtubeAccount = null;
	Account gplusAccount = null;

	// Blocks touches, fades the loading bar in and starts the sign-out request
	static void signOut(VodioProfileSignoutActivity activity)
	{
		// Touches stay blocked after this method returns; nothing here re-enables them.
		activity.blockTouchEvents();
		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.loading_progress_bar);
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(200L);
		AnimationSet set = new AnimationSet(false);
		// The set combines the progress animation resource with a 200 ms fade-in;
		// AnimationSet(false) lets each animation keep its own interpolator.
		set.addAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(), R.drawable.progress_video));
		set.addAnimation(animation);
		bar.startAnimation(set);
		bar.setVisibility(View.VISIBLE);
		// The sign-out result goes to SignOutCallback, which receives this activity.
		DataLayer.getInstance().getAccountService().signOut(new SignOutCallback(activity));
	}

	// Fades the loading bar out
	static void hideProgress(VodioProfileSignoutActivity activity)
	{
		View view = activity.findViewById(R.id.loading_progress_bar);
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(200L);
		view.startAnimation(animation);
		// ProgressFadeOutListener is given the bar's view and is notified of the 200 ms fade's
		// events.
		animation.setAnimationListener(new ProgressFadeOutListener(view));
	}

	@Override
	protected final int getLayoutId()
	{
		return R.id.profile_signout_parent_view;
	}

	@Override
	protected final int getNoInternetId()
	{
		// Passed by BaseActivity to the no-internet banner's setTopMargin.
		return 111;
	}

	@Override
	public void onClick(View v)
	{
		// The sign-out button is looked up on each click instead of being kept in a field;
		// confirming in the dialog goes through SignOutConfirmListener.
		if(this.findViewById(R.id.sign_out_button) == v)
		{
			new MessageDialog(this).setTitle(R.string.profile_signout_message_title).setPositiveButton(this.getString(R.string.sign_out), new SignOutConfirmListener(this)).setNegativeButton(this.getString(R.string.cancel), new CancelClickListener()).setMessage(this.getString(R.string.profile_signout_message)).show();
		}
		else
		{
			// A new callback is created on every click, but it is used only when the tapped
			// service is unlinked.
			AccountLinkCallback socialConnectCallback = new AccountLinkCallback(this);
			if(v == facebookButton)
			{
				if(facebookAccount == null)
				{
					AccountConnectOverlay.showConnectLoading(this, AccountType.ACCOUNT_TYPE_FACEBOOK, socialConnectCallback);
				}
				else
				{
					// Each service has its own disconnect callback class, and each is given this
					// activity.
					AccountConnector.disconnect(this, AccountType.ACCOUNT_TYPE_FACEBOOK, new FacebookSignoutCallback(this));
				}
			}
			else
			{
				if(v == twitterButton)
				{
					if(twitterAccount == null)
					{
						AccountConnectOverlay.showConnectLoading(this, AccountType.ACCOUNT_TYPE_TWITTER, socialConnectCallback);
					}
					else
					{
						AccountConnector.disconnect(this, AccountType.ACCOUNT_TYPE_TWITTER, new TwitterSignoutCallback(this));
					}
				}
				else
				{
					if(v == youtubeButton)
					{
						if(youtubeAccount == null)
						{
							AccountConnectOverlay.showConnectLoading(this, AccountType.ACCOUNT_TYPE_YOUTUBE, socialConnectCallback);
						}
						else
						{
							AccountConnector.disconnect(this, AccountType.ACCOUNT_TYPE_YOUTUBE, new YoutubeSignoutCallback(this));
						}
					}
					else
					{
						// A view that matches none of the four buttons is ignored.
						if(v == gplusButton)
						{
							if(gplusAccount == null)
							{

								AccountConnectOverlay.showConnectLoading(this, AccountType.ACCOUNT_TYPE_GPLUS, socialConnectCallback);
							}
							else
							{
								AccountConnector.disconnect(this, AccountType.ACCOUNT_TYPE_GPLUS, new GplusSignoutCallback(this));
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// If inflating the layout throws, the failure is logged and the screen finishes before any
		// view lookups, which would otherwise return null.
		try
		{
			setContentView(R.layout.activity_profile_signout);
		}
		catch(Exception e)
		{
			Logger2.log("R.layout.activity_profile_signout");
			Logger2.log(e);

			finish();
			return;
		}
		ProfileHeader header = (ProfileHeader) this.findViewById(R.id.control_profile_header);
		Context context = this.getBaseContext();
		header.setTitle(context.getString(R.string.profile));

		facebookButton = (ImageView) this.findViewById(R.id.facebook_connect);
		twitterButton = (ImageView) this.findViewById(R.id.twitter_connect);
		youtubeButton = (ImageView) this.findViewById(R.id.youtube_connect);
		gplusButton = (ImageView) this.findViewById(R.id.gplus_connect);

		// This reads the repository from MainActivity's config, so the config must be loaded when
		// this screen is created.
		AccountRepository accountRepository = MainActivity.getAccountRepository();
		// A null from getAccount is treated as unlinked, which drives both the images below and
		// the connect-or-disconnect choice in onClick.
		facebookAccount = accountRepository.getAccount(AccountType.ACCOUNT_TYPE_FACEBOOK);
		twitterAccount = accountRepository.getAccount(AccountType.ACCOUNT_TYPE_TWITTER);
		youtubeAccount = accountRepository.getAccount(AccountType.ACCOUNT_TYPE_YOUTUBE);
		gplusAccount = accountRepository.getAccount(AccountType.ACCOUNT_TYPE_GPLUS);

		if(facebookAccount != null)
		{
			facebookButton.setImageResource(R.drawable.facebook_connect_on);
		}
		else
		{
			facebookButton.setImageResource(R.drawable.facebook_connect_off);
		}
		if(twitterAccount != null)
		{
			twitterButton.setImageResource(R.drawable.twitter_connect_on);
		}
		else
		{
			twitterButton.setImageResource(R.drawable.twitter_connect_off);
		}
		if(youtubeAccount != null)
		{
			youtubeButton.setImageResource(R.drawable.youtube_connect_on);
		}
		else
		{
			youtubeButton.setImageResource(R.drawable.youtube_connect_off);
		}
		if(gplusAccount != null)
		{
			gplusButton.setImageResource(R.drawable.gplus_connect_on);
		}
		else
		{
			gplusButton.setImageResource(R.drawable.gplus_connect_off);
		}

		// The activity is the single click listener for all five buttons, and onClick tells them
		// apart by view identity.
		facebookButton.setOnClickListener(this);
		twitterButton.setOnClickListener(this);
		youtubeButton.setOnClickListener(this);
		gplusButton.setOnClickListener(this);

		Button signOutButton = (Button) this.findViewById(R.id.sign_out_button);
		signOutButton.setOnClickListener(this);
	}
}
