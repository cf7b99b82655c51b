/*
 * Shares the second video of channel 0 from its player to a linked Facebook account and checks the
 * result end to end. share must return to the video screen, and the server's share call must carry
 * the video id, the account type and the typed message. A toast must then report the posting.
 */
package com.app.vodioapp.share;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.share.ShareSteps.*;
import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.ShareVideoActivity;
import com.app.vodioapp.ui.activities.VideoActivity;

/**
 * The player's share button, the dialog's "link" choice, the share screen: the video and the message go to the
 * server for the linked Facebook account, and the user is told it is being posted.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToAccountTest {

    @Test
    public void theShareScreenPostsToTheLinkedAccount() throws Exception {
        ShareVideoActivity screen = shareScreen(toMain());
        checkFacebook(screen);
        assertEquals(VideoActivity.class, share(screen, "Worth a look").getClass());
        until(() -> AppHost.server().getCalls().contains("video/share/"));
        Map<String, String> sent = AppHost.server().getLastParams("video/share/");
        // The three parameters are joined with spaces, so one assertion checks them all together.
        assertEquals("v10102 facebook Worth a look", sent.get("video_id") + " " + sent.get("accounts") + " " + sent.get("message"));
        assertEquals("Posting to Facebook...", ShadowToast.getTextOfLatestToast());
    }
}
