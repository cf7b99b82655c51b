/*
 * Robolectric test that sends pushes through PushManager and inspects the notifications the app
 * shows. The title comes from the message type, the message's own title takes precedence, and with
 * neither the app's name is used. Each notification's launch PendingIntent uses the message id as
 * its request code and carries the message as JSON in notification_data.
 */
package com.app.vodioapp.options;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.app.auto_tv.R;
import com.urbanairship.push.PushManager;

/** A pushed message's title (by its type, or its own title) and its message id in the notification's launch intent. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void titleByTypeOrOwnTitleAndEachNotificationKeepsItsMessage() throws Exception {
        // Message ids 11 to 15 are distinct, so each notification's launch can be told apart; the
        // fourth has both a type and its own title.
        Notification[] pushed = { push("1", "11", null), push("3", "12", null), push("4", "13", null), push("1", "14", "Derby tonight"), push(null, "15", null) };

        // the type names the title; the message's own title wins; neither gives the app's name
        assertEquals(app.getString(R.string.notification_title_trending_video), title(pushed[0]));
        assertEquals(app.getString(R.string.notification_title_new_version), title(pushed[1]));
        assertEquals(app.getString(R.string.notification_title_crosspromotion), title(pushed[2]));
        assertEquals("Derby tonight", title(pushed[3]));
        assertEquals("Clipster", title(pushed[4]));

        // each notification opens the app with its own message (its launch is keyed by the message id)
        for (int i = 0; i < pushed.length; i++) {
            // Different request codes keep each PendingIntent from being matched with another
            // notification's, which would share one set of extras.
            assertEquals(11 + i, shadowOf(pushed[i].contentIntent).getRequestCode());
            String data = shadowOf(pushed[i].contentIntent).getSavedIntent().getStringExtra("notification_data");
            // notification_data is a JSON string, and its message_id must be this push's own id.
            assertEquals(String.valueOf(11 + i), new JSONObject(data).getString("message_id"));
        }
    }

    /** Delivers a push with this type, message id and title (null: left out); returns the notification it showed. */
    private Notification push(String type, String messageId, String title) {
        Map<String, String> extras = new HashMap<>();
        if (type != null) {
            extras.put("message_type", type);
        }
        if (title != null) {
            extras.put("title", title);
        }
        extras.put("message_id", messageId);
        // The type and title keys are added only when given, so the fallback-title cases really
        // lack them.
        PushManager.deliverPush("A message", extras);
        StatusBarNotification[] shown = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        // Takes the active notification with the highest id as the one this push produced; get()
        // throws if none is shown.
        return Arrays.stream(shown).max(Comparator.comparingInt(StatusBarNotification::getId)).get().getNotification();
    }

    private String title(Notification notification) {
        // contentView is a RemoteViews, so it is inflated against the app context to read the
        // title text.
        return ((TextView) notification.contentView.apply(app, null).findViewById(R.id.notification_title)).getText().toString();
    }
}
