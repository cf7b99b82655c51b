/*
 * An options drawer handler that closes MainActivity's drawer and starts AboutActivity from the
 * options adapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.AboutActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "about": closes the drawer and opens the about screen.
 */
final class AboutClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    AboutClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The drawer is reached through the MainActivity instance, which must exist when the row
        // is tapped.
        MainActivity.getInstance().closeDrawer();
        // Unlike the contact us rows, this intent gets no FLAG_ACTIVITY_NEW_TASK, so it relies on
        // the options adapter's context being able to start an activity itself.
        Intent intent = new Intent(this.owner.context, AboutActivity.class);
        this.owner.context.startActivity(intent);
    }
}
