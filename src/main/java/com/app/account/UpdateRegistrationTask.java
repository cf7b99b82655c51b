/*
 * The constructor packs the user id and the new and old push ids into form parameters. run then
 * queues a ServerCall on a TaskRunner with no callback, so the server's answer and any failure are
 * dropped.
 */
package com.app.account;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the device's push ids (and the ones they replace) for a user to the server, in the background.
 */
final class UpdateRegistrationTask {
	private final List<NameValuePair> params = new ArrayList();

	UpdateRegistrationTask( String userId, String apid, String registrationId, String oldApid, String oldRegistrationId ) {
		params.add( new BasicNameValuePair( "user_id", userId ) );
		params.add( new BasicNameValuePair( "apid", apid ) );
		params.add( new BasicNameValuePair( "registration_id", registrationId ) );
		params.add( new BasicNameValuePair( "old_apid", oldApid ) );
		params.add( new BasicNameValuePair( "old_registration_id", oldRegistrationId ) );
	}

	/** Starts the update; non-null when started. */
	final Object run( Void... unused ) {
		// Returns this at once; the non-null result means only that the call was queued, not that
		// it succeeded.
		new TaskRunner().run( new ServerCall( "user/update_registration/", params ), null );
		return this;
	}
}
