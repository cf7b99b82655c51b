/*
 * Reacts to a Twitter sign-out result for VodioProfileSignoutActivity: success turns the Twitter
 * button to its off image and clears the stored Twitter account, while failure is ignored and
 * leaves both as they were.
 */
package com.app.vodioapp.ui.activities;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;

final class TwitterSignoutCallback implements ResultCallback {
    private VodioProfileSignoutActivity activity;

    TwitterSignoutCallback(VodioProfileSignoutActivity vodioProfileSignoutActivity) {
        this.activity = vodioProfileSignoutActivity;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.twitterButton.setImageResource(R.drawable.twitter_connect_off);
        this.activity.twitterAccount = null;
    }
}
