package com.app.vodioapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.controls.PageControl;

/** Watching a video from a grid cell: its stream plays, a swipe moves to the next video, Like reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {

    @Test
    public void watchFromCell() throws Exception {
        VideoSteps.startApp();
        VideoActivity video = VideoSteps.openCell("101", 0);
        assertEquals(VideoSteps.stream("v10101"), VideoSteps.player().getDataSource());
        assertEquals(State.STARTED, VideoSteps.player().getState());

        VideoSteps.swipe(video, 200);
        assertEquals(VideoSteps.stream("v10102"), VideoSteps.player().getDataSource());
        assertEquals(State.STARTED, VideoSteps.player().getState());
        assertEquals(1, ((PageControl) video.findViewById(R.id.video_view_page_control)).getSelectedIndex());

        video.findViewById(R.id.video_player_left_buttons_thumb_up).performClick();
        AppHost.await(() -> !AppHost.server().getActivities().isEmpty());
        Map<String, String> like = AppHost.server().getActivities().get(0);
        assertEquals("v10102 thumbsup 1", like.get("video_id") + " " + like.get("activity") + " " + like.get("value"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // the screen is kept on while the video is in front, not while the user is away from the app
        AppHost.home(() -> assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld()));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // a video screen whose channel is gone (the app's process was restarted with an empty store) closes
        assertTrue(AppHost.start(VideoActivity.class, new Intent().putExtra("channelId", "gone")).isFinishing());
    }
}
