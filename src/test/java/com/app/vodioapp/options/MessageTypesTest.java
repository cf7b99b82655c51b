/*
 * Robolectric test that checks the five server messages each get a type-specific row view, and
 * that tapping a row starts its own target. The helper tap() builds a row view and clicks it
 * through the grid, then returns the started Intent. The welcome row instead finishes the screen
 * and changes a tutorial preference.
 */
package com.app.vodioapp.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.AddChannelActivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.MessagesActivity;
import com.app.vodioapp.ui.controls.MessageViewChannel;
import com.app.vodioapp.ui.controls.MessageViewCrossPromotion;
import com.app.vodioapp.ui.controls.MessageViewVersion;
import com.app.vodioapp.ui.controls.MessageViewVideo;
import com.app.vodioapp.ui.controls.MessageViewWelcom;

/** Each message type has its own row and opens its own target (the trending video's is in MessagesTest). */
@RunWith(RobolectricTestRunner.class)
public class MessageTypesTest {

    @Test
    public void eachMessageTypeShowsItsRowAndOpensItsTarget() throws Exception {
        MainActivity main = AppHost.toMain();
        MessagesActivity messages = (MessagesActivity) AppHost.openOption(main, main.getString(R.string.options_messages));
        GridView grid = (GridView) messages.findViewById(R.id.message_activity_grid_view);
        // Messages load asynchronously; the adapter is set only once they arrive.
        AppHost.await(() -> grid.getAdapter() != null);
        Class<?>[] rows = { MessageViewWelcom.class, MessageViewVideo.class, MessageViewChannel.class, MessageViewVersion.class, MessageViewCrossPromotion.class };
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes the adapter build a fresh view, so its class shows which
            // row type the position maps to.
            assertEquals(rows[i], grid.getAdapter().getView(i, null, grid).getClass());
        }

        // new channels: Add Channel on the message's bundle
        Intent add = tap(grid, 2);
        assertEquals(AddChannelActivity.class.getName(), add.getComponent().getClassName());
        // The bundle extra comes from the new-channels message itself.
        assertEquals("new", add.getStringExtra("bundle"));
        // new version: this app's market page; cross promotion: the promoted app's
        assertEquals("market://details?id=" + messages.getPackageName(), tap(grid, 3).getDataString());
        assertEquals("market://details?id=com.example.puzzlegarden", tap(grid, 4).getDataString());

        // welcome: back to the channels with the tour re-armed
        main.getSharedPreferences("tutorials", 0).edit().putBoolean("10", true).commit();
        tap(grid, 0);
        assertTrue(messages.isFinishing());
        assertTrue(MainActivity.getChannelPreferences().shouldShow("10"));
    }

    /** Taps the row at this position; returns what it started (null when nothing). */
    private static Intent tap(GridView grid, int position) {
        View row = grid.getAdapter().getView(position, null, grid);
        // The position is passed as the item id too; the listener receives the same position the
        // view was built for.
        grid.performItemClick(row, position, position);
        // Null when the tap starts nothing, as with the welcome row, which finishes the screen
        // instead.
        return AppHost.nextStarted();
    }
}
