/*
 * Writes the Twitter activity-sharing flag into PreferencesAdapter's preferences object each time
 * the checkbox changes.
 */
package com.app.vodioapp.ui.adapters;

import android.widget.CompoundButton;

import com.app.account.ConfigKey;

/**
 * Preferences row "share activity to Twitter": stores the checkbox state
 * in the user configuration.
 */
final class TwitterShareCheckListener implements CompoundButton.OnCheckedChangeListener {
    private PreferencesAdapter adapter;

    TwitterShareCheckListener(PreferencesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The adapter's preferences field is read at toggle time and must already be set.
        this.adapter.preferences.setEnabled(
                ConfigKey.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER, isChecked);
    }
}
