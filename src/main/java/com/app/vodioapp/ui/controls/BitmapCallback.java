/*
 * Forwards a loaded image to its receiver unless the receiver has been set to null by then. Load
 * failures are dropped.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.common.ResultCallback;

/**
 * Image load for a message row. The row clears receiver when it is rebound, so a late image is
 * dropped.
 */
final class BitmapCallback implements ResultCallback {

    /**
     * Package-visible so the owning row can set it to null when the row is rebound.
     */
    BitmapReceiver receiver;

    BitmapCallback(BitmapReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(Object result) {
        if (this.receiver != null) {
            this.receiver.onBitmapLoaded((Bitmap) result);
        }
    }

    @Override
    public void onFailure(Throwable error) {
    }
}
