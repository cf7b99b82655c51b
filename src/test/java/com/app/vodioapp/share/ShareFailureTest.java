/*
 * Covers three failures of the share screen in sequence within one test. First, Facebook is linked
 * and the server is then told over HTTP to drop that link, so the next share meets an expired
 * login. The dialog's yes must remove the account locally and make exactly one more disconnect
 * call. Next, the server is stopped and a share must show the generic error. Last, a share screen
 * started for an unknown channel must finish at once.
 */
package com.app.vodioapp.share;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.share.ShareSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.app.account.AccountType;
import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.ShareVideoActivity;
import com.example.portal.PortalServer;

/**
 * The share-failure path: an account whose link the network dropped is named in a dialog whose Logout unlinks it; a
 * share that does not reach the server gets the generic error.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFailureTest {

    @Test
    public void failedSharesAreReported() throws Exception {
        MainActivity main = toMain();
        ShareVideoActivity screen = shareScreen(main);
        checkFacebook(screen);
        // The network drops the link behind the app's back (as when the user revokes it on another device).
        new URL(PortalServer.BASE + "social/disconnect/?type=facebook&user_id=" + AppHost.server().getLastUserId()).openStream().close();
        share(screen, "");
        // (the video screen below may first offer to share on Facebook automatically)
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "Your Facebook login has expired. Please log out and sign in again.".equals(message()));
        // Counted before the tap, so the assertion below requires exactly one new disconnect call,
        // whatever calls earlier steps made.
        int disconnects = count("social/disconnect/");
        dialog().findViewById(R.id.dialog_yes).performClick();
        until(() -> MainActivity.findAccount(AccountType.ACCOUNT_TYPE_FACEBOOK) == null);
        assertEquals(disconnects + 1, count("social/disconnect/"));

        screen = shareScreen(main);
        checkFacebook(screen);
        // The server stays stopped for the rest of the test, so the second share cannot reach it.
        AppHost.server().stop();
        share(screen, "");
        until(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The video could not be shared.", message());

        // a share screen whose video is gone (the app's process was restarted with an empty store) closes
        assertTrue(AppHost.start(ShareVideoActivity.class, new Intent().putExtra("channelId", "gone")).isFinishing());
    }

    /**
     * Counts exact matches of call among the server's recorded calls; for example, calls [a, b, a]
     * counted for a give 2.
     */
    private static int count(String call) throws Exception {
        int n = 0;
        for (String made : AppHost.server().getCalls()) {
            n += made.equals(call) ? 1 : 0;
        }
        return n;
    }
}
