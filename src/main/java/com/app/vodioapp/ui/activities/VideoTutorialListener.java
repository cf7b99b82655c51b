/*
 * Runs when a tutorial showcase appears in VideoActivity. If the channel preferences still allow
 * it, the overlay is reused for a rotate step with an OK button handled by
 * RotateTutorialOkListener; otherwise the tutorial is hidden.
 */
package com.app.vodioapp.ui.activities;

import android.view.LayoutInflater;
import android.view.View;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.interfaces.ShowcaseListener;

final class VideoTutorialListener implements ShowcaseListener {
    final VideoActivity activity;

    VideoTutorialListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onTutorialShown() {
        // The key is passed to shouldShow as it stands; a false result skips the rotate step
        // entirely.
        if (MainActivity.getChannelPreferences().shouldShow("30")) {
            View view = LayoutInflater.from(this.activity.getBaseContext()).inflate(R.layout.control_tutrial_video_rotate, null);
            this.activity.tutorialOverlay.setButtonText(this.activity.getBaseContext().getString(R.string.ok));
            this.activity.tutorialOverlay.setContent(view);
            this.activity.tutorialOverlay.setButtonListener(new RotateTutorialOkListener(this));
        } else {
            this.activity.hideTutorial();
        }
    }
}
