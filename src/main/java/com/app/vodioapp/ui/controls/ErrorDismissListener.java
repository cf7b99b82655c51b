package com.app.vodioapp.ui.controls;

import android.content.DialogInterface;

/**
 * OK on the connect-error dialog: closes it.
 */
final class ErrorDismissListener implements DialogInterface.OnClickListener {

    ErrorDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
