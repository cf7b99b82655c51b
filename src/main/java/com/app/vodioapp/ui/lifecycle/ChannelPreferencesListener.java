/*
 * Single callback ChannelPreferences.apply sends once all tutorial flags are cleared.
 */
package com.app.vodioapp.ui.lifecycle;

/**
 * Hears ChannelPreferences when the tutorials were re-armed, so the drawer closes and they show.
 */
public interface ChannelPreferencesListener {
    void closeDrawer();
}
