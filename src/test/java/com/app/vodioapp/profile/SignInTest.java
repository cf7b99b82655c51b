/*
 * Drives sign-in from the main screen's options: the sign-in text leads to the sign-in screen.
 * There, a wrong password must leave that screen open with the server's popup, and the right
 * password must put the account's name in the reloaded header.
 */
package com.app.vodioapp.profile;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.profile.ProfileSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;

/** An existing user signs in from the profile header; a wrong password shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void wrongPasswordShowsTheServersMessageThenTheRightOneSignsIn() throws Exception {
        MainActivity main = toMain();
        openOption(main, null).findViewById(R.id.profile_activity_signin_text_view).performClick();
        Activity signin = next();

        signIn(signin, "demo", "wrong99");
        until(() -> "Wrong username or password".equals(popup()));
        // The sign-in screen must stay open after the failure, because the second signIn below
        // reuses the same activity.
        assertFalse(signin.isFinishing());

        signIn(signin, "demo", "demo1234");
        assertEquals("Dana Demo", text(header(reloaded(signin)), R.id.title_textview));
    }
}
