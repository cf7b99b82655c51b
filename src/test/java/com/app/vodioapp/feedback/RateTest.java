/*
 * Robolectric tests for AppRater's schedule, RateActivity's routing of a star rating and the +1
 * screen. AppRater keeps its counters in shared preferences suffixed ".appirater" for the prompt
 * and ".+1" for the +1 screen, and FeedbackSteps.daysPass ages those files so a day condition
 * falls due. The helper rate() simulates touching a star and tapping Rate, then returns the next
 * started Intent. A low rating leads to the feedback form with after_rate set; a high rating or no
 * stars leads to the market page.
 */
package com.app.vodioapp.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.common.AppRater;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.FeedbackActivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.PlusOneActivity;
import com.app.vodioapp.ui.activities.RateActivity;
import com.app.vodioapp.ui.controls.RateStarsContainer;
import com.google.android.gms.plus.PlusOneButton;

/** The rating prompt (AppRater, RateActivity, the options row "Rate") and the +1 screen. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @Test
    public void theRatePromptComesWhenDueAndRoutesTheRatingAndPlusOneShows() throws Exception {
        MainActivity main = AppHost.toMain();
        Context context = main.getBaseContext();
        // Each fresh start of the main screen asks AppRater (the first was toMain's): ten starts and five days.
        for (int launch = 2; launch <= 10; launch++) {
            AppRater.promptIfDue(context);
        }
        // The launch count is reached, but no day has passed yet, so no prompt is started.
        assertNull(AppHost.nextStarted());
        FeedbackSteps.daysPass(context, ".appirater", 5);
        // Once the first launch is five days back, the same call starts RateActivity.
        AppRater.promptIfDue(context);
        Activity prompt = AppHost.follow();
        assertTrue(prompt instanceof RateActivity);
        // Two stars counts as a low rating and routes to the feedback form in its after-rate
        // layout.
        Intent next = rate(prompt, 2);
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("after_rate", false));

        // Once rated the prompt stays away; the options row still opens it, and a high rating goes to the market.
        AppRater.promptIfDue(context);
        assertNull(AppHost.nextStarted());
        // The options row label includes the app name, so the lookup text is formatted the same
        // way; this row opens the prompt regardless of the rated state.
        next = rate(AppHost.openOption(main, String.format(main.getString(R.string.options_rate), main.getString(R.string.app_name))), 5);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), next.getDataString());

        // The player asks for +1 after each video: twenty videos (and days) on, the +1 screen comes once.
        for (int video = 1; video < 20; video++) {
            // Nineteen calls fall short of the +1 threshold and start nothing.
            assertFalse(AppRater.checkPlusOne(context));
        }
        FeedbackSteps.daysPass(context, ".+1", 3);
        // On the twentieth call, with the +1 file aged three days, the +1 screen is started and
        // the call returns true.
        assertTrue(AppRater.checkPlusOne(context));
        Activity plusOne = AppHost.follow();
        assertTrue(plusOne instanceof PlusOneActivity);
        assertEquals(String.format(main.getString(R.string.rate_plus_one_us_text), main.getString(R.string.app_name)),
                ((TextView) plusOne.findViewById(R.id.rate_small_text)).getText().toString());
        PlusOneButton button = (PlusOneButton) plusOne.findViewById(R.id.plus_one_button);
        button.performClick();
        assertTrue(button.isSelected());
        // After the button is used, the next call returns false again.
        assertFalse(AppRater.checkPlusOne(context));
    }

    @Test
    public void oneToThreeStarsGoToFeedbackAndFourOrMoreOrNoneToTheMarket() throws Exception {
        AppHost.toMain();
        // Paired with the flags in low: 1 and 3 stars route to feedback, while 4 and 0 do not.
        int[] stars = { 1, 3, 4, 0 };
        boolean[] low = { true, true, false, false };
        for (int i = 0; i < stars.length; i++) {
            Intent next = rate(AppHost.start(RateActivity.class, null), stars[i]);
            // A market intent has no component, so the null check turns it into "not feedback"
            // instead of throwing.
            assertEquals(stars[i] + " stars", low[i], next.getComponent() != null
                    && next.getComponent().getClassName().equals(FeedbackActivity.class.getName()));
        }
    }

    /** Touches the given star of the prompt (0 = none), taps Rate, and returns what the app started; the prompt closes. */
    private static Intent rate(Activity prompt, int count) {
        RateStarsContainer container = (RateStarsContainer) prompt.findViewById(R.id.rate_star_container);
        // A count of 0 skips the touches, leaving no star checked.
        if (count > 0) {
            View star = container.getChildAt(count - 1);
            long now = SystemClock.uptimeMillis();
            // The touch lands one pixel inside the star's left edge, at y 5 within the container;
            // for a count of 3 that is child 2, and the container is expected to check stars 1 to
            // 3.
            container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, star.getLeft() + 1, 5, 0));
            container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, star.getLeft() + 1, 5, 0));
        }
        // Confirms the touch selected exactly count stars before Rate is tapped.
        assertEquals(count, container.getCheckedCount());
        prompt.findViewById(R.id.rate_btn).performClick();
        assertTrue(prompt.isFinishing());
        return AppHost.nextStarted();
    }
}
