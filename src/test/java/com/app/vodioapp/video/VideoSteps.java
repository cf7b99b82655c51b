/*
 * Gathers the video tests' shared steps. startApp registers a listener that records every media
 * player the app creates into the static players list, and player reads the newest entry. Nothing
 * in these steps clears the list, so it grows across the steps of a test. openCell, swipe and tap
 * act on the video screen and let it settle before returning.
 */
package com.app.vodioapp.video;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.controls.ShowcaseView;
import com.example.portal.PortalServer;

/**
 * The video tests' own steps: the app's start keeping its media players, the video screen as a grid cell opens it,
 * a swipe or a tap on the video, and the media players the app creates.
 */
final class VideoSteps {

    /** The media players the app created, oldest first. */
    static final List<ShadowMediaPlayer> players = new ArrayList<>();

    private VideoSteps() {
    }

    /** Keeps the media players the app creates, and starts the app from the launcher up to the main screen. */
    static void startApp() throws Exception {
        // The listener is set before toMain, so players made during the app's start are recorded
        // too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppHost.toMain();
    }

    /** Opens the video screen with the intent a tap on the grid cell of that video sends; back dismisses the first-run tutorial. */
    static VideoActivity openCell(String channelId, int videoIndex) {
        // Waits until the playlist holds that video, because the intent refers to it only by
        // index.
        AppHost.await(() -> MainActivity.getChannelPlaylist().getChannel(channelId).getVideo(videoIndex) != null);
        VideoActivity video = AppHost.start(VideoActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("videoIndex", videoIndex).putExtra("channelId", channelId));
        ViewGroup decor = (ViewGroup) video.getWindow().getDecorView();
        // When present, the tutorial overlay is the decor's last child; back dismisses it so that
        // touches reach the video.
        if (decor.getChildAt(decor.getChildCount() - 1) instanceof ShowcaseView) {
            video.onBackPressed();
        }
        AppHost.settle(500);
        return video;
    }

    /** The server stand-in's stream of a video. */
    static DataSource stream(String videoId) {
        return DataSource.toDataSource(PortalServer.BASE + "__video__/" + videoId + ".mp4");
    }

    /** The media player the app created last. */
    static ShadowMediaPlayer player() {
        // Throws an index error when the app has created no player yet.
        return players.get(players.size() - 1);
    }

    /** A quick horizontal swipe over the video: to the right (dx > 0) or to the left; then the switch settles. */
    static void swipe(Activity video, float dx) {
        View view = video.findViewById(R.id.video_player_container_controls_superview);
        long t = SystemClock.uptimeMillis();
        // Down at (150, 100), a move halfway, then up at 150 + dx, 40 ms in all; for example, dx
        // 200 ends at x 350, and the y drift of 2 keeps the gesture horizontal.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150 + dx / 2, 101, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 150 + dx, 102, 0));
        AppHost.settle(800);
    }

    /** A tap on the video. */
    static void tap(Activity video) {
        View view = video.findViewById(R.id.video_player_container_controls_superview);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, so no movement is seen.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 150, 100, 0));
        AppHost.settle(300);
    }
}
