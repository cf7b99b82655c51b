/*
 * Runs tell a friend twice from the options row. The Facebook choice must send the app's message
 * to the server's social share call with type facebook, then show a thank-you popup. The
 * other-apps choice must open a chooser with the app's store link and close the dialog.
 */
package com.app.vodioapp.share;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.share.ShareSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Tell a friend: the options row's dialog shares the app through a Facebook account (linked on the way) and
 * thanks the user, or offers it to other apps in a chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class TellAFriendTest {

    @Test
    public void sharesTheAppByAccountOrChooser() throws Exception {
        MainActivity main = toMain();
        tapOption(main, "Tell a friend");
        dialog().findViewById(R.id.share_cohice_facebook).performClick();
        // The message sent to the server is the greeting and the link joined by one space, unlike
        // the chooser's text below, which puts the link after its own lead-in.
        until(() -> AppHost.server().getCalls().contains("social/share/"));
        assertEquals("facebook | Hi, you gotta try this app, you'll thank me! https://play.google.com/store/apps/details?id=com.app.auto_tv",
                AppHost.server().getLastParams("social/share/").get("type") + " | " + AppHost.server().getLastParams("social/share/").get("message"));
        until(() -> thanks() != null);
        assertEquals("Thank you for sharing!", thanks());

        tapOption(main, "Tell a friend");
        Dialog friend = dialog();
        friend.findViewById(R.id.share_cohice_dialog_other_apps).performClick();
        assertEquals("android.intent.action.SEND text/plain | Hi, you gotta try this app, you'll thank me! | Here you go: https://play.google.com/store/apps/details?id=com.app.auto_tv", chooser());
        assertFalse(friend.isShowing());
    }

    /**
     * Returns the text of the application's latest popup window only while that popup is showing,
     * and null otherwise, so the wait above can poll it.
     */
    private static String thanks() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? ((TextView) popup.getContentView().findViewById(R.id.notifiction_popup_txt)).getText().toString() : null;
    }
}
