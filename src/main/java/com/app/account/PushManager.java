/*
 * Holds a context only to reach the push_state preferences file; reset empties that file and
 * writes the change synchronously with commit.
 */
package com.app.account;

import android.content.Context;

/**
 * Push state of the data layer (its own preferences file), wiped when the user is reset.
 */
final class PushManager {
	private final Context context;

	PushManager( Context context ) {
		this.context = context;
	}

	final void reset() {
		context.getSharedPreferences( "push_state", Context.MODE_PRIVATE ).edit().clear().commit();
	}
}
