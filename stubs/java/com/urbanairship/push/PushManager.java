// Stands in for Urban Airship's PushManager and the push service that delivers messages to the app.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.Logger;
import com.urbanairship.UAirship;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the push settings of the flying application. Stand-in calls for tests play the push service:
 * finishRegistration, deliverPush (a notification from the notification builder and a broadcast to the intent
 * receiver) and openNotification (the user taps a delivered notification).
 */
public final class PushManager {

    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
    public static final String ACTION_REGISTRATION_FINISHED = "com.urbanairship.push.REGISTRATION_FINISHED";
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";
    public static final String EXTRA_APID = "com.urbanairship.push.APID";
    public static final String EXTRA_REGISTRATION_ID = "com.urbanairship.push.REGISTRATION_ID";

    private static PushManager instance;

    private final Context context;
    /**
     * Kept only in memory, so it resets with each new manager; the library keeps this setting in
     * its preferences.
     */
    private boolean pushEnabled;
    private Class intentReceiver;
    private BasicPushNotificationBuilder notificationBuilder;
    /** Notification id -> the message behind it (its extras plus EXTRA_ALERT and EXTRA_NOTIFICATION_ID). */
    private final Map<Integer, Intent> delivered = new HashMap<Integer, Intent>();

    private PushManager(Context context) {
        this.context = context;
    }

    /** The push manager of the application that took off. */
    public static PushManager shared() {
        if (!UAirship.shared().isFlying()) {
            throw new IllegalStateException("UAirship.takeOff must be called first");
        }
        Context application = UAirship.shared().getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new PushManager(application);
        }
        return instance;
    }

    public static void enablePush() {
        // Only sets the flag and starts no registration with the push service; registration
        // results come only through finishRegistration.
        shared().pushEnabled = true;
        Logger.info("push enabled");
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /** The BroadcastReceiver class that gets ACTION_PUSH_RECEIVED for each message. */
    public void setIntentReceiver(Class receiver) {
        intentReceiver = receiver;
    }

    public void setNotificationBuilder(BasicPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    /** Stand-in call (tests): registration with the push service finished; the intent receiver gets the ids. */
    public static void finishRegistration(String apid, String registrationId) {
        PushManager manager = shared();
        manager.send(new Intent(ACTION_REGISTRATION_FINISHED).putExtra(EXTRA_APID, apid)
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /**
     * Stand-in call (tests): the push service received a message with this alert and these extras. Dropped while push
     * is not enabled. Posts the builder's notification under the builder's id, then broadcasts the extras, plus
     * EXTRA_ALERT and EXTRA_NOTIFICATION_ID, to the intent receiver.
     */
    public static void deliverPush(String alert, Map<String, String> extras) {
        PushManager manager = shared();
        if (!manager.pushEnabled) {
            Logger.info("push not enabled, message dropped");
            return;
        }
        int id = 0;
        Notification notification = null;
        // With no builder set, nothing is posted and the id stays 0; the library starts with a
        // basic builder, so it would still post a notification.
        if (manager.notificationBuilder != null) {
            id = manager.notificationBuilder.getNextId(alert, extras);
            notification = manager.notificationBuilder.buildNotification(alert, extras);
        }
        Intent message = new Intent(ACTION_PUSH_RECEIVED);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            message.putExtra(extra.getKey(), extra.getValue());
        }
        message.putExtra(EXTRA_ALERT, alert).putExtra(EXTRA_NOTIFICATION_ID, id);
        if (notification != null) {
            manager.notificationManager().notify(id, notification);
            manager.delivered.put(id, new Intent(message).setAction(ACTION_NOTIFICATION_OPENED));
        }
        manager.send(message);
    }

    /**
     * Stand-in call (tests): the user taps the delivered notification notificationId. It is cleared and the intent
     * receiver gets ACTION_NOTIFICATION_OPENED with the message's extras. False if no such notification is showing.
     */
    public static boolean openNotification(int notificationId) {
        PushManager manager = shared();
        Intent opened = manager.delivered.remove(notificationId);
        if (opened == null) {
            return false;
        }
        manager.notificationManager().cancel(notificationId);
        manager.send(opened);
        return true;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void send(Intent intent) {
        if (intentReceiver != null) {
            context.sendBroadcast(intent.setClass(context, intentReceiver));
        }
    }
}
