/*
 * Robolectric test of the messages screen end to end. It waits for the server's messages to fill
 * the grid, checks the trending row's text and the player Intent it starts, then clears all
 * messages through a confirmation dialog. It finally waits for the grid to empty and for AppHost's
 * server to log the clear call.
 */
package com.app.vodioapp.options;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.MessagesActivity;
import com.app.vodioapp.ui.activities.VideoActivity;

/** The server's messages show on the messages screen, a tapped one opens its target, clear-all empties the list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void messagesShowOneOpensAndClearAllEmptiesTheList() throws Exception {
        MainActivity main = AppHost.toMain();
        MessagesActivity messages = (MessagesActivity) AppHost.openOption(main, main.getString(R.string.options_messages));
        GridView grid = (GridView) messages.findViewById(R.id.message_activity_grid_view);
        AppHost.await(() -> grid.getAdapter() != null);

        // the server's five messages, the trending video second
        assertEquals(5, grid.getAdapter().getCount());
        View trending = grid.getAdapter().getView(1, null, grid);
        assertEquals("Trending now", ((TextView) trending.findViewById(R.id.message_main_headline)).getText().toString());
        assertEquals("Final Whistle", ((TextView) trending.findViewById(R.id.message_second_headline)).getText().toString());

        // tapping it opens its video in the player
        grid.performItemClick(trending, 1, 1);
        Intent video = AppHost.nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("trending", video.getStringExtra("channelId"));
        // A default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, video.getIntExtra("videoIndex", -1));

        // "Clear" asks first; yes clears them on the server and empties the grid
        ViewGroup title = (ViewGroup) messages.findViewById(R.id.title);
        // The clear control is found as the title bar's second child, so reordering that bar
        // changes which control this clicks.
        title.getChildAt(1).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(messages.getString(R.string.message_ensure_before_clear), ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        // Showing the dialog alone clears nothing; the list is still full.
        assertEquals(5, grid.getAdapter().getCount());
        ask.findViewById(R.id.dialog_yes).performClick();
        // Clearing goes through the server, so the test waits for the adapter to report zero rows.
        AppHost.await(() -> grid.getAdapter().getCount() == 0);
        assertEquals(true, AppHost.server().getCalls().contains("user/clear_messages/"));
    }
}
