/*
 * Reacts to a Google+ sign-out result for VodioProfileSignoutActivity: success switches the
 * Google+ button to its off image and clears the stored account, and failure is ignored, leaving
 * both unchanged.
 */
package com.app.vodioapp.ui.activities;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;

final class GplusSignoutCallback implements ResultCallback {
    private VodioProfileSignoutActivity activity;

    GplusSignoutCallback(VodioProfileSignoutActivity vodioProfileSignoutActivity) {
        this.activity = vodioProfileSignoutActivity;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.gplusButton.setImageResource(R.drawable.gplus_connect_off);
        this.activity.gplusAccount = null;
    }
}
