/*
 * Plays two videos on Robolectric's media player shadow and checks each one against the last
 * report_view parameters the server kept.
 */
package com.app.vodioapp.video;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.VideoActivity;

/**
 * The view statistic sends the watched share of the video: a stream that fails at 40 % reports 0.4; a video watched to
 * its end reports 1, and with continuous play (on for a new user) the next video starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchedShareTest {

    @Test
    public void reportsWatchedShare() throws Exception {
        VideoSteps.startApp();
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(60000, 100);
        // The stream is 60000 ms long with a 100 ms preparation delay, so an error at 24000 ms
        // means 24000 / 60000 = 0.4 was watched.
        failing.scheduleErrorAtOffset(24000, 1, 0);
        ShadowMediaPlayer.addMediaInfo(VideoSteps.stream("v10101"), failing);
        VideoActivity video = VideoSteps.openCell("101", 0);
        // Idles past the error at 24 s.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("v10101 0.4", lastReport());

        VideoSteps.swipe(video, 200);
        ShadowLooper.idleMainLooper(97, TimeUnit.SECONDS); // v10102 lasts 97 s
        AppHost.settle(300);
        assertEquals("v10102 1.0", lastReport());
        assertEquals(VideoSteps.stream("v10103"), VideoSteps.player().getDataSource());
        assertEquals(State.STARTED, VideoSteps.player().getState());
    }

    /** Video and watched share (one decimal) of the last view report the server got. */
    private static String lastReport() throws Exception {
        // Any earlier report meets this condition, so the second call relies on the idle and
        // settle before it.
        AppHost.await(() -> AppHost.server().getLastParams("video/report_view/") != null);
        Map<String, String> report = AppHost.server().getLastParams("video/report_view/");
        // Rounds to one decimal: a seek of 0.398 gives round(3.98) = 4 and 4 / 10f = 0.4, and a
        // seek of 1 prints as 1.0.
        return report.get("video_id") + " " + Math.round(Float.parseFloat(report.get("seek")) * 10) / 10f;
    }
}
