/*
 * Starts the sign-in and forgot-password screens directly, after booting and creating the
 * DataLayer, and checks that their buttons follow the field rules as text is typed. Sign-in needs
 * a username of 3 or more characters and a password of 6 or more. The reset needs a well-formed
 * email, and a click while the email is invalid sends no reset_password call.
 */
package com.app.vodioapp.profile;

import static com.app.vodioapp.profile.ProfileSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.VodioProfileForgotPasswordActivity;
import com.app.vodioapp.ui.activities.VodioProfileSigninActivity;

/** The sign-in and password-reset forms' rules: their buttons wait for valid fields; a bad email is flagged and not sent. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    @Test
    public void buttonsWaitForValidFields() throws Exception {
        AppHost.boot();
        DataLayer.create(RuntimeEnvironment.getApplication());

        // sign in: username 3 characters or more, password 6 or more
        Activity signin = AppHost.start(VodioProfileSigninActivity.class, null);
        View button = signin.findViewById(R.id.signin_button);
        assertFalse(button.isEnabled());
        // The password is typed first and is valid, so the username alone decides the button in
        // the next checks.
        type(signin, R.id.password_edit, "demo1234");
        type(signin, R.id.username_edit, "de");
        // "de" has 2 characters, one short of 3, so its mark refuses it.
        assertEquals(R.drawable.profile_no_enter, icon(signin.findViewById(R.id.username_valid)));
        assertFalse(button.isEnabled());
        type(signin, R.id.username_edit, "demo");
        // With "demo" (4 characters) and "demo1234" (8), both rules hold and the button enables
        // without waiting.
        assertTrue(button.isEnabled());
        // "demo1" has 5 characters, one under 6.
        type(signin, R.id.password_edit, "demo1");
        assertEquals(R.drawable.profile_no_enter, icon(signin.findViewById(R.id.password_valid)));
        assertFalse(button.isEnabled());

        // password reset: a well-formed email
        Activity reset = AppHost.start(VodioProfileForgotPasswordActivity.class, null);
        View send = reset.findViewById(R.id.send_button);
        assertFalse(send.isEnabled());
        type(reset, R.id.email_edit, "demo@");
        assertEquals(R.drawable.profile_no_enter, icon(reset.findViewById(R.id.email_valid)));
        assertFalse(send.isEnabled());
        // The button is disabled, and the server's call list shows that the click sent no reset
        // request.
        send.performClick();
        assertFalse(AppHost.server().getCalls().contains("user/reset_password/"));
        type(reset, R.id.email_edit, "demo@example.com");
        assertEquals(R.drawable.profile_v, icon(reset.findViewById(R.id.email_valid)));
        assertTrue(send.isEnabled());
    }
}
