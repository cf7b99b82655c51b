/*
 * Shows one account row. bindAccount finds the playlist channel for the account, subscribes this
 * view to it, sets the title and shows either the sign-in or the sign-out button. Both buttons use
 * one click handler, which chooses by the channel's connection state at click time: the connect
 * overlay when disconnected, a sign-out confirmation dialog when connected. Of the channel
 * callbacks, only header and avatar loads change anything. bindAccount has to run before clicks or
 * callbacks arrive, and unregister when the row is discarded.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.account.Account;
import com.app.account.AccountItem;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;

public class ManageAccountCellView extends RelativeLayout implements View.OnClickListener, ChannelListener {
	
	private ImageView thumbnail;
	private Channel accountChannel;
	/**
	 * Kept for onClick, which uses its account type for the overlay and the dialog text.
	 */
	AccountItem account; 

	public ManageAccountCellView(Context context) {
		super(context);
	}

	public ManageAccountCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ManageAccountCellView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void unregister() {
		// Does nothing if no account has been bound yet.
		if ( accountChannel != null ) {
			accountChannel.removeListener(this);
		}
	}

	@Override
	public final void onItemUpdated(int videoIndex, VideoCell videoCell) {
	}

	@Override
	public final void onHeaderLoaded(Bitmap headerAsset) {
		// The header is shown only for a connected channel, and the avatar only for a disconnected
		// one, so a load of the other kind leaves the thumbnail unchanged.
		if ( accountChannel.isConnected() ) {
			this.thumbnail.setImageBitmap(headerAsset);
		}
	}

	@Override
	public final void onAvatarLoaded(Bitmap avatarAsset) {
		
		if ( !accountChannel.isConnected() ) {
			this.thumbnail.setImageBitmap(avatarAsset);
		}
		
	}

	@Override
	public final void onThumbLoaded(Bitmap posterAsset) {
	}

	@Override
	public final void onDataRefreshed() {
	}

	@Override
	public final void onDataFailed() {
	}

	@Override
	public final void onDataLoaded() {
	}

	@Override
	public final void onScrollStarted() {
	}

	@Override
	public final void onScrollEnded() {
	}

	@Override
	public final void onLoadStarted() {
	}

	@Override
	public final void refreshActivityThumb() {
	}
	
	public final void bindAccount(AccountItem account) {
		
		// Looked up here, so the header and avatar callbacks need a prior bind to have a thumbnail
		// to fill.
		this.thumbnail = (ImageView) findViewById(R.id.thumbImageView);
		
		
		this.account = account;
		// Unsubscribes from the previously bound channel, so a reused row stops reacting to the
		// old account.
		if ( accountChannel != null ) {
			accountChannel.removeListener(this);
		}
		accountChannel = MainActivity.getChannelPlaylist().getChannel(account);
		// Removing before adding keeps a single registration when the same channel is bound again.
		accountChannel.removeListener(this);
		accountChannel.addListener( this);
		
		TextView name = (TextView) findViewById(R.id.txtAccountTitle);
		if ( accountChannel.isConnected() ) {
			name.setText(accountChannel.getAccountName());
		} else {
			name.setText(accountChannel.getTitle());
		}
		name.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf"));
		
		Button signIn = (Button)findViewById(R.id.sign_in_button); 
		signIn.setText(getContext().getString(R.string.sign_in));
		signIn.setOnClickListener(this);
		
		Button signOut = (Button)findViewById(R.id.sign_out_button); 
		signOut.setText(getContext().getString(R.string.sign_out));
		signOut.setOnClickListener(this);
		
		// Only the button matching the state is visible; INVISIBLE keeps the hidden button's space
		// in the layout.
		if ( !accountChannel.isConnected() ) {
			signIn.setVisibility(VISIBLE);
			signOut.setVisibility(INVISIBLE);
		} else {
			signIn.setVisibility(INVISIBLE);
			signOut.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if ( !accountChannel.isConnected() ) {
			AccountConnectOverlay.showConnectLoading((Activity)MainActivity.getActiveRegistry(), this.account.getAccountType(), new AccountConnectedCallback(this));
		} else {
			String message = null;
			
			// The confirmation text is the format string with the account type's display name
			// filled in.
			message = String.format(getContext().getString(R.string.manage_accounts_are_you_sure_message), 
								Account.getDisplayName( this.account.getAccountType(), getContext()));
			
			
			new MessageDialog( getContext())
					.setPositiveButton(getContext().getString(R.string.ok), new SignOutConfirmListener(this))
					.setNegativeButton(getContext().getString(R.string.cancel), new DismissDialogListener())
					.setMessage(message)
					.setTitle(R.string.sign_out)
					.show();
		}
	}
}
