/*
 * Reacts to a Facebook sign-out result for VodioProfileSignoutActivity: success turns the Facebook
 * button to its off image and clears the stored Facebook account, while failure is ignored and
 * leaves both as they were.
 */
package com.app.vodioapp.ui.activities;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;

final class FacebookSignoutCallback implements ResultCallback {
    private VodioProfileSignoutActivity activity;

    FacebookSignoutCallback(VodioProfileSignoutActivity vodioProfileSignoutActivity) {
        this.activity = vodioProfileSignoutActivity;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.facebookButton.setImageResource(R.drawable.facebook_connect_off);
        this.activity.facebookAccount = null;
    }
}
