/*
 * Starts and ends analytics sessions for Flurry and a SessionTracker together, and forwards user
 * ids and events to Flurry only. The first startSession reads both keys from resources and caches
 * the key and tracker in static fields, so startSession must run before endSession uses the
 * tracker.
 */
package com.app.analytics;

import android.app.Activity;

import com.app.auto_tv.R;
import com.app.analytics.tracking.SessionTracker;
import com.flurry.android.FlurryAgent;

import java.util.Map;

public final class AnalyticsManager {

	private static String flurryApiKey = null;
	private static SessionTracker localyticsTracker = null;

	/**
	 * Each start opens the tracker and flushes it, turns off Flurry location reporting, then
	 * starts the Flurry session with the cached key.
	 */
	public static void startSession(Activity activity) {
		if(flurryApiKey == null)
		{
			flurryApiKey = activity.getBaseContext().getString(R.string.flurry_unique_application_key);
		}
		if(localyticsTracker == null)
		{
			localyticsTracker = new SessionTracker(activity.getApplicationContext(), activity.getBaseContext().getString(R.string.localytics_unique_application_key));
		}
		localyticsTracker.open();
		localyticsTracker.flush();
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(activity, flurryApiKey);
	}
	
	public static void setUserId(String userId) {
		FlurryAgent.setUserId(userId);
	}
	
	public static void logEvent(String eventName, Map parameters) {
		FlurryAgent.logEvent(eventName, parameters);
	}
	
	public static void endSession(Activity activity) {
		FlurryAgent.onEndSession(activity);
		localyticsTracker.close();
		localyticsTracker.flush();
	}
}
