/*
 * Runs one session: boot, start the splash, then alternate each tap with settleAndFollow, which
 * waits, saves a PNG and follows every screen the app opens or returns to before the next tap.
 * current always holds the screen the taps act on. shots numbers the files so they sort in the
 * order they were taken.
 */
package com.app.vodioapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.vodioapp.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as Android does and writes a PNG of every screen it reaches to target/screens/.
 * Run: mvn -B test -Dtest=AppLauncher [-Dtaps=id1,back,Label]
 * It starts SplashActivity, the manifest's launcher entry. taps: view id names, or where no id has the name the text a
 * view shows, to tap in turn on the current screen ("back" presses back).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class AppLauncher {

    private int shots;
    private Activity current;

    @Test
    public void launch() throws Exception {
        AppHost.boot();
        current = AppHost.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        settleAndFollow();
        // An unset or empty taps property splits into one empty entry, which is skipped, so the
        // run only shoots the start-up screens.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.equals("back")) {
                current.onBackPressed();
            } else {
                // getIdentifier returns 0 when no id resource has this name, and the tap is then
                // read as text. An id that exists but is not on this screen gives null and fails.
                int id = current.getResources().getIdentifier(tap, "id", current.getPackageName());
                View view = id != 0 ? current.findViewById(id) : AppHost.find(current.getWindow().getDecorView(), tap);
                if (view == null) {
                    throw new AssertionError("no view " + tap + " on " + current.getClass().getSimpleName());
                }
                // a finger's tap reaches the nearest clickable view around the spot, or the row of a list or grid
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                // A row that is not clickable inside a list or grid is tapped as an item, with the
                // position and id its adapter reports.
                if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
            }
            settleAndFollow();
        }
    }

    /** Lets the screen settle, shoots it, and follows each activity the app starts from it or returns to. */
    private void settleAndFollow() throws Exception {
        AppHost.settle(1500);
        shoot();
        Intent next;
        // Loops while the app has asked for another screen or the current one is finishing;
        // nextStarted removes each intent it returns.
        while ((next = AppHost.nextStarted()) != null || current.isFinishing()) {
            // An intent with no component, or for another package, is printed and skipped;
            // continue re-enters the loop with the next request.
            if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(current.getPackageName()))) {
                System.out.println("intent for another app: " + next); // a market page, an e-mail, a chooser
                continue;
            }
            // Starting a screen puts it on AppHost's stack; otherwise uncover unwinds the finished
            // screens and returns the one left at the front.
            Activity front = next != null ? AppHost.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next) : AppHost.uncover();
            // uncover returns the same activity when it is the last one and finishing; nothing
            // else can be shown then, and without this return the loop would never end.
            if (front == current) {
                return; // the last screen closed
            }
            current = front;
            AppHost.settle(1500);
            shoot();
        }
    }

    private void shoot() throws Exception {
        // %02d pads the counter to two digits so the files sort in order; the third shot, taken on
        // the splash, is 03-SplashActivity.png.
        System.out.println("screen: " + AppHost.shot(current, String.format("%02d-%s", ++shots, current.getClass().getSimpleName())));
    }
}
