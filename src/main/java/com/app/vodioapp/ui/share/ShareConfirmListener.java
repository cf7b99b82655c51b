/*
 * Stores which networks the offer named and, on click, sets an enabled flag for each of them in
 * the shared UserConfiguration from DataLayer, then dismisses the dialog. A network passed as
 * false is left untouched rather than switched off, so any earlier setting for it survives the
 * click.
 */
package com.app.vodioapp.ui.share;

import android.content.DialogInterface;

import com.app.account.DataLayer;
import com.app.account.ConfigKey;
import com.app.account.UserConfiguration;

/**
 * "Yes" on the automatic sharing offer: switches on sharing of video activity for the offered
 * networks (the same settings as the preferences rows), then closes the dialog.
 */
final class ShareConfirmListener implements DialogInterface.OnClickListener {
    private boolean facebook;
    private boolean twitter;

    ShareConfirmListener(boolean facebook, boolean twitter) {
        this.facebook = facebook;
        this.twitter = twitter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserConfiguration configuration = DataLayer.getInstance().getUserConfiguration();
        // Each flag is only ever set to true, so with both false the click just closes the dialog.
        if (this.facebook) {
            configuration.setEnabled(ConfigKey.USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK, true);
        }
        if (this.twitter) {
            configuration.setEnabled(ConfigKey.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER, true);
        }
        dialog.dismiss();
    }
}
