/*
 * Starts the registration form directly, after booting and creating the DataLayer, and checks each
 * field's rule through the mark beside it once focus moves on. Email must be well formed and the
 * password at least 6 characters. The username needs at least 3 characters and must be free on the
 * server, and a too-short one never reaches the server. Create enables only when all three pass. A
 * registration with the server stopped blocks touches until the failure popup, and refocusing the
 * username disables Create again.
 */
package com.app.vodioapp.profile;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.profile.ProfileSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.VodioProfileActivity;

/** The registration form's rules: each field is checked when the user leaves it; Create only when all three hold. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRulesTest {

    @Test
    public void eachFieldIsCheckedAndCreateWaitsForAll() throws Exception {
        AppHost.boot();
        // The form opens without toMain, so the test creates the DataLayer itself first.
        DataLayer.create(RuntimeEnvironment.getApplication());
        Activity form = AppHost.start(VodioProfileActivity.class, null);
        View create = form.findViewById(R.id.create_profile_button);

        // email: a well-formed address; password: 6 characters or more
        assertEquals(R.drawable.profile_no_enter, leave(form, R.id.email_edit, ""));
        assertEquals(R.drawable.profile_no_enter, leave(form, R.id.email_edit, "newbie@"));
        assertEquals(R.drawable.profile_v, leave(form, R.id.email_edit, "newbie@example.com"));
        assertEquals(R.drawable.profile_no_enter, leave(form, R.id.password_edit, ""));
        assertEquals(R.drawable.profile_no_enter, leave(form, R.id.password_edit, "12345"));
        assertEquals(R.drawable.profile_v, leave(form, R.id.password_edit, "123456"));
        // Email and password pass, but the username has not been checked yet, so Create stays
        // disabled.
        assertFalse(create.isEnabled());

        // username: 3 characters or more, then free on the server
        assertEquals(R.drawable.profile_no_enter, leave(form, R.id.username_edit, ""));
        assertEquals(R.drawable.profile_no_enter, leave(form, R.id.username_edit, "ab"));
        // "" and "ab" are refused locally: no check_username call is recorded.
        assertFalse(AppHost.server().getCalls().contains("user/check_username/"));
        // The server reports "demo" as taken, so after the check the mark shows the refusal.
        assertEquals(R.drawable.profile_no_enter, leave(form, R.id.username_edit, "demo")); // taken
        assertFalse(create.isEnabled());
        assertEquals(R.drawable.profile_v, leave(form, R.id.username_edit, "newbie"));
        assertTrue(create.isEnabled());

        // a registration the server cannot take: the form is blocked while it runs, and takes touches again after its popup
        AppHost.server().stop();
        create.performClick();
        View username = form.findViewById(R.id.username_edit);
        // Right after the click, while the request runs, a touch on the username field is not
        // taken.
        assertFalse(touch(form, username));
        until(() -> form.getString(R.string.profile_registration_failed).equals(popup()));
        // Polls until touches are taken again after the popup.
        until(() -> touch(form, username));

        // editing the username again needs a new check
        form.findViewById(R.id.username_edit).requestFocus();
        // Focusing the username again drops its passed check, so Create waits for a new one.
        assertFalse(create.isEnabled());
    }

    /** A finger down (then lifted off) on the view; true when the screen took it. */
    private static boolean touch(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch lands at the view's centre in window coordinates: its location plus half its
        // width and height.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0);
        boolean taken = activity.dispatchTouchEvent(down);
        // Reusing the event as ACTION_CANCEL ends the gesture without a click, so the probe does
        // not act on the form.
        down.setAction(MotionEvent.ACTION_CANCEL);
        activity.dispatchTouchEvent(down);
        return taken;
    }

    /** Types into the field, moves on to the full name and returns the field's mark once the check is done. */
    private static int leave(Activity form, int field, String text) throws Exception {
        type(form, field, text);
        form.findViewById(R.id.fullname_edit).requestFocus();
        // Picks the mark belonging to the field; any field other than username or email maps to
        // the password mark.
        View mark = form.findViewById(field == R.id.username_edit ? R.id.username_valid : field == R.id.email_edit ? R.id.email_valid : R.id.password_valid);
        // The mark shows the loader while the check runs; the first other icon is the result.
        until(() -> icon(mark) != R.drawable.profile_form_loader);
        return icon(mark);
    }
}
