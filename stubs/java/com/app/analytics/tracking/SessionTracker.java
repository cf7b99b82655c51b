// Stands in for the analytics SDK's session tracker (open/close/flush of a session; kept locally here).
package com.app.analytics.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local session tracker of the analytics: counts app sessions and keeps their start and end times in its own
 * preferences file (keyed by the app key); flush writes them out.
 */
public final class SessionTracker {
	private final SharedPreferences preferences;
	private final SharedPreferences.Editor pending;

	public SessionTracker( Context context, String appKey ) {
		preferences = context.getSharedPreferences( "session_tracker_" + appKey, Context.MODE_PRIVATE );
		pending = preferences.edit();
	}

	public final void open() {
		pending.putInt( "session_count", preferences.getInt( "session_count", 0 ) + 1 );
		pending.putLong( "session_start", System.currentTimeMillis() );
	}

	public final void close() {
		pending.putLong( "session_end", System.currentTimeMillis() );
	}

	public final void flush() {
		pending.commit();
	}
}
