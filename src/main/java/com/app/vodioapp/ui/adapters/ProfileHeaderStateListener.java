/*
 * Activity state listener tied to an OptionsAdapter. It reacts only to the active state, redrawing
 * the adapter's profile header.
 */
package com.app.vodioapp.ui.adapters;

import com.app.vodioapp.ui.state.ActivityState;
import com.app.vodioapp.ui.state.ActivityStateListener;

/**
 * Refreshes the options profile header whenever its activity becomes active again, so a sign in
 * or sign out on another screen shows on return.
 */
final class ProfileHeaderStateListener implements ActivityStateListener {
    private OptionsAdapter owner;

    ProfileHeaderStateListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityStateChanged(ActivityState state) {
        // All other states are ignored. owner.profileHeader must exist before the first active
        // state arrives.
        if (state == ActivityState.ACTIVITY_STATE_ACTIVE) {
            this.owner.profileHeader.updateHeader();
        }
    }
}
