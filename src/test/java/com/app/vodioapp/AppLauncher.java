package com.app.vodioapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as Android does and writes a PNG of every screen it reaches to target/screens/.
 * Run: mvn -B test -Dtest=AppLauncher [-Dscreen=SplashActivity] [-Dextras=channelId=101,videoIndex=int:0] [-Dtaps=id1,back,id2]
 * screen: the activity to start (in com.app.vodioapp.ui.activities); extras: string intent extras (int:N gives an int);
 * taps: view id names to click in turn on the current screen ("back" presses back).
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
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                String[] kv = pair.split("=", 2);
                if (kv[1].startsWith("int:")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        Class<? extends Activity> type = Class.forName("com.app.vodioapp.ui.activities." + System.getProperty("screen", "SplashActivity")).asSubclass(Activity.class);
        current = AppHost.start(type, intent);
        settleAndFollow();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.equals("back")) {
                current.onBackPressed();
            } else {
                View view = current.findViewById(current.getResources().getIdentifier(tap, "id", current.getPackageName()));
                if (view == null) {
                    throw new AssertionError("no view " + tap + " on " + current.getClass().getSimpleName());
                }
                // a finger's tap reaches the nearest clickable view around the spot
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
            settleAndFollow();
        }
    }

    /** Lets the screen settle, shoots it, and follows each activity the app starts from it or returns to. */
    private void settleAndFollow() throws Exception {
        AppHost.settle(1500);
        shoot();
        Intent next;
        while ((next = AppHost.nextStarted()) != null || current.isFinishing()) {
            if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(current.getPackageName()))) {
                System.out.println("intent for another app: " + next); // a market page, an e-mail, a chooser
                continue;
            }
            Activity front = next != null ? AppHost.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next) : AppHost.uncover();
            if (front == current) {
                return; // the last screen closed
            }
            current = front;
            AppHost.settle(1500);
            shoot();
        }
    }

    private void shoot() throws Exception {
        System.out.println("screen: " + AppHost.shot(current, String.format("%02d-%s", ++shots, current.getClass().getSimpleName())));
    }
}
