/*
 * A stateless button handler whose only effect is to dismiss the dialog it is attached to; the
 * index of the button that fired is ignored.
 */
package com.app.vodioapp.ui.share;

import android.content.DialogInterface;

/**
 * OK on the "at least 5 channels" message: closes it.
 */
final class MinChannelsOkListener implements DialogInterface.OnClickListener {

    MinChannelsOkListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
