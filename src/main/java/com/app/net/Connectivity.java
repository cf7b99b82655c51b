/*
 * Keeps a static list of listeners and one shared receiver, which calls back into notifyListeners
 * on each connectivity broadcast. The receiver is registered on the application context, so it
 * outlives the Context that added it. It is registered at most once. A listener that is not a
 * Context is stored but never triggers registration, so with only such listeners no change is ever
 * reported.
 */
package com.app.net;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static registry of ConnectivityListeners. A CONNECTIVITY_ACTION receiver, registered with the first listener
 * that is a Context, tells them of every change.
 */
public final class Connectivity {
	/**
	 * Listeners are notified in the order they were added; addListener refuses duplicates.
	 */
	private static final List listeners = new ArrayList();
	private static ConnectivityReceiver receiver = null;

	public static void addListener( ConnectivityListener listener ) {
		if( receiver == null && listener instanceof Context ) {
			receiver = new ConnectivityReceiver();
			( (Context) listener ).getApplicationContext().registerReceiver( receiver, new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION ) );
		}
		if( !listeners.contains( listener ) )
			listeners.add( listener );
	}

	public static void removeListener( ConnectivityListener listener ) {
		listeners.remove( listener );
	}

	public static boolean isConnected( Context context ) {
		NetworkInfo info = getActiveNetwork( context );
		return info != null && info.isConnected();
	}

	static NetworkInfo getActiveNetwork( Context context ) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		// Null when the service is missing, and isConnected then reports false.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	static void notifyListeners( boolean connected, String message ) {
		// Iterates a copy, so a listener may add or remove listeners while being notified without
		// breaking the loop.
		for( Object listener : new ArrayList( listeners ) )
			( (ConnectivityListener) listener ).onConnectivityChanged( connected, message );
	}
}
