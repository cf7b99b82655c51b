/*
 * Static entry point for a social network sign-in. It hands the activity, account type and
 * callback to the connect overlay's loading flow and returns whatever showConnectLoading reports.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;

import com.app.account.AccountType;
import com.app.common.ResultCallback;

/**
 * Asks the user to sign in to a social network before sharing there: the network's login runs
 * behind the connect overlay, and the callback gets the linked Account or the failure.
 */
public final class AccountLoginDialog {

    public static boolean show(Activity activity, AccountType type, ResultCallback callback) {
        return AccountConnectOverlay.showConnectLoading(activity, type, callback);
    }

    /**
     * The class holds only a static method, so no instances are made.
     */
    private AccountLoginDialog() {
    }
}
