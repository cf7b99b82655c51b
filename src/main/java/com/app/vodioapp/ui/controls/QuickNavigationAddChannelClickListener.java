/*
 * Handles the add tile: it calls hide on the quick navigation view, then starts AddChannelActivity
 * from that view's context.
 */
package com.app.vodioapp.ui.controls;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.AddChannelActivity;

/**
 * The add tile: the overlay slides away and the add-channel screen opens.
 */
final class QuickNavigationAddChannelClickListener implements View.OnClickListener {

    private ChannelsQuickNavigationView view;

    QuickNavigationAddChannelClickListener(ChannelsQuickNavigationView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Hiding first starts the overlay's exit before the new screen opens.
        this.view.hide();
        Intent intent = new Intent(this.view.getContext(), AddChannelActivity.class);
        // The overlay is inflated with the base context, which is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a context that is not an activity
        // throws an AndroidRuntimeException.
        this.view.getContext().startActivity(intent);
    }
}
