/*
 * Finishes a social account connect. The overlay's loading layout is hidden first; on failure the
 * connect error for the account type is shown; then the result is forwarded to the callback stored
 * statically in AccountConnectOverlay, if there is one.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.app.account.AccountType;
import com.app.common.ResultCallback;

/**
 * Result of a social account connect: the loading overlay goes away, a failure shows the connect
 * error, and the caller's callback gets the result.
 */
final class ConnectResultListener implements ResultCallback {

    private RelativeLayout layout;
    private Activity activity;
    private AccountType type;

    ConnectResultListener(RelativeLayout layout, Activity activity, AccountType type) {
        this.layout = layout;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(Object result) {
        AccountConnectOverlay.hideConnectLoading(this.layout);
        // The callback is read from the overlay's static field at delivery time. The result
        // therefore goes to whichever callback was stored last, not to one captured when this
        // listener was created.
        if (AccountConnectOverlay.connectCallback != null) {
            AccountConnectOverlay.connectCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        AccountConnectOverlay.hideConnectLoading(this.layout);
        AccountConnectOverlay.showConnectError(this.activity, this.type);
        if (AccountConnectOverlay.connectCallback != null) {
            AccountConnectOverlay.connectCallback.onFailure(error);
        }
    }
}
