/*
 * Robolectric tests that fill and send the feedback form through AppHost. After a send, each test
 * waits for AppHost's server to log the call, then checks the recorded parameters, whether the
 * form closed and what the app started next. The helper sent() counts feedback calls in the
 * server's log, and each test compares that count against a baseline taken before its own send.
 * The first test also ties feedback to AppRater: once the thank-you screen's Rate is used, later
 * due prompts no longer start anything.
 */
package com.app.vodioapp.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.auto_tv.R;
import com.app.common.AppRater;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.FeedbackActivity;
import com.app.vodioapp.ui.activities.FeedbackThankyouActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/** The feedback form (options row "Help and feedback") and its thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackReachesTheServerAndTheThanksScreenOpensTheMarket() throws Exception {
        MainActivity main = AppHost.toMain();
        Activity form = AppHost.openOption(main, main.getString(R.string.options_help_and_feedback));
        // Taken before any click, so the await below waits for this send and not for calls made
        // while reaching the main screen.
        int before = sent();
        ((EditText) form.findViewById(R.id.feedback_email)).setText("fan@example.com");
        ((EditText) form.findViewById(R.id.feedback_message)).setText("Great channels");
        form.findViewById(R.id.feedback_rate_thumbsup).performClick();
        form.findViewById(R.id.feedback_send).performClick();
        // Sending completes asynchronously, so the test polls until the server's count passes the
        // baseline rather than asserting at once.
        AppHost.await(() -> sent() > before);
        Map<String, String> sent = AppHost.server().getLastFeedback();
        assertEquals("fan@example.com", sent.get("email"));
        assertEquals("Great channels", sent.get("message"));
        assertEquals("ThumbsUp", sent.get("rate"));
        // No phrase button was tapped here, and the form reports that as the literal "Not
        // Selected".
        assertEquals("Not Selected", sent.get("phrase"));
        assertTrue(sent.get("device_info").startsWith("SDK="));
        // The form finishes itself after a successful send; the thumbs-up rating then leads to the
        // thank-you screen.
        assertTrue(form.isFinishing());

        Activity thanks = AppHost.follow();
        assertTrue(thanks instanceof FeedbackThankyouActivity);
        thanks.findViewById(R.id.feedback_thankyou_not_now_button).performClick();
        assertTrue(thanks.isFinishing());

        // Praise alone counts as positive too; this time Rate opens the app's market page.
        form = AppHost.start(FeedbackActivity.class, null);
        // Neither email nor message is filled this time: picking the praise phrase alone is enough
        // to reach the thank-you screen.
        form.findViewById(R.id.feedback_phrase_prase).performClick();
        form.findViewById(R.id.feedback_send).performClick();
        thanks = AppHost.follow();
        thanks.findViewById(R.id.feedback_thankyou_rate_button).performClick();
        Intent market = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        assertTrue(thanks.isFinishing());

        // Having rated, the user is not asked again when the rating prompt falls due (ten starts, five days).
        for (int launch = 1; launch <= 10; launch++) {
            // With toMain's own start that makes eleven launches, more than the ten needed, so
            // only the rated state can explain the missing prompt.
            AppRater.promptIfDue(main);
        }
        FeedbackSteps.daysPass(main, ".appirater", 5);
        AppRater.promptIfDue(main);
        // Null here means nothing was started, which is how a suppressed prompt shows.
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void aBadEmailIsRefusedAndAnEmptyOneAccepted() throws Exception {
        MainActivity main = AppHost.toMain();
        Activity form = AppHost.openOption(main, main.getString(R.string.options_help_and_feedback));
        int before = sent();
        ((EditText) form.findViewById(R.id.feedback_message)).setText("A question");
        ((EditText) form.findViewById(R.id.feedback_email)).setText("not-an-address");
        // The address fails validation, so a warning dialog is shown instead of a send.
        form.findViewById(R.id.feedback_send).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals("Please Enter A valid email", shadowOf(warning).getMessage().toString());
        // The form stays open after the refusal so the user can correct the address.
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.feedback_email)).setText("");
        // An empty email passes validation and is sent as an empty string.
        form.findViewById(R.id.feedback_send).performClick();
        AppHost.await(() -> sent() > before);
        // Exactly one call: the refused attempt reached the server zero times.
        assertEquals(before + 1, sent());
        assertEquals("", AppHost.server().getLastFeedback().get("email"));
        assertTrue(form.isFinishing());
        // With no rating or phrase chosen, closing the form starts no thank-you screen.
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void afterARatingTheFormHidesItsChoices() throws Exception {
        AppHost.toMain();
        // The after_rate extra is what RateActivity adds for a low rating; it switches the form to
        // its post-rating layout.
        Activity form = AppHost.start(FeedbackActivity.class, new Intent().putExtra("after_rate", true));
        for (int id : new int[] { R.id.feedback_radio_btn_container, R.id.feedback_rate, R.id.feedback_rate_title,
                R.id.feedback_phrase, R.id.feedback_phrase_title, R.id.feedback_dotted_line }) {
            assertEquals(View.GONE, form.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedback_after_rate_title).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedback_after_rate_question).getVisibility());
        RelativeLayout.LayoutParams email = (RelativeLayout.LayoutParams) form.findViewById(R.id.feedback_email).getLayoutParams();
        // getRules()[BELOW] holds the id of the anchor view, so this checks that the email field
        // now sits under the after-rate question.
        assertEquals(R.id.feedback_after_rate_question, email.getRules()[RelativeLayout.BELOW]);
    }

    /** How many feedbacks the server has received. */
    private static int sent() throws Exception {
        // Each send adds one "app/send_feedback/" entry to the server's call log, so counting
        // occurrences gives the number of sends.
        return Collections.frequency(AppHost.server().getCalls(), "app/send_feedback/");
    }
}
