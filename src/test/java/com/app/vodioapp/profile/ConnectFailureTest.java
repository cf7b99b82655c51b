/*
 * Opens Manage accounts, waits for its five rows and stops the server before tapping the third
 * row's sign-in button. The failed connect must show an Error dialog naming the network.
 * Dismissing it with the yes button must close the dialog and remove the loading overlay. The
 * row's sign-in button must stay visible, so the row stays unlinked.
 */
package com.app.vodioapp.profile;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.profile.ProfileSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;

/** A failed social connect: a connect the server cannot answer shows the connect-failure dialog and leaves the row unlinked. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFailureTest {

    @Test
    public void failedConnectShowsTheErrorDialog() throws Exception {
        Activity accounts = openOption(toMain(), "Manage accounts");
        ListView list = (ListView) accounts.findViewById(R.id.accounts_list);
        // Rows appear once the list loads, so the test waits for all five before taking child 2.
        until(() -> list.getChildCount() == 5);
        View row = list.getChildAt(2);

        // Stopping the server before the click makes the connect request fail.
        AppHost.server().stop();
        row.findViewById(R.id.sign_in_button).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = dialog();
        assertEquals("Error", text(error.getWindow().getDecorView(), R.id.dialog_title));
        assertEquals("Failed to connect to Google+", text(error.getWindow().getDecorView(), R.id.dialog_message));
        error.findViewById(R.id.dialog_yes).performClick();
        assertFalse(error.isShowing());
        // A null from findViewById means the overlay was removed from the hierarchy, not merely
        // hidden.
        assertNull(accounts.findViewById(R.id.account_connect_loader)); // the loading overlay is gone
        assertEquals(View.VISIBLE, row.findViewById(R.id.sign_in_button).getVisibility());
    }
}
