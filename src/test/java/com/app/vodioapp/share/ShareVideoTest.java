/*
 * Shares the first video from its grid cell and picks the dialog's other-apps choice. The
 * chooser's send intent must carry the server's link, and the choice dialog must be closed by
 * then.
 */
package com.app.vodioapp.share;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.share.ShareSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;

/** A grid cell's share button offers the video to other apps: a chooser with the server's link of the video. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoTest {

    @Test
    public void aCellOffersTheServersLinkToOtherApps() throws Exception {
        shareFirstCell(toMain());
        // Held before the click, so the dialog can still be checked after it closes.
        Dialog choice = dialog();
        choice.findViewById(R.id.share_cohice_dialog_other_apps).performClick();
        assertEquals("android.intent.action.SEND text/plain | Check out this video from Morning Brief | Watch it here: http://app.videoportal.example/v/v10101", chooser());
        assertFalse(choice.isShowing());
    }
}
