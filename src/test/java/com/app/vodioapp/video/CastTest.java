/*
 * Connects and disconnects a named device through the object that VodioApplication.getCastContext
 * returns, then checks which URL it loaded, whether it plays and its volume. The landscape
 * qualifier runs every test on a landscape screen. Each test starts the app and opens a video from
 * a grid cell or by intent. It settles after each change before asserting on the device, the
 * recorded local media players, or the player view held by the screen's composite.
 */
package com.app.vodioapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.controls.WebVideoPlayer;
import com.example.portal.PortalServer;
import com.google.c.a.a.i;

/**
 * The player the config chooses. With a cast device connected the video goes to the device (local player released), the volume bar sets the device's
 * volume, next loads the next video there; after the device disconnects the video plays locally again. A YouTube-type
 * video goes to the web player when the server's config prefers it. A device that comes and goes before any video was
 * prepared loads none; without a media volume on the phone the bar still sets the device's volume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CastTest {

    @Test
    public void castPlayerPath() throws Exception {
        VideoSteps.startApp();
        VideoActivity video = VideoSteps.openCell("101", 0);
        i cast = VodioApplication.getCastContext();
        cast.connectDevice("Living room");
        AppHost.settle(300);
        assertEquals(PortalServer.BASE + "__video__/v10101.mp4", cast.getLoadedUrl());
        assertTrue(cast.isPlaying());
        // END on the newest local player shows it was released once the device took over.
        assertEquals(State.END, VideoSteps.player().getState());

        ((SeekBar) video.findViewById(R.id.volume_seek)).setProgress(66);
        // The bar's progress maps to a device volume of progress / 99; here 66 / 99 is about
        // 0.667.
        assertEquals(66 / 99d, cast.getVolume(), 0.001);

        video.findViewById(R.id.video_player_right_buttons_next_btn).performClick();
        AppHost.settle(800);
        // Next moves the device from the first video's stream to the second's.
        assertEquals(PortalServer.BASE + "__video__/v10102.mp4", cast.getLoadedUrl());

        cast.disconnectDevice();
        AppHost.settle(300);
        // After the disconnect, playback resumes locally on the video that was on the device,
        // v10102, not on the first one.
        assertEquals(VideoSteps.stream("v10102"), VideoSteps.player().getDataSource());
        assertEquals(State.STARTED, VideoSteps.player().getState());
    }

    @Test
    public void aDeviceComingAndGoingBeforeAnyVideoIsPreparedLoadsNone() throws Exception {
        VideoSteps.startApp();
        // The old value is kept so that finally can restore it and later tests get their network
        // back.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1"); // the network drops: the channel's videos do not come
        try {
            VideoActivity video = AppHost.start(VideoActivity.class, new Intent().putExtra("channelId", "103").putExtra("videoIndex", 0));
            AppHost.settle(300);
            ViewGroup composite = (ViewGroup) video.findViewById(R.id.video_player_ratio_video_video_player);
            // Called through the type rather than an instance; the device comes and goes while no
            // video has loaded.
            i.connectDevice("Living room");
            AppHost.settle(300);
            i.disconnectDevice();
            AppHost.settle(300);
            assertEquals(0, composite.getChildCount()); // no player: there is no video for it
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void onADeviceWithoutMediaVolumeTheBarSetsTheCastVolume() throws Exception {
        // The phone's maximum media volume is set to zero before the app starts, so the video
        // screen sees it from its first moment.
        shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setStreamMaxVolume(0);
        VideoSteps.startApp();
        VideoActivity video = VideoSteps.openCell("101", 0);
        i cast = VodioApplication.getCastContext();
        cast.connectDevice("Living room");
        AppHost.settle(300);
        ((SeekBar) video.findViewById(R.id.volume_seek)).setProgress(33);
        // Progress 33 maps to 33 / 99, one third, even though the phone has no media volume.
        assertEquals(33 / 99d, cast.getVolume(), 0.001);
        video.findViewById(R.id.volume_mute_button).performClick(); // no local volume to mute
        cast.disconnectDevice();
    }

    @Test
    public void aYouTubeVideoPlaysInTheWebPlayer() throws Exception {
        VideoSteps.startApp();
        MainActivity.getChannelPlaylist().getChannel("109").getVideoCount(); // its grid page loads it
        VideoActivity video = VideoSteps.openCell("109", 0);
        ViewGroup composite = (ViewGroup) video.findViewById(R.id.video_player_ratio_video_video_player);
        assertTrue(composite.getChildAt(0) instanceof WebVideoPlayer);
        // The web player receives the video's stream address as the base URL of the data it loads.
        assertEquals(PortalServer.BASE + "__video__/v10901.mp4", shadowOf((WebVideoPlayer) composite.getChildAt(0)).getLastLoadDataWithBaseURL().baseUrl);
    }
}
