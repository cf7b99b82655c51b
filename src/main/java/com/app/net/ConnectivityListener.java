/*
 * Implemented by anything that wants connectivity changes; pass it to Connectivity.addListener to
 * start getting them.
 */
package com.app.net;

/**
 * Told by Connectivity when the device goes on or off line.
 */
public interface ConnectivityListener {
	void onConnectivityChanged( boolean connected, String message );
}
