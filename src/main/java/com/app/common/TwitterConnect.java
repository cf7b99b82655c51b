package com.app.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Twitter sign-in through the web login page in TwitterConnect$TwitterLogin. The running session's callback gets the
 * oauth_verifier, or null when the user left the page.
 */
public final class TwitterConnect {
	static TwitterSession session = null;

	static void login( Activity activity, ResultCallback callback ) {
		session = new TwitterSession( callback );
		Intent intent = new Intent( activity, TwitterConnect$TwitterLogin.class );
		intent.putExtra( "url", "https://app.videoportal.example/social/twitter_login/" );
		activity.startActivity( intent );
	}
}
