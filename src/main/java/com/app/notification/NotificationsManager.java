/*
 * Runs as a broadcast receiver and handles two push actions. A registration hands both ids to
 * UserManager only when both are present; if either is missing, the user data is left unchanged.
 * An opened notification copies every extra into one JSON object and starts the app's launch
 * activity with it.
 */
package com.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.account.DataLayer;
import com.app.account.UserManager;
import com.urbanairship.push.BasicPushNotificationBuilder;
import com.urbanairship.push.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiver of the push service's intents: a finished registration gives the device's push ids to the user data; an
 * opened notification opens the app with the message (launch-intent extra "notification_data", JSON of its extras).
 */
public final class NotificationsManager extends BroadcastReceiver {

	public static void setNotificationBuilder( BasicPushNotificationBuilder builder ) {
		PushManager.shared().setNotificationBuilder( builder );
	}

	@Override
	public final void onReceive( Context context, Intent intent ) {
		if( PushManager.ACTION_REGISTRATION_FINISHED.equals( intent.getAction() ) ) {
			String apid = intent.getStringExtra( PushManager.EXTRA_APID );
			String registrationId = intent.getStringExtra( PushManager.EXTRA_REGISTRATION_ID );
			if( apid != null && registrationId != null ) {
				// The receiver can run before any activity has started, so the data layer is
				// created here before UserManager is used.
				DataLayer.create( context );
				UserManager.getInstance().setDeviceIds( apid, registrationId );
			}
		} else if( PushManager.ACTION_NOTIFICATION_OPENED.equals( intent.getAction() ) ) {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
			JSONObject message = new JSONObject();
			Bundle extras = intent.getExtras();
			// A JSONException stops the copy, and the message goes out with the keys copied so
			// far.
			try {
				if( extras != null ) {
					// Each value is stored as String.valueOf, so numbers and nested values arrive
					// as text, e.g. a null value becomes the string "null".
					for( String key : extras.keySet() )
						message.put( key, String.valueOf( extras.get( key ) ) );
				}
			} catch( JSONException ignore ) {
			}
			launch.putExtra( "notification_data", message.toString() );
			// NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP with
			// SINGLE_TOP reuses a launch activity that is already on top, which then gets this
			// intent as a new intent instead of a second copy starting.
			launch.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
			context.startActivity( launch );
		}
	}
}
