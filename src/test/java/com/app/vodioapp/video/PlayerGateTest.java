/*
 * Moves the clock eight days past the app's start, then opens a video and taps it, expecting the
 * billing screen to be asked for each time and no media player to be created.
 */
package com.app.vodioapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.BillingActivity;
import com.app.vodioapp.ui.activities.VideoActivity;

/** After the trial, with nothing bought, the player session is unavailable: no playback, the premium screen is asked for. */
@RunWith(RobolectricTestRunner.class)
public class PlayerGateTest {

    @Test
    public void unavailableSessionAsksBilling() throws Exception {
        VideoSteps.startApp();
        // The clock moves after startApp, so the app's own start is recorded before the jump.
        ShadowSystemClock.advanceBy(Duration.ofDays(8));
        VideoActivity video = VideoSteps.openCell("101", 0);
        assertBillingAsked();

        VideoSteps.tap(video);
        assertBillingAsked();
        assertEquals(0, VideoSteps.players.size());
        // The video screen stays open behind the billing request.
        assertFalse(video.isFinishing());
    }

    private static void assertBillingAsked() {
        Intent billing = AppHost.nextStarted();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        // With a default of true, a missing extra fails this check too, so the app must send false
        // explicitly.
        assertFalse(billing.getBooleanExtra("OPENED_FROM_SETTINGS", true));
    }
}
