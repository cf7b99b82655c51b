/*
 * Follows one user path: the start up to the main screen, the channel customizing screen, two
 * removals, and back again. Each step is checked on both sides: the PortalServer's subscriptions
 * for the last user id, and what the app shows.
 */
package com.app.vodioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.AddChannelActivity;

/** The channel customizing rules: the user's own and personal bundles come first, and at least 5 channels stay subscribed. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeChannelsRulesTest {

    @Test
    public void ownBundlesComeFirstAndTheFifthChannelCannotBeRemoved() throws Exception {
        Activity main = AppHost.toMain();
        AddChannelActivity add = CustomizeChannelsTest.openAddChannel(main);
        // The whole list is compared through its toString, so the order and every name must match.
        assertEquals("[Your Channels, Personal, Main Channels, What's New, My Activity, News, Sports, Music, Comedy, Science, Food, Tech, Entertainment, Viral Videos]",
                CustomizeChannelsTest.bundles(add).toString());

        // Your Channels is selected: of its 6 channels one is removed, the next removal is refused with the code's message
        String user = AppHost.server().getLastUserId();
        // The click sends a request, so until lets the app's clock and threads run until the
        // server lists 5 subscriptions.
        CustomizeChannelsTest.cell(add, "Morning Brief").performClick();
        AppHost.until(() -> AppHost.server().getSubscriptions(user).size() == 5);
        // At 5 channels this removal is refused with a dialog instead of a request.
        CustomizeChannelsTest.cell(add, "World Desk").performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(add.getString(R.string.add_channel_min_5_channels), ((TextView) refused.findViewById(R.id.dialog_message)).getText().toString());
        // dialog_yes closes the refusal message.
        refused.findViewById(R.id.dialog_yes).performClick();
        // After settling, the server still lists 5, which shows that no removal request went out.
        AppHost.settle(300);
        assertEquals(5, AppHost.server().getSubscriptions(user).size());

        // back on the main screen 5 channels are left
        add.onBackPressed();
        // Back finished the add screen; uncover destroys it and restarts main, whose pager count
        // is then awaited because it may change after the resume.
        AppHost.uncover();
        AppHost.until(() -> ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount() == 5);
    }
}
