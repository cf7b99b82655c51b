/*
 * A product is marked bought in the store before the app starts, so the purchase is in place from
 * startup. Nine days on, past the trial, the purchase manager reports the product available and
 * premium no longer offered. Re-entering the main screen with billingRequested set then opens
 * nothing.
 */
package com.app.vodioapp.premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;

/** A product the store says is bought is restored at the start, and after the trial the gate stays open. */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

    @Test
    public void boughtProductRestoredAtStart() throws Exception {
        // Marked before toMain, so the purchase exists before the app starts.
        AppHost.billing().markPurchased("premium_unlimited");
        AppHost.toMain();

        // Nine days is past the seven-day trial, where CountdownTest shows the gate opening when
        // nothing was bought.
        ShadowSystemClock.advanceBy(Duration.ofDays(9));
        assertTrue(MainActivity.getPurchaseManager().isAvailable());
        assertFalse(MainActivity.getPurchaseManager().isPremiumVersionAvailable());
        MainActivity.billingRequested = true; // as leaving a video does (VideoActivity.closeActivity)
        AppHost.reenter();
        assertNull("the billing gate stays shut", AppHost.nextStarted());
    }
}
