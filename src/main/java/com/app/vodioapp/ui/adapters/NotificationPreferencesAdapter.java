/*
 * Backs a list of notification toggles with the user configuration fetched from the data layer at
 * construction. getView inflates a preference row on every call, labels it by position and sets
 * the checkbox from the stored flag. The per-row checked listeners then write changes back through
 * this adapter's settings field.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.account.DataLayer;
import com.app.account.ConfigKey;
import com.app.account.DataLoader;
import com.app.account.UserConfiguration;
import com.app.auto_tv.R;

/**
 * Two fixed rows, each a checkbox showing a stored user setting: editorial notifications at
 * position 0 and personal notifications at 1.
 */
public final class NotificationPreferencesAdapter extends BaseAdapter {
    private Context context;

    /**
     * Package-visible so the checked listeners can write through it;
     * PersonalNotificationsCheckedListener reads it from here. It is set once in the constructor
     * and shared by both rows.
     */
    UserConfiguration settings = null;

    public NotificationPreferencesAdapter(Context context) {
        super();
        this.context = context;

        // When DataLayer has no instance yet, it is initialized here so that settings can be
        // read.
        DataLoader dataLoader = DataLayer.getInstance();

        if (dataLoader == null) {
            dataLoader = DataLayer.create(context);
        }

        // The configuration is taken once, here, and every later getView call reads from this same
        // reference.
        this.settings = dataLoader.getUserConfiguration();

    }

    @Override
    public int getCount() {
        // Must match the cases in getView. Any further position would get a row with no text set.
        return 2;
    }

    @Override
    public Object getItem(int position) {

        // Rows carry no item object; every position returns the boxed 0.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the two rows have ids 0 and 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh view is built on every call and convertView is not reused, so checkbox listeners
        // never carry over from another row.
        View rc = LayoutInflater.from(this.context).inflate(
                R.layout.control_preference, null);

        // Both rows use the same control_preference layout, which has to contain these two ids.
        CheckBox checkbox = (CheckBox) rc
                .findViewById(R.id.preference_checkbox);
        TextView textView = (TextView) rc
                .findViewById(R.id.preference_textview);

        switch (position) {
        case 0: {
            textView.setText(this.context
                    .getString(R.string.preferences_editorial_notifications));

            // The checked state is set before the listener is attached. This way, loading the
            // stored value does not fire the change listener.
            if (settings.isEnabled(ConfigKey.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS)) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }

            // A new listener is made for each built row. It holds the adapter, not the
            // configuration, so it writes to whatever settings the adapter refers to when the box
            // is toggled.
            checkbox.setOnCheckedChangeListener(new EditorialNotificationsCheckedListener(
                    this));
            break;
        }
        case 1: {
            textView.setText(this.context
                    .getString(R.string.preferences_personal_notifications));

            // Row 1 follows row 0 step for step with the personal flag key: label, stored state,
            // then listener.
            if (settings
                    .isEnabled(ConfigKey.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS)) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }

            checkbox.setOnCheckedChangeListener(new PersonalNotificationsCheckedListener(
                    this));
            break;
        }
        }

        return rc;
    }
}
