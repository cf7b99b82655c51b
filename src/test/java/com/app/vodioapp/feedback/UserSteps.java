package com.app.vodioapp.feedback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SplashActivity;

/**
 * The user's steps: a new user's first start (splash, topic choice, splash again, main screen), a tap on a row of
 * the options drawer by its text, and days passing for AppRater.
 */
final class UserSteps {

    private UserSteps() {
    }

    /** Starts the app as a new user does (or as a returning one, when this JVM already went through it) and returns the main screen. */
    static MainActivity openMain() throws Exception {
        AppHost.boot();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        AppHost.await(UserSteps::started);
        Activity next = AppHost.follow();
        if (next instanceof MainActivity) {
            // A returning start asks for the main screen twice (the cached config, then the billing check): one is enough.
            AppHost.settle(300);
            AppHost.nextStarted();
            return (MainActivity) next;
        }
        next.findViewById(R.id.select_topic_next_btn).performClick();
        AppHost.settle(500);
        splash.pause().resume();
        AppHost.await(UserSteps::started);
        return (MainActivity) AppHost.follow();
    }

    /** True when the app has asked to start an activity (not yet followed). */
    static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Clicks the drawer row that shows the given text, as the options list does. */
    static void tapOption(MainActivity main, String text) {
        ListView list = (ListView) main.findViewById(R.id.options_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView label = row == null ? null : (TextView) row.findViewById(R.id.contact_us_textview);
            if (label != null && text.contentEquals(label.getText())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    /** Moves AppRater's first-launch date (kept in the given prefs) the given number of days back, as if they had passed. */
    static void daysPass(Context context, String prefs, int days) {
        SharedPreferences dates = context.getSharedPreferences(context.getPackageName() + prefs, 0);
        dates.edit().putLong("date_firstlaunch", dates.getLong("date_firstlaunch", 0) - days * 86400000L).commit();
    }
}
