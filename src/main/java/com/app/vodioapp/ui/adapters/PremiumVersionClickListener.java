/*
 * Options row listener that closes the drawer and opens BillingActivity with a boolean extra
 * marking the launch as coming from the settings.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.BillingActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "premium version": closes the drawer and opens the billing screen, marked as
 * opened from the settings.
 */
final class PremiumVersionClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    PremiumVersionClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().closeDrawer();
        Intent intent = new Intent(this.owner.context, BillingActivity.class);
        // The key is a plain string literal, so BillingActivity has to read exactly
        // OPENED_FROM_SETTINGS to see the flag.
        intent.putExtra("OPENED_FROM_SETTINGS", true);
        this.owner.context.startActivity(intent);
    }
}
