/*
 * Runs a first start from the splash screen: topic selection, the chosen topics sent to the
 * server, and the main screen built from the channels the server answered. A second start then
 * skips topics. tap climbs to the nearest clickable ancestor and settles after each click, so the
 * topic grid's labels can be tapped through their enclosing cells.
 */
package com.app.vodioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SelectTopicsActivity;
import com.app.vodioapp.ui.activities.SplashActivity;

/** The start from the launcher, topic selection on a first run, then the channels. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunPicksTopicsThenShowsTheServersChannels() throws Exception {
        // Prepares a clean app with no stored state, so this start counts as the first run.
        AppHost.boot();
        AppHost.start(SplashActivity.class, null);
        Activity topics = AppHost.next(SelectTopicsActivity.class);
        AppHost.settle(300);

        // the server's nine topics are on two pages: pick Sports, toggle Music on and off, pick Tech on page two, go on
        View root = topics.getWindow().getDecorView();
        ViewPager pages = (ViewPager) topics.findViewById(R.id.select_topic_activity_pager);
        // Nine topics fill two pages.
        assertEquals(2, pages.getAdapter().getCount());
        tap(AppHost.find(root, "Sports"));
        tap(AppHost.find(root, "Music"));
        // A second tap toggles Music off, so only Sports and Tech remain selected.
        tap(AppHost.find(root, "Music"));
        // Tech is on the second page, so the pager is moved there before tapping it.
        pages.setCurrentItem(1);
        AppHost.settle(300);
        tap(AppHost.find(root, "Tech"));
        TextView next = (TextView) topics.findViewById(R.id.select_topic_next_btn);
        assertEquals(topics.getString(R.string.select_topic_next_button_title), next.getText().toString());
        tap(next);
        AppHost.uncover();
        Activity main = AppHost.next(MainActivity.class);
        AppHost.settle(300);

        // the chosen topics reached the server, and the main screen shows the channels it answered
        assertEquals("2,7", AppHost.server().getLastParams("user/get_config/").get("topics"));
        List<String> channels = AppHost.server().getSubscriptions(AppHost.server().getLastUserId());
        // The pager has one page per channel the server lists as subscribed for the user.
        assertEquals(channels.size(), ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("Final Whistle", ((TextView) main.getActionBar().getCustomView().findViewById(R.id.channels_view_header_title_center)).getText().toString());
        assertEquals("[]", AppHost.server().getPlainCalls().toString()); // the user's parameters went over https only

        // a second start goes straight to the channels
        AppHost.start(SplashActivity.class, null);
        AppHost.next(MainActivity.class);
    }

    /** Taps the view as a finger does: the nearest clickable view around it gets the click. */
    private static void tap(View view) {
        // Climbs parents until one is clickable; the view passed in must have a clickable
        // ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // performClick returns true only if a click listener ran, so a tap on a view with no
        // handler fails here.
        assertTrue(view.performClick());
        AppHost.settle(100);
    }
}
