/*
 * Turns player callbacks into changes on the container. Progress past a threshold marks the video
 * watched once per video. Knowing the video size reveals the player and starts it unless the
 * container is inactive or locked. A stop may advance to the next video. Pause and reset fade the
 * controls and stop playback. It shares container state (currentItem, seekPosition, skipPending,
 * active, controlsLocked and nextVideoTask) with the container's own methods.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.account.ActivityType;
import com.app.account.DataLayer;
import com.app.account.Channel;
import com.app.account.ConfigKey;
import com.app.account.UserConfiguration;
import com.app.auto_tv.R;
import com.app.common.AppRater;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.data.ChannelDataSource;
import com.app.vodioapp.ui.interfaces.PlayerControlListener;
import com.app.vodioapp.ui.interfaces.VideoPlayer;

final class VideoPlayerListener implements PlayerControlListener {

    private VideoPlayerContainer container;
    private VideoPlayer          player;

    VideoPlayerListener(VideoPlayerContainer container, VideoPlayer player) {
        this.container = container;
        this.player = player;
    }

    @Override
    public final void resetProgress() {
        VideoViewPlayerControlsSuperView controls = (VideoViewPlayerControlsSuperView) this.container.findViewById(
                R.id.video_player_container_controls_superview);
        controls.fadeOut(true);
        this.container.stopPlayback();
        if (this.container.currentItem != null) {
            this.container.currentItem.toggleActivity(ActivityType.ACTIVITY_WATCHED);
        }
    }

    @Override
    public final void updateProgress(final float fraction) {
        // With no current item the fraction is not stored at all, so seekPosition keeps its
        // previous value.
        if (this.container.currentItem == null) {
            return;
        }
        // Example: a duration of 120 and a fraction of 0.1 give 12, which passes the threshold
        // below.
        this.container.seekPosition = fraction;

        // Saved once the watched time passes ten units of the video's duration
        if ((this.container.seekPosition * this.container.currentItem.getDuration()) > 10.0F &&
                !this.container.skipPending) {
            // skipPending keeps this block from running again on later progress callbacks for the
            // same video; stopPlayback clears it.
            this.container.skipPending = true;

            // When the item has no channel info, a null channel is passed to markVideoWatched.
            ChannelDataSource dataSource = this.container.currentItem.getChannelInfo();
            Channel activeChannel = null;
            if (dataSource != null) {
                activeChannel = dataSource.getActiveChannel();
            }

            // EmptyCallback is passed, so the result of marking the video watched is not acted on
            // here.
            MainActivity.getDataManager().markVideoWatched(this.container.currentItem.getChannelItem(), activeChannel,
                    new EmptyCallback());
        }
    }

    @Override
    public final void onSeekStart(int bufferPercentage) {
        // The buffer percentage is not used; the container recomputes its buffering display
        // itself.
        VideoPlayerContainer.updateBuffering(this.container);
    }

    @Override
    public final void onPlaybackEnd(int videoWidth, int videoHeight, int unappliedRotationDegrees) {
        // The player view, the controls and the loading image are updated before the early return,
        // so a paused container is still revealed.
        this.container.findViewById(R.id.video_player_container_video_video_player).setVisibility(View.VISIBLE);

        ((VideoViewPlayerControlsSuperView) this.container.findViewById(
                R.id.video_player_container_controls_superview)).onVideoShown();

        ((VideoViewVideoLoadingImage) this.container.findViewById(
                R.id.video_player_container_loading_image)).hideImage();
        // A suspended container, or one locked behind the tutorial, is left paused: resume and
        // unlockControls start it. Otherwise playback starts once the size is known.
        if (!this.container.active || this.container.controlsLocked) {
            return;
        }

        player.play();
    }

    @Override
    public final void onPlaybackPlay() {
    }

    @Override
    public final void setSecondaryProgress(float fraction) {
    }

    @Override
    public final void onPlaybackStop() {
        // A pending next-video task already handles the advance, so another one is not started.
        if (this.container.nextVideoTask != null) {
            return;
        }
        UserConfiguration conf = DataLayer.getInstance().getUserConfiguration();
        // Advancing needs a user configuration with continuous play enabled, and
        // AppRater.checkPlusOne must return false.
        if (conf == null || !conf.isEnabled(ConfigKey.USER_CONFIGURATION_CONTINUOUSE) ||
                AppRater.checkPlusOne(this.container.getContext())) {
            return;
        }
        this.container.onNextVideo();
    }

    @Override
    public final void onPlaybackPause() {
        // The same fade and stop as resetProgress, without touching the item's watched state.
        VideoViewPlayerControlsSuperView controls = (VideoViewPlayerControlsSuperView) this.container.findViewById(
                R.id.video_player_container_controls_superview);
        controls.fadeOut(true);
        this.container.stopPlayback();
    }

}
