// Stands in for Urban Airship's BasicPushNotificationBuilder (turns a pushed message into a notification).
package com.urbanairship.push;

import android.app.Notification;
import android.content.Context;

import com.urbanairship.UAirship;

import java.util.Map;

/**
 * A notification with the application's name and icon and the message's alert; a new id for each message.
 */
public class BasicPushNotificationBuilder {

    private int nextId = 1000;

    public Notification buildNotification(String alert, Map extras) {
        Context context = UAirship.shared().getApplicationContext();
        return new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()))
                .setContentText(alert)
                .setAutoCancel(true)
                .build();
    }

    public int getNextId(String alert, Map extras) {
        return nextId++;
    }
}
