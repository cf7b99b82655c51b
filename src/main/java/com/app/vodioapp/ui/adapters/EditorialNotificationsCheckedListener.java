/*
 * Writes the editorial notifications checkbox's new state into the notification adapter's settings
 * under USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS.
 */
package com.app.vodioapp.ui.adapters;

import android.widget.CompoundButton;

import com.app.account.ConfigKey;

/**
 * Notification settings row "editorial notifications": stores the checkbox state
 * in the user configuration.
 */
final class EditorialNotificationsCheckedListener
        implements CompoundButton.OnCheckedChangeListener {
    private NotificationPreferencesAdapter adapter;

    EditorialNotificationsCheckedListener(NotificationPreferencesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored value follows every check change, including setChecked calls made in code
        // while this listener is attached.
        this.adapter.settings.setEnabled(
                ConfigKey.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS, isChecked);
    }
}
