/*
 * Dialog button handler that only dismisses its dialog, whichever button index is passed.
 */
package com.app.vodioapp.ui.controls;

import android.content.DialogInterface;

/**
 * Cancel on the sign-out dialog, OK on the connect-error dialog: closes it and changes nothing.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
