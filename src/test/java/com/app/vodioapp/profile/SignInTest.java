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

/** Job 10: an existing user signs in from the profile header; a wrong password shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void wrongPasswordShowsTheServersMessageThenTheRightOneSignsIn() throws Exception {
        MainActivity main = toMain();
        openOption(main, null).findViewById(R.id.profile_activity_signin_text_view).performClick();
        Activity signin = next();

        type(signin, R.id.username_edit, "demo");
        type(signin, R.id.password_edit, "wrong99");
        signin.findViewById(R.id.signin_button).performClick();
        // this device's data gives way to the account's: confirmed
        dialog().findViewById(R.id.dialog_yes).performClick();
        until(() -> "Wrong username or password".equals(popup()));
        assertFalse(signin.isFinishing());

        type(signin, R.id.password_edit, "demo1234");
        signin.findViewById(R.id.signin_button).performClick();
        dialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals("Dana Demo", text(header(reloaded(signin)), R.id.title_textview));
    }
}
