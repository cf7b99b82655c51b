/*
 * A stateless handler whose only effect is to dismiss the dialog; which button fired is ignored.
 */
package com.app.vodioapp.ui.share;

import android.content.DialogInterface;

/**
 * OK on a share error: closes it.
 */
final class ShareErrorOkListener implements DialogInterface.OnClickListener {

    ShareErrorOkListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
