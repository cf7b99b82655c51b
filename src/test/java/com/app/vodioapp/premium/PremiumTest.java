/*
 * Opens the premium screen from the options drawer. The settings variant must show only the
 * message, with no titles or timer, and the store's three prices must label the buttons in order.
 * Tapping a price button starts a purchase with request code 1001. A cancelled result leaves the
 * screen open and premium still offered. An OK result carrying the store's purchase data finishes
 * the screen and reports the product available.
 */
package com.app.vodioapp.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.account.PurchaseManager;
import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.BillingActivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.vending.billing.service.BillingStandIn;

/** Premium from the options drawer, the store's prices, a cancelled buy, then a buy the store confirms. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void premiumFromTheOptionsDrawer() throws Exception {
        BillingStandIn store = AppHost.billing();
        MainActivity main = AppHost.toMain();
        main.findViewById(R.id.menu_btn).performClick();
        BillingActivity billing = (BillingActivity) AppHost.openOption(main, "Premium version");
        AppHost.await(() -> billing.findViewById(R.id.inapp_portrait_container).getVisibility() == View.VISIBLE);

        assertEquals("- | - | Go premium: all channels, no ads. | -", PremiumSteps.shown(billing));
        assertEquals("1 month - $1.99; 1 year - $9.99; Unlimited - $19.99", PremiumSteps.prices(billing));

        billing.findViewById(100002).performClick();
        assertEquals(1001, shadowOf(billing).getLastIntentSenderRequest().requestCode);
        // onActivityResult is called directly with the request code the screen sent, as the
        // purchase flow would return it.
        billing.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        PurchaseManager purchases = MainActivity.getPurchaseManager();
        assertFalse(billing.isFinishing());
        // After a cancel, premium is still offered.
        assertTrue(purchases.isPremiumVersionAvailable());

        // markPurchased returns the data the OK result carries, so the screen sees the same
        // purchase the store now holds.
        billing.onActivityResult(1001, Activity.RESULT_OK, store.markPurchased("premium_unlimited"));
        assertTrue(billing.isFinishing());
        // After the buy the two flags flip: premium is no longer offered, and isAvailable reports
        // the bought product.
        assertFalse(purchases.isPremiumVersionAvailable());
        assertTrue(purchases.isAvailable());
    }
}
