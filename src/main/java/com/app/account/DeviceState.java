/*
 * Clears the per-device preferences file device_state when the user is reset.
 */
package com.app.account;

import android.content.Context;

/**
 * Per-device state of the data layer (its own preferences file), wiped when the user is reset.
 */
final class DeviceState {
	private final Context context;

	DeviceState( Context context ) {
		this.context = context;
	}

	final void reset() {
		// commit writes synchronously, so the wipe is done before reset returns.
		context.getSharedPreferences( "device_state", Context.MODE_PRIVATE ).edit().clear().commit();
	}
}
