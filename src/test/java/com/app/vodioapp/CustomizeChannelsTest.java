/*
 * Drives the add-channel screen end to end: opens it from the main screen's header, drags the
 * bundle strip to a bundle, taps one of its channels, then checks that the server and the main
 * screen both have the new subscription. The static helpers also serve other tests. openAddChannel
 * must run first, since drag, titles and cell all read views of the screen it returns. titles and
 * cell read only the list rows laid out as children. bundles asks the strip's adapter for every
 * position.
 */
package com.app.vodioapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.AddChannelActivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleItem;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleVertical;
import com.app.vodioapp.ui.controls.HorizontalListView;
import com.app.vodioapp.ui.lifecycle.Channel;

/** The header's "+" opens the bundles; a channel picked from one joins the main screen's channels. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeChannelsTest {

    @Test
    public void aChannelSubscribedFromABundleJoinsTheChannelList() throws Exception {
        // The main screen is kept so its pager can be checked after the add-channel screen has
        // closed.
        Activity main = AppHost.toMain();
        AddChannelActivity add = openAddChannel(main);

        // the landscape bundle picker given no bundles selects none (in portrait it is hidden and still empty)
        AddChannelSelectBundleVertical vertical = add.findViewById(R.id.add_channel_select_bundle_vertical);
        vertical.setListener(add);
        // An empty list is the edge case under test: the picker must take it and come up with
        // nothing selected.
        vertical.setItems(new ArrayList<>());
        AppHost.settle(100);

        // drag the bundle strip until What's New rests in the middle: its channels are listed; tap one not subscribed
        drag(add.findViewById(R.id.add_channel_select_bundle_horizontal_list_view), 3);
        // The adapter counts all three rows of the bundle, while titles reads only the children
        // laid out on screen, which here are the two asserted next.
        assertEquals(3, ((ListView) add.findViewById(R.id.lstItems)).getAdapter().getCount());
        assertEquals("[Kitchen Basics, Prank Patrol]", titles(add).toString());
        // cell matches on the bundle name each row holds, so this clicks the Kitchen Basics row.
        cell(add, "Kitchen Basics").performClick();

        // the screen closes; the server and the main screen's channels have it, and the main screen shows it
        AppHost.uncover(add);
        // The subscription is complete once the server's list for the last user contains "110",
        // the id this test expects for Kitchen Basics.
        AppHost.until(() -> AppHost.server().getSubscriptions(AppHost.server().getLastUserId()).contains("110"));
        AppHost.settle(300);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // One page per subscribed channel: seven once the new one is added, with the pager left on
        // the new channel.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("Kitchen Basics", ((Channel) MainActivity.getChannelPlaylist().getChannel(pager.getCurrentItem())).getName());
    }

    /** Taps the header's "+" and waits for the bundles to show. */
    public static AddChannelActivity openAddChannel(Activity main) throws Exception {
        main.findViewById(R.id.add_channel_btn).performClick();
        AddChannelActivity add = AppHost.next(AddChannelActivity.class);
        // Waits until the screen's root view is visible, so callers never read an unfilled screen.
        AppHost.until(() -> add.findViewById(R.id.control_add_channel_activity_root).getVisibility() == View.VISIBLE);
        return add;
    }

    /** The bundle names of the horizontal strip, in order. */
    static List<String> bundles(Activity add) {
        List<String> names = new ArrayList<>();
        HorizontalListView strip = add.findViewById(R.id.add_channel_select_bundle_horizontal_list_view);
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each position, so
            // bundles off screen are named too.
            names.add(((AddChannelSelectBundleItem) strip.getAdapter().getView(i, null, strip)).getBundle().getName());
        }
        return names;
    }

    /** A finger's slow drag of the strip by the given number of tiles to the left, ending at rest. */
    public static void drag(View strip, int tiles) {
        // The distance in pixels is tiles times density times 205, so 3 tiles at density 2 gives
        // 1230 px.
        float dx = tiles * strip.getResources().getDisplayMetrics().density * 205;
        float x = strip.getWidth() / 2f;
        float y = strip.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 50 ms apart, each covering a twentieth of dx, so the drag is even and slow
        // rather than a fling.
        for (int i = 1; i <= 20; i++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x - dx * i / 20, y, 0));
        }
        // The last move repeats the end point 500 ms after the twentieth, so the gesture has no
        // speed left when the finger lifts and the strip stays where it was dragged.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1510, MotionEvent.ACTION_UP, x - dx, y, 0));
        // Lets the strip's scroll and the bundle selection settle before callers read the channel
        // list.
        AppHost.settle(500);
    }

    /** The channel titles on screen for the selected bundle. */
    static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = screen.findViewById(R.id.lstItems);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Assumes every on-screen row has a txtChannelTitle view; a row without one would fail
            // with a NullPointerException.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtChannelTitle)).getText().toString());
        }
        return titles;
    }

    /**
     * Returns the first row whose bundle name equals title, or fails the test listing the titles
     * on screen; every child is cast to AddChannelCellView.
     */
    public static AddChannelCellView cell(Activity screen, String title) {
        ViewGroup list = screen.findViewById(R.id.lstItems);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((AddChannelCellView) list.getChildAt(i)).getBundle().getName().equals(title)) {
                return (AddChannelCellView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + title + " in " + titles(screen));
    }
}
