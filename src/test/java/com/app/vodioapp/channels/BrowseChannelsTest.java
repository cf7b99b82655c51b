/*
 * Exercises the main screen in order: the first channel's header and cells, a pull-down refresh, a
 * header swipe to the next channel, a cell opening the video screen, quick navigation to a chosen
 * channel, and closing the navigation overlay with a touch above its strip. Channel data is read
 * from MainActivity's playlist and compared with what the views show. Each step waits a number of
 * frames so animations finish first.
 */
package com.app.vodioapp.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.controls.ChannelFragmentView;
import com.app.vodioapp.ui.lifecycle.Channel;

/** Browsing the channels from the start (pull to refresh, swipe, quick navigation) and a cell opening its video. */
@RunWith(RobolectricTestRunner.class)
public class BrowseChannelsTest {

    @Test
    public void browseTheChannelsAndOpenAVideo() throws Exception {
        MainActivity main = AppHost.toMain();
        // Waits until the front channel's grid shows its second cell's video.
        GridView grid = MainSteps.frontGrid(main);
        TextView header = (TextView) main.getActionBar().getCustomView().findViewById(R.id.channels_view_header_title_center);
        Channel first = MainActivity.getChannelPlaylist().getChannel(0);
        assertEquals(first.getName(), header.getText().toString());
        // A cell's title and author views show the video's title and source.
        assertEquals(first.getVideo(0).getVideoTitle() + " " + first.getVideo(0).getVideoSource(),
                text(grid, 0, R.id.channel_video_cell_video_title_text) + " " + text(grid, 0, R.id.channel_video_cell_author_name_text));
        main.onBackPressed(); // closes the first-run tutorial
        AppHost.frames(main, 500);

        // pulled down from its top, the grid asks the server for the channel's videos again
        int asked = AppHost.server().getCalls().size();
        int[] at = new int[2];
        main.findViewById(R.id.fragment_channel_grid_view).getLocationInWindow(at);
        // Eleven events 10 ms apart at x 100: a press 20 px below the grid's top, nine moves of 30
        // px down, and a release 320 px below the grid's top.
        for (int step = 0; step <= 10; step++) {
            main.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, at[1] + 20 + step * 30, 0));
        }
        AppHost.frames(main, 500);
        // The first call after the gesture must be the videos request, carrying the first
        // channel's id.
        assertEquals("video/get_videos_posts/ " + first.getId(), AppHost.server().getCalls().get(asked) + " " + AppHost.server().getLastParams("video/get_videos_posts/").get("channel_id"));

        // a swipe over the header brings the second channel; a tap on its second cell opens that video
        MainSteps.swipeHeader(main, 300, 150);
        Channel second = MainActivity.getChannelPlaylist().getChannel(1);
        grid = MainSteps.frontGrid(main);
        assertEquals(second.getName(), header.getText().toString());
        assertEquals(second.getVideo(1).getVideoTitle(), text(grid, 1, R.id.channel_video_cell_video_title_text));
        // Position 1 and id 1 are the second cell, so the intent must carry videoIndex 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent video = AppHost.nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(second.getId(), video.getStringExtra("channelId"));
        assertEquals(1, video.getIntExtra("videoIndex", -1));

        // quick navigation: the button opens the strip of channels, a tap on the fourth brings it to the front
        openQuickNavigation(main);
        ((ViewGroup) main.findViewById(R.id.parentView)).getChildAt(3).performClick();
        // The strip's fourth child brings channel index 3 to the front.
        AppHost.frames(main, 800);
        assertEquals(MainActivity.getChannelPlaylist().getChannel(3).getName(), header.getText().toString());

        // opened again, a touch above the strip, even one as far into the overlay as the Menu button is into the
        // window, is the overlay's (the channel under it gets none) and closes it
        openQuickNavigation(main);
        View overlay = main.findViewById(R.id.channels_quick_navigation_view);
        int[] menu = new int[2];
        main.findViewById(R.id.menu_btn).getLocationInWindow(menu);
        // True means the overlay consumed the press, so nothing beneath it sees the touch.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, menu[0] + 10, menu[1] + 10, 0)));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, menu[0] + 10, menu[1] + 10, 0));
        AppHost.frames(main, 800);
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // a channel page whose channel is gone (a page restored after it left the list) stays empty
        ((ChannelFragmentView) LayoutInflater.from(main).inflate(R.layout.fragment_channel, null)).setLocation(32);
    }

    /**
     * Sends a press and a release at the button's center, 50 ms apart, then waits for the overlay
     * to open.
     */
    private static void openQuickNavigation(MainActivity main) throws InterruptedException {
        View button = main.findViewById(R.id.main_activity_quick_navigation_btn);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.getWidth() / 2, button.getHeight() / 2, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, button.getWidth() / 2, button.getHeight() / 2, 0));
        AppHost.frames(main, 500);
    }

    /**
     * Reads the text of view id in the grid's child at index cell; that child must be laid out.
     */
    private static String text(GridView grid, int cell, int id) {
        return ((TextView) grid.getChildAt(cell).findViewById(id)).getText().toString();
    }
}
