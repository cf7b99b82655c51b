/*
 * Drives a push end to end. A push with type and id extras is delivered while the main screen is
 * up, and the notification's custom content view is inflated so its title and message can be
 * checked. Opening the notification then starts the splash, main and messages screens in turn, and
 * the pushed text must appear in the messages grid. Finally time is let pass, and no further
 * screen may start, so the tap leads to the messages screen only once.
 */
package com.app.vodioapp.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.MessagesActivity;
import com.app.vodioapp.ui.activities.SplashActivity;
import com.urbanairship.push.PushManager;

/** A pushed message shows a notification with its title and text; tapping it opens the app on its message. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushShowsANotificationAndTappingOpensTheMessage() throws Exception {
        AppHost.toMain();
        Map<String, String> extras = new HashMap<>();
        extras.put("message_type", "2");
        extras.put("message_id", "3");
        PushManager.deliverPush("Kitchen Basics joined What's New.", extras);

        Context app = RuntimeEnvironment.getApplication();
        // Takes the first active notification; if the push posted none, index 0 throws and the
        // test fails here.
        StatusBarNotification shown = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()[0];
        // contentView is a RemoteViews; applying it with a null parent inflates its layout so the
        // text views can be read like ordinary views.
        View view = shown.getNotification().contentView.apply(app, null);
        assertEquals(app.getString(R.string.notification_title_new_channel), ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Kitchen Basics joined What's New.", ((TextView) view.findViewById(R.id.notification_message)).getText().toString());

        // the tap opens the app (launcher) with the message, and the app opens the messages screen
        PushManager.openNotification(shown.getId());
        SplashActivity splash = (SplashActivity) AppHost.next();
        // The splash intent carries the push data as a JSON string under notification_data, and
        // the id "3" put in the extras must come through unchanged.
        assertEquals("3", new JSONObject(splash.getIntent().getStringExtra("notification_data")).getString("message_id"));
        assertEquals(MainActivity.class, AppHost.next().getClass());
        MessagesActivity messages = (MessagesActivity) AppHost.next();
        GridView grid = (GridView) messages.findViewById(R.id.message_activity_grid_view);
        // The grid fills asynchronously, so the test waits for an adapter holding five messages
        // before reading position 2, the third entry.
        AppHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        View message = grid.getAdapter().getView(2, null, grid);
        assertEquals("Kitchen Basics joined What's New.", ((TextView) message.findViewById(R.id.new_channels_message_main_text)).getText().toString());
        // once: nothing else opens over it
        AppHost.settle(500);
        // A null from nextStarted means nothing was started during the settle period.
        assertNull(AppHost.nextStarted());
    }
}
