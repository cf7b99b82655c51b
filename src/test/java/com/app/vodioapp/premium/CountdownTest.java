/*
 * Checks the billing gate across the trial. With billingRequested set and the main screen
 * re-entered, nothing opens during the trial, but seven days later the billing screen opens.
 * Moving the clock a further 24 hours runs its countdown to zero, after which the screen is
 * finishing.
 */
package com.app.vodioapp.premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.BillingActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/** After the trial the billing gate opens the premium screen, whose countdown closes it at zero. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    @Test
    public void countdownEndClosesTheScreen() throws Exception {
        AppHost.toMain();
        MainActivity.billingRequested = true; // as leaving a video does (VideoActivity.closeActivity)
        AppHost.reenter();
        assertNull("no gate during the trial", AppHost.nextStarted());

        ShadowSystemClock.advanceBy(Duration.ofDays(7));
        // The flag is set again before this re-entry rather than relying on it surviving the first
        // one.
        MainActivity.billingRequested = true;
        AppHost.reenter();
        BillingActivity billing = (BillingActivity) AppHost.follow();
        AppHost.settle(200);
        // The screen is still up after a short settle, so the later finish comes from the
        // countdown and not from opening.
        assertFalse(billing.isFinishing());

        // 24 hours covers the whole countdown, which TrialTest shows starting from 23:59.
        ShadowSystemClock.advanceBy(Duration.ofHours(24));
        AppHost.settle(200);
        assertTrue(billing.isFinishing());
    }
}
