/*
 * Runs two scenarios on channel 101. The first plays video 0, swipes to the next and likes it,
 * checking the server's recorded activity and the popup. It then checks the wake lock while the
 * app is away at home, and that a video screen for an unknown channel finishes. The second picks
 * the strip's last video and checks that the still image changes. It then checks that a 40-pixel
 * drag up over the strip header, made in four moves, fires onSwipeUp exactly once.
 */
package com.app.vodioapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ImageView;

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
import com.app.vodioapp.ui.controls.VideoViewChannelStripHeader;
import com.app.vodioapp.ui.delegates.VideoChannelStripListener;

/**
 * Watching a video from a grid cell: its stream plays, a swipe moves to the next video, Like reaches the server. The
 * channel strip picks another video; a drag up on its header is one swipe up.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {

    @Test
    public void watchFromCell() throws Exception {
        VideoSteps.startApp();
        VideoActivity video = VideoSteps.openCell("101", 0);
        assertEquals(VideoSteps.stream("v10101"), VideoSteps.player().getDataSource());
        assertEquals(State.STARTED, VideoSteps.player().getState());

        // A right swipe with dx 200 moves to the next video, index 1 in the page control.
        VideoSteps.swipe(video, 200);
        assertEquals(VideoSteps.stream("v10102"), VideoSteps.player().getDataSource());
        assertEquals(State.STARTED, VideoSteps.player().getState());
        assertEquals(1, ((PageControl) video.findViewById(R.id.video_view_page_control)).getSelectedIndex());

        video.findViewById(R.id.video_player_left_buttons_thumb_up).performClick();
        AppHost.await(() -> !AppHost.server().getActivities().isEmpty());
        // The first recorded activity is the like: activity thumbsup with value 1, on the second
        // video.
        Map<String, String> like = AppHost.server().getActivities().get(0);
        assertEquals("v10102 thumbsup 1", like.get("video_id") + " " + like.get("activity") + " " + like.get("value"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // the screen is kept on while the video is in front, not while the user is away from the app
        AppHost.home(() -> assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld()));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // a video screen whose channel is gone (the app's process was restarted with an empty store) closes
        assertTrue(AppHost.start(VideoActivity.class, new Intent().putExtra("channelId", "gone")).isFinishing());
    }

    @Test
    public void theChannelStripAndItsHeader() throws Exception {
        VideoSteps.startApp();
        VideoActivity video = VideoSteps.openCell("101", 0);
        ImageView still = video.findViewById(R.id.video_player_container_loading_image).findViewById(R.id.video_Loading_image_video_thumb);
        // The first video's bitmap is kept to compare by identity after the strip switches videos.
        Bitmap first = ((BitmapDrawable) still.getDrawable()).getBitmap();

        // the strip's last video, whose thumbnail is not loaded yet: the still drops the first video's picture
        video.findViewById(R.id.video_view_channel_strip_header_open_close_btn).performClick();
        AppHost.settle(500);
        ((AdapterView<?>) video.findViewById(R.id.video_strip_channel_strip_list_view)).performItemClick(null, 7, 7);
        // Either no drawable yet or a different bitmap object; both mean the first picture was
        // dropped.
        assertTrue(still.getDrawable() == null || ((BitmapDrawable) still.getDrawable()).getBitmap() != first);

        // one drag up across the strip's header is one swipe up
        int[] swipes = new int[1];
        VideoViewChannelStripHeader header = video.findViewById(R.id.video_view_channel_strip_header);
        // The test's listener replaces the screen's, so only the header's gesture detection is
        // counted.
        header.setListener(new VideoChannelStripListener() {
            public void onSwipeUp() { swipes[0]++; }
            public void onSwipeDown() { }
            public void onTap() { }
        });
        header.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 30, 0));
        for (int i = 1; i <= 4; i++) {
            // Each move is 10 px higher and 100 ms later, with y going 20, 10, 0, -10; the four
            // moves together must still count as a single swipe.
            header.dispatchTouchEvent(MotionEvent.obtain(0, i * 100, MotionEvent.ACTION_MOVE, 100, 30 - i * 10, 0));
        }
        assertEquals(1, swipes[0]);
    }
}
