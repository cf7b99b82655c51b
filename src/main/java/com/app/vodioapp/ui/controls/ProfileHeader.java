/*
 * Fills a profile header from the data layer. It shows a signed-in user's name or, otherwise, the
 * unregistered text, and picks the icon by whether a title was set. updateHeader runs once after
 * inflation. For a signed-in user it registers a ProfileUpdateCallback, holding the photo view, on
 * the user configuration.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.account.DataLayer;
import com.app.account.DataLoader;
import com.app.account.UserConfiguration;
import com.app.auto_tv.R;

public class ProfileHeader extends RelativeLayout {
	private boolean hasTitle = false;

	public ProfileHeader(Context context) {
		super(context);
	}

	public ProfileHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Reads the sign-in state directly from the account service of the data layer.
	 */
	public static boolean isRegistered () {
		return DataLayer.getInstance().getAccountService().isSignedIn();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// An exception from updateHeader during inflation is swallowed, so the header keeps its
		// inflated content.
		try {
			updateHeader();
		} catch (Exception e) {
		}
	}
	
	/**
	 * The title sets a flag that changes the icon only on the next updateHeader. That call also
	 * replaces this text with the user's name or the unregistered text.
	 */
	public final void setTitle(String theTitle) {
		hasTitle = true;
		
		TextView textView = (TextView) findViewById(R.id.title_textview);
		textView.setText(theTitle);
	}
	
	public final void updateHeader () {
		TextView textView = (TextView) findViewById(R.id.title_textview);
		
		final Typeface droidTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		textView.setTypeface(droidTypeface);
		
		final ImageView profilePhoto = (ImageView) findViewById(R.id.profile_photo);
		if (hasTitle) {
			profilePhoto.setImageResource(R.drawable.profile_icon);
		} else {
			profilePhoto.setImageResource(R.drawable.profile_transparent_icon);
		}
		DataLoader loader = DataLayer.getInstance();
		// If first name is set, the header shows first and last name joined by a space, or the
		// first name alone when last name is null or empty. If first name is null or empty, it
		// shows the display name.
		if (loader != null && loader.getAccountService().isSignedIn()) {
			UserConfiguration config = loader.getUserConfiguration();
			String firstName = config.getFirstName();
			String lastName = config.getLastName();

			if (firstName != null && firstName.length() > 0) {
				boolean hasFullName = lastName != null && lastName.length() > 0;
				textView.setText(hasFullName ? firstName + " " + lastName
						: firstName);
			} else {
				textView.setText(config.getDisplayName());
			}
			
			// A new callback is added on every updateHeader call made while signed in.
			ProfileUpdateCallback callback = new ProfileUpdateCallback(profilePhoto);
			config.addUpdateCallback(callback);
		} else {
			textView.setText(R.string.options_unregistratered_header);
		}
	}
}
