/*
 * A stateless handler that only dismisses the dialog and ignores which button fired; it writes no
 * preference itself.
 */
package com.app.vodioapp.ui.share;

import android.content.DialogInterface;

/**
 * "No" on the automatic sharing offer: closes it; the offer is not shown again.
 */
final class ShareCancelListener implements DialogInterface.OnClickListener {

    ShareCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
