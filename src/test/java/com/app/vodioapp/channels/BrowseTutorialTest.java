/*
 * Checks that the channels tutorial shows on the first start, steps through its two pages, stays
 * away after the drawer closes and after a new start, and starts over from "Show tutorials" in the
 * options drawer. shown reads the tutorial's content class from the window's ShowcaseView.
 * tapButton clicks the buttons in its bubble.
 */
package com.app.vodioapp.channels;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SplashActivity;
import com.app.vodioapp.ui.controls.ShowcaseView;

/** The channels tutorial shows on the first start only, until the options' "Show tutorials" arms it again. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTutorialTest {

    @Test
    public void theTutorialShowsOnceUntilTheOptionsShowItAgain() throws Exception {
        MainActivity main = AppHost.toMain();
        MainSteps.frontGrid(main);
        // The names are the content views' class names as they stand.
        assertEquals("TutrialBrowseChannels", shown(main));
        tapButton(main);
        assertEquals("TutrialCustomizeChannels", shown(main));
        tapButton(main);
        // After the second button there is no ShowcaseView in the window.
        assertEquals("none", shown(main));

        // closing the drawer looks for it again, and the next start too: it stays away
        main.findViewById(R.id.menu_btn).performClick();
        AppHost.frames(main, 800);
        main.findViewById(R.id.menu_btn).performClick();
        AppHost.frames(main, 800);
        assertEquals("none", shown(main));
        // A new start, with the first start's state kept, must not show it either.
        AppHost.start(SplashActivity.class, null);
        main = AppHost.next(MainActivity.class);
        MainSteps.frontGrid(main);
        AppHost.frames(main, 500);
        assertEquals("none", shown(main));

        // "Show tutorials" in the drawer: the drawer closes and the tutorial starts over
        main.findViewById(R.id.menu_btn).performClick();
        AppHost.frames(main, 800);
        // tapOption picks the drawer row with this text.
        AppHost.tapOption(main, main.getString(R.string.options_show_tutorials));
        AppHost.frames(main, 800);
        assertEquals("TutrialBrowseChannels", shown(main));
    }

    /** The content of the tutorial on screen, or "none". */
    private static String shown(MainActivity main) {
        // Looks for a ShowcaseView among the window's top-level views; the first one found is
        // used.
        ViewGroup window = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < window.getChildCount(); i++) {
            if (window.getChildAt(i) instanceof ShowcaseView) {
                ViewGroup bubble = (ViewGroup) ((ViewGroup) window.getChildAt(i)).getChildAt(0);
                // The bubble is the showcase's first child; its second child is the tutorial
                // content.
                return bubble.getChildAt(1).getClass().getSimpleName();
            }
        }
        return "none";
    }

    private static void tapButton(MainActivity main) throws InterruptedException {
        // Assumes the showcase is the window's second top-level view, as shown has found it on
        // screen.
        ViewGroup bubble = (ViewGroup) ((ViewGroup) ((ViewGroup) main.getWindow().getDecorView()).getChildAt(1)).getChildAt(0);
        for (int i = 0; i < bubble.getChildCount(); i++) {
            if (bubble.getChildAt(i) instanceof Button) {
                // Clicks every Button in the bubble, not just the first.
                bubble.getChildAt(i).performClick();
            }
        }
        AppHost.frames(main, 800);
    }
}
