/*
 * When the dislike button is clicked, calls toggleActivity with ACTIVITY_THUMBSDOWN on the
 * controls' current post.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.account.ActivityType;

/**
 * Dislike on the player: toggles it for the shown video; the result comes back through onActivityChanged.
 */
final class ThumbDownClickListener implements View.OnClickListener {

    private VideoViewPlayerControlsSuperView controls;

    ThumbDownClickListener(VideoViewPlayerControlsSuperView controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View v) {
        // The click is ignored until a post is bound. post is read at click time, so it follows
        // video changes.
        if (this.controls.post != null) {
            this.controls.post.toggleActivity(ActivityType.ACTIVITY_THUMBSDOWN);
        }
    }
}
