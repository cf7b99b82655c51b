/*
 * Test helper that ages AppRater's stored first-launch time, so day-based checks fall due without
 * waiting.
 */
package com.app.vodioapp.feedback;

import android.content.Context;
import android.content.SharedPreferences;

/** The feedback tests' own step: days passing for AppRater. */
final class FeedbackSteps {

    private FeedbackSteps() {
    }

    /** Moves AppRater's first-launch date (kept in the given prefs) the given number of days back, as if they had passed. */
    static void daysPass(Context context, String prefs, int days) {
        SharedPreferences dates = context.getSharedPreferences(context.getPackageName() + prefs, 0);
        // Five days subtracts 432,000,000 ms. The long literal keeps the product out of int
        // overflow, and commit writes synchronously, so the next AppRater call reads the new time.
        dates.edit().putLong("date_firstlaunch", dates.getLong("date_firstlaunch", 0) - days * 86400000L).commit();
    }
}
