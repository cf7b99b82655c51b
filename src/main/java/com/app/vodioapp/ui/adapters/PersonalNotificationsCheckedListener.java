/*
 * Stores the personal-notifications checkbox state in the user configuration held by
 * NotificationPreferencesAdapter.
 */
package com.app.vodioapp.ui.adapters;

import android.widget.CompoundButton;

import com.app.account.ConfigKey;

/**
 * Notification settings row "personal notifications": stores the checkbox state
 * in the user configuration.
 */
final class PersonalNotificationsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private NotificationPreferencesAdapter adapter;

    PersonalNotificationsCheckedListener(NotificationPreferencesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reached only through user toggles, because the adapter sets the stored state before
        // attaching this listener; settings is read from the adapter at that moment.
        this.adapter.settings.setEnabled(
                ConfigKey.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS, isChecked);
    }
}
