/*
 * Builds the notification for an incoming push from its alert text and extras, then replaces the
 * standard layout with a custom RemoteViews that shows a title and a message. The title comes from
 * a numeric message_type code, and an explicit title extra overrides it. All extras are copied
 * into a JSON string that is attached to the app's launch intent, and message_id becomes the
 * PendingIntent request code. getNextId defers to the base class.
 */
package com.app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.app.auto_tv.R;
import com.urbanairship.push.BasicPushNotificationBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {

	private Context context = null;
	
	public CustomPushNotificationBuilder(Context aContext) {
		context = aContext;
	}
	
	@Override
	public final Notification buildNotification(String alert, Map extras) {
		
		String.format("buildNotification alert=%s map=%s", alert, extras.toString());
		
		// An "alert" extra overrides the alert argument.
		if (extras.containsKey("alert"))
			alert = (String) extras.get("alert");
		
		String title = "Clipster";
		if (extras.containsKey("message_type")) {
			String messageType = (String) extras.get("message_type");
			// A non-numeric message_type makes parseInt throw. Codes other than 1 to 4 keep the
			// default title.
			switch(Integer.parseInt(messageType)) {
			case 1:
				title = context.getString(R.string.notification_title_trending_video);
				break;
			case 2:
				title = context.getString(R.string.notification_title_new_channel);
				break;
			case 3:
				title = context.getString(R.string.notification_title_new_version);
				break;
			case 4:
				title = context.getString(R.string.notification_title_crosspromotion);
				break;
			}
		}
		// An explicit title extra wins over any title chosen by type.
		if (extras.containsKey("title")) {
			title = (String) extras.get("title");
		}
		
		int id = 0;
		long when = System.currentTimeMillis();
		Notification notification = null;
		
		PackageManager pm = context.getPackageManager();		
		Intent notificationIntent = pm.getLaunchIntentForPackage(context.getPackageName());
		JSONObject json = null;
		
		try {
			json = new JSONObject("{}");
			for (Object key : extras.keySet())
			{
				json.put((String) key, extras.get(key));
				// The id is parsed as a long and cast to int, keeping the low 32 bits. Example:
				// 4294967297 becomes 1.
				if (((String) key).equals("message_id"))
					id = (int) Long.parseLong((String) extras.get(key));
			}
			notificationIntent.putExtra("notification_data", json.toString());
		} catch (JSONException e) {}
		
		// CLEAR_TOP with SINGLE_TOP hands the data to an existing launcher activity instead of
		// stacking a new copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The request code is the message id, so different ids get separate PendingIntents.
		// FLAG_UPDATE_CURRENT makes a repeated id carry the newest extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.channel_overlay)
		.setContentIntent(contentIntent)
		.setPriority(5)
		.setContentText(alert)
		.setAutoCancel(true)
		.setWhen(when);
	
		notification = notificationBuilder.build();
		
		String packageName = context.getPackageName();
		
		RemoteViews contentView = new RemoteViews(packageName, R.layout.vodio_custom_notification);
		contentView.setImageViewResource(R.id.notification_icon, R.drawable.channel_overlay);
		contentView.setTextViewText(R.id.notification_title, title);
		contentView.setTextViewText(R.id.notification_message, alert);
		
		// Assigning contentView after build swaps the builder's layout for the custom one.
		notification.contentView = contentView;
		return notification;
	}
	
	@Override
	public final int getNextId(String alert, Map extras) {
		
		String.format("getNextId alert=%s map=%s", alert, extras.toString());
		
		return super.getNextId(alert, extras);
	}

}
