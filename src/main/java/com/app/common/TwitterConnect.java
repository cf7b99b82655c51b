/*
 * login stores a new TwitterSession in the static session field and opens TwitterLogin with the
 * login page URL as an extra. The activity loads the page named by its intent's data URI, or else
 * by that extra, on every resume and on every new intent. Leaving by back or by destruction before
 * the session is finished reports null once through the session's callback, and the session's
 * finished flag guards that report.
 */
package com.app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.app.auto_tv.R;

/**
 * Twitter sign-in through the web login page in TwitterLogin. The running session's callback gets the
 * oauth_verifier, or null when the user left the page.
 */
public final class TwitterConnect {
	static TwitterSession session = null;

	static void login( Activity activity, ResultCallback callback ) {
		// Replaces any earlier session, so only the latest login's callback can still be answered.
		session = new TwitterSession( callback );
		Intent intent = new Intent( activity, TwitterLogin.class );
		intent.putExtra( "url", "https://app.videoportal.example/social/twitter_login/" );
		activity.startActivity( intent );
	}

	/** The Twitter web login page (the manifest names it com.app.common.TwitterConnect$TwitterLogin). */
	public static class TwitterLogin extends Activity {
		private WebView webView;

		// Loads the intent's data URI, or else its "url" extra, into the web view.
		private void handleIntent(Intent intent)
		{
			Uri uri = intent.getData();
			if (uri == null)
			{
				Bundle extras = intent.getExtras();
				if (extras == null) {
					return;
				}
				String url = extras.getString("url");
				if (url == null) {
					return;
				}
				uri = Uri.parse(url);
			}
			webView.loadUrl(uri.toString());
		}

		@Override
		public void onBackPressed()
		{
			// Back sets finished before reporting, so the onDestroy that follows stays silent and
			// the callback hears null only once.
			if (!TwitterConnect.session.finished)
			{
				TwitterConnect.session.finished = true;
				TwitterConnect.session.callback.onSuccess(null);
			}
			super.onBackPressed();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_twitter_login);
			this.webView = findViewById(R.id.web_view);
			this.webView.setWebViewClient(new TwitterWebViewClient(this));
		}

		@Override
		protected void onDestroy()
		{
			if (!TwitterConnect.session.finished)
			{
				TwitterConnect.session.finished = true;
				TwitterConnect.session.callback.onSuccess(null);
			}
			super.onDestroy();
		}

		@Override
		protected void onNewIntent(Intent intent)
		{
			// setIntent makes later onResume calls load the new intent rather than the launching
			// one.
			setIntent(intent);
			handleIntent(intent);
		}

		@Override
		protected void onResume()
		{
			super.onResume();
			// Runs on every resume, so the current intent's page is loaded again each time the
			// activity comes back.
			handleIntent(getIntent());
		}
	}
}
