package com.app.vodioapp.options;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SplashActivity;

/**
 * Takes the app from the launcher to the main screen as a new user does (the topic screen's Next), and taps rows of
 * the main screen's options drawer.
 */
final class Drawer {

    private Drawer() {
    }

    /** Starts the activity the app asks for next, letting the app's clock run until it asks (20 s at most). */
    static Activity follow() throws Exception {
        Intent next = AppHost.nextStarted();
        for (int i = 0; next == null && i < 400; i++) {
            AppHost.settle(50);
            next = AppHost.nextStarted();
        }
        if (next == null) {
            throw new AssertionError("the app started no activity");
        }
        return AppHost.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Launcher, topic selection (Next), main screen. */
    static MainActivity toMain() throws Exception {
        AppHost.boot();
        AppHost.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow().findViewById(R.id.select_topic_next_btn).performClick();
        AppHost.uncover();
        return (MainActivity) follow();
    }

    /** Taps the options row with this label and returns the screen it opens. */
    static Activity open(MainActivity main, int label) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.options_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView text = (TextView) row.findViewById(R.id.contact_us_textview);
            if (text != null && main.getString(label).contentEquals(text.getText())) {
                list.performItemClick(row, i, i);
                return follow();
            }
        }
        throw new AssertionError("no options row " + main.getString(label));
    }
}
