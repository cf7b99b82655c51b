/*
 * Opens the premium screen the way the player does, with OPENED_FROM_SETTINGS false, at three
 * points on a moved clock. On the first day it shows a welcome title, a second title and the long
 * message. One day later the title counts the remaining days. Seven days in, the trial is over,
 * the short message shows and a timer runs.
 */
package com.app.vodioapp.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.BillingActivity;

/** The premium screen as the player opens it, on the trial's first day, later in the trial and after it. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

    private static final String LONG = "Go premium to keep watching all channels without limits and without ads.";

    @Test
    public void trialDays() throws Exception {
        AppHost.toMain();
        assertEquals("Welcome to Clipster | Enjoy 7 days for free | " + LONG + " | -", PremiumSteps.shown(open()));

        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // After one day, 7 - 1 = 6 days remain, and the second title is hidden.
        assertEquals("Your 7-day trial ends in 6 days | - | " + LONG + " | -", PremiumSteps.shown(open()));

        ShadowSystemClock.advanceBy(Duration.ofDays(6));
        String shown = PremiumSteps.shown(open());
        // The seconds are matched by pattern because they can vary with the time that passes while
        // settling; hours and minutes must read 23:59.
        assertTrue(shown, shown.matches("Your 7-day trial is over \\| - \\| Go premium: all channels, no ads\\. \\| 23:59:\\d\\d"));
    }

    /** Opens the premium screen as VideoActivity.openBilling does. */
    private static BillingActivity open() {
        BillingActivity billing = AppHost.start(BillingActivity.class, new Intent().putExtra("OPENED_FROM_SETTINGS", false));
        // Settles so the screen's setup finishes before its text is read.
        AppHost.settle(200);
        return billing;
    }
}
