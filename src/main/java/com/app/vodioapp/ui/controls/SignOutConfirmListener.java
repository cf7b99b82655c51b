/*
 * Positive-button handler of the sign-out dialog. It dismisses the dialog, then asks
 * AccountConnector to disconnect the cell account's type, with an AccountConnectedCallback for the
 * same cell.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.DialogInterface;

import com.app.common.AccountConnector;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * OK on the sign-out dialog: disconnects the row's social account, then the row shows the new
 * state.
 */
final class SignOutConfirmListener implements DialogInterface.OnClickListener {

    private ManageAccountCellView cell;

    SignOutConfirmListener(ManageAccountCellView cell) {
        this.cell = cell;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity comes from MainActivity.getActiveRegistry, cast to Activity, and not from
        // the dialog.
        AccountConnector.disconnect((Activity) MainActivity.getActiveRegistry(), this.cell.account.getAccountType(),
                new AccountConnectedCallback(this.cell));
    }
}
