/*
 * Keeps boolean switches in the default shared preferences under "config_" plus the key name.
 * setEnabled also passes each change to UserManager.setNotificationPreference. Profile reads go
 * straight to UserManager, so this class holds no state of its own.
 */
package com.app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.common.ResultCallback;

/**
 * The user's switches (kept in the preferences; the notification ones are also sent to the server) and profile.
 */
public final class UserConfiguration {

	public final boolean isEnabled( ConfigKey key ) {
		// An unset switch defaults to true, except HD playback and Facebook or Twitter activity
		// sharing, which default to false.
		return preferences().getBoolean( "config_" + key.name(),
				key != ConfigKey.USER_CONFIGURATION_PLAY_VIDEO_IN_HD && key != ConfigKey.USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK && key != ConfigKey.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER );
	}

	public final void setEnabled( ConfigKey key, boolean enabled ) {
		store( key, enabled );
		UserManager.getInstance().setNotificationPreference( key, enabled );
	}

	/**
	 * Writes only the preference, without the UserManager call that setEnabled makes.
	 */
	final void store( ConfigKey key, boolean enabled ) {
		preferences().edit().putBoolean( "config_" + key.name(), enabled ).commit();
	}

	public final String getFirstName() {
		return UserManager.getInstance().getFirstName();
	}

	public final String getLastName() {
		return UserManager.getInstance().getLastName();
	}

	public final String getDisplayName() {
		return UserManager.getInstance().getUsername();
	}

	/** The callback gets the profile photo (a Bitmap) when the user has one. */
	public final void addUpdateCallback( ResultCallback callback ) {
		UserManager.getInstance().imageLoader.load( UserManager.getInstance().getPhotoUrl(), callback );
	}

	private static SharedPreferences preferences() {
		Context context = UserManager.getInstance().getContext();
		return PreferenceManager.getDefaultSharedPreferences( context );
	}
}
