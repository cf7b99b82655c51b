/*
 * Options row listener that closes the drawer and then opens RateActivity from the
 * OptionsAdapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.RateActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "rate": closes the drawer and opens the rating prompt.
 */
final class RateClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    RateClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().closeDrawer();
        // The activity is started from the owner's context, which is read when the row is tapped.
        Intent intent = new Intent(this.owner.context, RateActivity.class);
        this.owner.context.startActivity(intent);
    }
}
