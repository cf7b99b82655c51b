/*
 * Forwards every checked change of a compound button to the activity's video player container as
 * its HD flag. The view with that id must be a VideoPlayerContainer, or the cast throws.
 */
package com.app.vodioapp.ui.activities;

import android.widget.CompoundButton;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.VideoPlayerContainer;

final class VideoPlayerToggleListener implements CompoundButton.OnCheckedChangeListener {
    private VideoActivity activity;

    VideoPlayerToggleListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        ((VideoPlayerContainer)this.activity.findViewById(R.id.video_player_container)).setHdChecked(checked);
    }
}
