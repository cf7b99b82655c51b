/*
 * Swipes past both ends of channel 101 and checks that the video, the page index and the number of
 * media players all stay unchanged.
 */
package com.app.vodioapp.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.controls.PageControl;

/** Previous on the channel's first video and next on its last keep that video (channel 101 has 8 videos). */
@RunWith(RobolectricTestRunner.class)
public class NextPreviousBoundsTest {

    @Test
    public void boundsKeepTheVideo() throws Exception {
        VideoSteps.startApp();
        VideoActivity first = VideoSteps.openCell("101", 0);
        // A dx of -200 is the swipe that goes back on a middle video; on video 0 it makes no new
        // player, so one player remains.
        VideoSteps.swipe(first, -200);
        assertEquals(1, VideoSteps.players.size());
        assertEquals(VideoSteps.stream("v10101"), VideoSteps.player().getDataSource());
        assertEquals(0, ((PageControl) first.findViewById(R.id.video_view_page_control)).getSelectedIndex());

        first.onBackPressed();
        AppHost.uncover();
        VideoActivity last = VideoSteps.openCell("101", 7);
        VideoSteps.swipe(last, 200);
        // Two players: the one kept from the first screen and the one made by opening the last
        // cell; the swipe added none.
        assertEquals(2, VideoSteps.players.size());
        assertEquals(VideoSteps.stream("v10108"), VideoSteps.player().getDataSource());
        assertEquals(7, ((PageControl) last.findViewById(R.id.video_view_page_control)).getSelectedIndex());
    }
}
