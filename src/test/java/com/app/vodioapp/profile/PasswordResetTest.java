/*
 * Goes from the drawer's profile entry to sign-in, then through its forgot-password link, and
 * sends a reset twice. An unknown address brings the server's refusal as a popup, and a known one
 * brings the sent message with the address filled in. The server must have received that email,
 * and closing the reset screen must reveal the main screen.
 */
package com.app.vodioapp.profile;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.profile.ProfileSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;

/** A password reset from the sign-in screen's link; the server's refusal of an unknown email is shown. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void resetIsSentForTheAccountsEmail() throws Exception {
        MainActivity main = toMain();
        openOption(main, null).findViewById(R.id.profile_activity_signin_text_view).performClick();
        next().findViewById(R.id.profile_forgot_password).performClick();
        Activity reset = next();

        type(reset, R.id.email_edit, "nobody@example.com");
        reset.findViewById(R.id.send_button).performClick();
        // popup returns "" before any popup appears, so the wait ends only when the refusal text
        // shows.
        until(() -> "No account uses this email address.".equals(popup()));

        type(reset, R.id.email_edit, "demo@example.com");
        reset.findViewById(R.id.send_button).performClick();
        until(() -> reset.getString(R.string.profile_email_was_sent, "demo@example.com").equals(popup()));
        assertEquals("demo@example.com", AppHost.server().getLastParams("user/reset_password/").get("email"));
        // The test expects main to be revealed, so the sign-in screen in between must have closed
        // as well.
        assertEquals(main, uncover(reset));
    }
}
