/*
 * Writes the continuous play checkbox's new state into the preferences adapter's store under
 * USER_CONFIGURATION_CONTINUOUSE.
 */
package com.app.vodioapp.ui.adapters;

import android.widget.CompoundButton;

import com.app.account.ConfigKey;

/**
 * Preferences row "continuous play": stores the checkbox state
 * in the user configuration.
 */
final class ContinuousCheckListener implements CompoundButton.OnCheckedChangeListener {
    private PreferencesAdapter adapter;

    ContinuousCheckListener(PreferencesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change is stored at once; there is no separate save step here.
        this.adapter.preferences.setEnabled(
                ConfigKey.USER_CONFIGURATION_CONTINUOUSE, isChecked);
    }
}
