/*
 * Queues a ServerCall with the caller's params on a TaskRunner with no callback, so the answer and
 * any failure are discarded. run returns this at once, before the call finishes.
 */
package com.app.account;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends the user's notification switches (editorial_notification / personal_notification) to the server, in the
 * background.
 */
final class UpdateNotificationSettingsTask {
	private final List<NameValuePair> params;

	UpdateNotificationSettingsTask( List<NameValuePair> params ) {
		this.params = params;
	}

	/** Starts the update; non-null when started. */
	final Object run( Void... unused ) {
		new TaskRunner().run( new ServerCall( "user/update_notifications/", params ), null );
		return this;
	}
}
