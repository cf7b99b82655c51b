/*
 * Robolectric test of the notification settings screen. Both switches start on, and each switched
 * off sends an update that the test reads back from AppHost's server. Reopening the screen must
 * show the stored off state.
 */
package com.app.vodioapp.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;

/** The editorial and personal notification switches are kept and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void togglesAreKeptAndReachTheServer() throws Exception {
        MainActivity main = AppHost.toMain();
        Activity settings = AppHost.openOption(main, main.getString(R.string.options_notifications));
        assertTrue(box(settings, 0).isChecked());
        assertTrue(box(settings, 1).isChecked());

        // each switch turned off goes to the server
        box(settings, 0).performClick();
        // Each click sends an update asynchronously, so the test polls until the server's last
        // request carries "0".
        AppHost.await(() -> "0".equals(sent("editorial_notification")));
        box(settings, 1).performClick();
        AppHost.await(() -> "0".equals(sent("personal_notification")));
        // The update is tied to the same user id the server last saw.
        assertEquals(AppHost.server().getLastUserId(), sent("user_id"));

        // the screen opened again shows both off
        settings.finish();
        // The settings screen is closed before reopening, so the second instance must read the
        // kept values instead of reusing on-screen state.
        AppHost.uncover();
        Activity again = AppHost.openOption(main, main.getString(R.string.options_notifications));
        assertFalse(box(again, 0).isChecked());
        assertFalse(box(again, 1).isChecked());
    }

    /** The value of this parameter in the last notification settings the server got, or null. */
    private static String sent(String name) throws Exception {
        Map<String, String> params = AppHost.server().getLastParams("user/update_notifications/");
        // Null until a request has reached that path, which lets the awaits poll from the start.
        return params == null ? null : params.get(name);
    }

    private static CheckBox box(Activity screen, int row) {
        // Rows are looked up as ListView children, so this works only while the row is on screen.
        return (CheckBox) ((ListView) screen.findViewById(R.id.notification_config_list)).getChildAt(row).findViewById(R.id.preference_checkbox);
    }
}
