/*
 * Rebinds a social account row with the row's own account once a sign-in or sign-out finishes, so
 * the row redraws in its new state. A failure is ignored here.
 */
package com.app.vodioapp.ui.controls;

import com.app.common.ResultCallback;

/**
 * Result of signing a social account in or out from its row: the row is bound again so it shows
 * the new state. A failed sign-in has already shown its error.
 */
final class AccountConnectedCallback implements ResultCallback {

    private ManageAccountCellView cell;

    AccountConnectedCallback(ManageAccountCellView cell) {
        this.cell = cell;
    }

    @Override
    public void onSuccess(Object result) {
        this.cell.bindAccount(this.cell.account);
    }

    @Override
    public void onFailure(Throwable error) {
    }
}
