/*
 * Created and registered only by Connectivity.addListener. On each broadcast it works out the
 * current state and fans it out through Connectivity.notifyListeners.
 */
package com.app.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Passes CONNECTIVITY_ACTION broadcasts to the Connectivity listeners: connected or not, and the network's name
 * (or the reason when off line).
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive( Context context, Intent intent ) {
		// Connected is true only when the broadcast's no-connectivity flag is absent and the live
		// active network also reports connected.
		boolean connected = !intent.getBooleanExtra( ConnectivityManager.EXTRA_NO_CONNECTIVITY, false ) && Connectivity.isConnected( context );
		NetworkInfo info = Connectivity.getActiveNetwork( context );
		// When off line the reason extra may be absent, so listeners can get a null message.
		String message = connected && info != null ? info.getTypeName() : intent.getStringExtra( ConnectivityManager.EXTRA_REASON );
		Connectivity.notifyListeners( connected, message );
	}
}
