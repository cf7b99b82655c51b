/*
 * Stateless listener: each click calls apply() on the channel preferences that MainActivity
 * exposes statically and does nothing else itself.
 */
package com.app.vodioapp.ui.adapters;

import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Options row "show tutorials": re-arms the tutorials, as "Take a tour" does. apply() also closes
 * the drawer, after which the first tutorial appears.
 */
final class ShowTutorialsClickListener implements View.OnClickListener {

    ShowTutorialsClickListener() {
    }

    @Override
    public void onClick(View v) {
        MainActivity.getChannelPreferences().apply();
    }
}
