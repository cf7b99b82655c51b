/*
 * Reacts to a YouTube sign-out result for VodioProfileSignoutActivity: success turns the YouTube
 * button to its off image and clears the stored YouTube account, while failure is ignored and
 * leaves both as they were.
 */
package com.app.vodioapp.ui.activities;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;

final class YoutubeSignoutCallback implements ResultCallback {
    private VodioProfileSignoutActivity activity;

    YoutubeSignoutCallback(VodioProfileSignoutActivity vodioProfileSignoutActivity) {
        this.activity = vodioProfileSignoutActivity;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.youtubeButton.setImageResource(R.drawable.youtube_connect_off);
        this.activity.youtubeAccount = null;
    }
}
