/*
 * Stores one boolean per tutorial key in a private preferences file; a missing key reads as not
 * shown, so a tutorial stays due until markShown.
 */
package com.app.vodioapp.ui.lifecycle;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-run flags of the tutorials ("10" browse channels, "20" browse videos, "30" rotate), kept in
 * SharedPreferences so each tutorial shows once.
 */
public class ChannelPreferences {
    private SharedPreferences preferences;
    private ChannelPreferencesListener listener;

    public ChannelPreferences(Context context) {
        preferences = context.getSharedPreferences("tutorials", Context.MODE_PRIVATE);
    }

    public final void attach(ChannelPreferencesListener listener) {
        this.listener = listener;
    }

    public final boolean shouldShow(String key) {
        return !preferences.getBoolean(key, false);
    }

    public final void markShown(String key) {
        // commit writes synchronously, so the flag is on disk before this returns.
        preferences.edit().putBoolean(key, true).commit();
    }

    /** Shows all tutorials again ("take a tour"), starting with the drawer closed. */
    public final void apply() {
        // Clearing the whole file resets every key at once; an attached listener is told only
        // afterwards.
        preferences.edit().clear().commit();
        if (listener != null) {
            listener.closeDrawer();
        }
    }
}
