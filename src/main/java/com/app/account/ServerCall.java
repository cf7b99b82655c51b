/*
 * Builds the URL and a copy of the user headers when it is created. On call it sends the request
 * through UserManager's HTTP client, turns a non-success status into a NetworkException and lets
 * checkResponse reject the answer.
 */
package com.app.account;

import com.app.net.NetResponse;
import com.app.net.NetworkException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * One POST to the server (run by a TaskRunner): the params plus the user headers. Its result is the answer's JSON
 * once DataLayer.checkResponse accepted it.
 */
final class ServerCall implements Callable {
	private final String url;
	private final List params;
	private final List headers;

	ServerCall( String path, List params ) {
		this.url = UserManager.getServerUrl() + path;
		this.params = params;
		UserManager manager = UserManager.getInstance();
		// Copying the list keeps later changes to it out of a queued call; without a UserManager
		// the headers are null.
		this.headers = manager == null ? null : new ArrayList( manager.getUserParams() );
	}

	@Override
	public final Object call() throws Exception {
		NetResponse response = UserManager.httpClient.request( url, params, headers );
		if( !response.isSuccessful() )
			throw new NetworkException( response.getStatus() );
		JSONObject json = response.getJson();
		DataLayer.checkResponse( json );
		return json;
	}
}
