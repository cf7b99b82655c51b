/*
 * Options row listener that closes the main drawer, then starts PreferencesActivity from the
 * OptionsAdapter's context.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.PreferencesActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "preferences": closes the drawer and opens the preferences screen.
 */
final class PreferencesClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    PreferencesClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().closeDrawer();
        // No extras are set, so PreferencesActivity opens the same way whichever path launched it.
        Intent intent = new Intent(this.owner.context, PreferencesActivity.class);
        this.owner.context.startActivity(intent);
    }
}
