/*
 * One object serves as both the dialog's button handler and the callback passed to
 * AccountConnector.disconnect, so the unlink's result comes back to this same instance. onClick
 * starts the unlink and dismisses the dialog at once, without waiting for onSuccess or onFailure.
 * Neither of those shows anything, so the user gets no sign of how the unlink ended.
 */
package com.app.vodioapp.ui.share;

import android.app.Activity;
import android.content.DialogInterface;

import com.app.account.Account;
import com.app.common.AccountConnector;
import com.app.common.ResultCallback;

/**
 * "Logout" on the share error of an account whose authorization broke: unlinks that account, so
 * it can be connected again, and closes the dialog. Without an account it only closes.
 */
final class LogoutListener implements DialogInterface.OnClickListener, ResultCallback {
    private Activity activity;
    private Account account;

    LogoutListener(Activity activity, Account account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null account skips the unlink, but the dialog is still dismissed below.
        if (this.account != null) {
            AccountConnector.disconnect(this.activity, this.account.getType(), this);
        }
        dialog.dismiss();
    }

    // The result of the unlink: nothing more to show.
    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onFailure(Throwable error) {
    }
}
