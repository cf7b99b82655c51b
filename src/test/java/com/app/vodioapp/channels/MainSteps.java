/*
 * Helpers for the channel tests that find the grid of the front channel page and swipe the header.
 * frontGrid waits, through AppHost.await, until that page's grid shows a video in its second cell.
 * swipeHeader sends a press and a release at header height and waits for the page change.
 */
package com.app.vodioapp.channels;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.ChannelsViewPager;

/** The channel tests' own steps: the grid of the channel in front, and a swipe over the header. */
final class MainSteps {

    private MainSteps() {
    }

    /** The grid of the channel page in front, once its second cell shows its video. */
    static GridView frontGrid(MainActivity main) {
        ChannelsViewPager pager = (ChannelsViewPager) main.findViewById(R.id.pager);
        // A one-slot array lets the waiting lambda hand out the grid it found.
        GridView[] grid = new GridView[1];
        AppHost.await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // The front page is the pager child whose left edge equals the pager's scroll
                // offset.
                if (page.getLeft() == pager.getScrollX()) {
                    // fragment_channel_grid_view is a container; the GridView is its second child.
                    grid[0] = (GridView) ((ViewGroup) page.findViewById(R.id.fragment_channel_grid_view)).getChildAt(1);
                }
            }
            // Done once the grid has at least two cells and the second shows its video item.
            return grid[0] != null && grid[0].getChildCount() > 1
                    && grid[0].getChildAt(1).findViewById(R.id.channel_view_cell_video_item).getVisibility() == View.VISIBLE;
        });
        return grid[0];
    }

    /** A finger moving over the channel header from x1 to x2. */
    static void swipeHeader(MainActivity main, float x1, float x2) throws InterruptedException {
        // A press at x1 and a release at x2 10 ms later with no move in between, both 20 px down,
        // on the header.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, 20, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, 20, 0));
        AppHost.frames(main, 800);
    }
}
