/*
 * Robolectric test of the preferences screen's three switches: continuous play, then sharing
 * activity to Facebook, then Twitter. Clicking flips each switch and is checked right away in
 * DataLayer's user configuration, then on a reopened screen.
 */
package com.app.vodioapp.options;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.account.DataLayer;
import com.app.account.ConfigKey;
import com.app.account.UserConfiguration;
import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;

/** Continuous play and sharing activity to Facebook / Twitter are kept in the user configuration. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void preferencesAreKeptInTheUserConfiguration() throws Exception {
        MainActivity main = AppHost.toMain();
        Activity preferences = AppHost.openOption(main, main.getString(R.string.options_preference));
        // continuous play on, sharing off at first
        assertTrue(box(preferences, 0).isChecked());
        assertFalse(box(preferences, 1).isChecked());
        assertFalse(box(preferences, 2).isChecked());

        // One click per row flips each switch: continuous play goes off, both sharing options go
        // on.
        for (int row = 0; row < 3; row++) {
            box(preferences, row).performClick();
        }
        // This is read straight after the clicks with no wait, so the configuration must be
        // updated synchronously.
        UserConfiguration configuration = DataLayer.getInstance().getUserConfiguration();
        assertFalse(configuration.isEnabled(ConfigKey.USER_CONFIGURATION_CONTINUOUSE));
        assertTrue(configuration.isEnabled(ConfigKey.USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK));
        assertTrue(configuration.isEnabled(ConfigKey.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER));

        // the screen opened again shows them so
        preferences.finish();
        // The second screen is a new instance, so its switches reflect only what was kept.
        AppHost.uncover();
        Activity again = AppHost.openOption(main, main.getString(R.string.options_preference));
        assertFalse(box(again, 0).isChecked());
        assertTrue(box(again, 1).isChecked());
        assertTrue(box(again, 2).isChecked());
    }

    private static CheckBox box(Activity screen, int row) {
        // Rows are taken as ListView children, valid only while all three are on screen.
        return (CheckBox) ((ListView) screen.findViewById(R.id.preferences_list)).getChildAt(row).findViewById(R.id.preference_checkbox);
    }
}
