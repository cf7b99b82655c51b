/*
 * Intercepts page loads in the login WebView. Only a URL that carries an oauth_verifier query
 * parameter is handled; every other page loads normally.
 */
package com.app.common;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the Twitter login page for the callback URL: its oauth_verifier finishes the session and closes the page.
 */
final class TwitterWebViewClient extends WebViewClient {
	private final Activity activity;

	TwitterWebViewClient( Activity activity ) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading( WebView view, String url ) {
		String verifier = Uri.parse( url ).getQueryParameter( "oauth_verifier" );
		// Returning false lets the WebView load the page itself.
		if( verifier == null )
			return false;
		// The shared session flag makes the callback fire at most once, even if the callback URL
		// loads again. The activity closes either way.
		if( !TwitterConnect.session.finished ) {
			TwitterConnect.session.finished = true;
			TwitterConnect.session.callback.onSuccess( verifier );
		}
		activity.finish();
		return true;
	}
}
