/*
 * Follows a new user from the drawer header's "Sign in / Register" through registration. It checks
 * the username-check and register calls the server received, and that the header then shows the
 * full name. On the signed-in profile, each of four networks is linked and unlinked by tapping its
 * button and waiting for the icon to swap between its off and on drawables; Twitter first goes
 * through its web login page. Signing out yields a reloaded main screen whose header and profile
 * entry are back to the signed-out state.
 */
package com.app.vodioapp.profile;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.profile.ProfileSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VodioProfileActivity;
import com.app.vodioapp.ui.activities.VodioProfileSignoutActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;

/** A new user registers from the options drawer's profile header, links accounts on the profile, then signs out there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void newUserRegistersFromTheHeaderThenSignsOut() throws Exception {
        MainActivity main = toMain();
        ProfileHeader header = header(main);
        assertEquals("Sign in / Register", text(header, R.id.title_textview));

        // registration: the username is checked on the server when the user moves on
        Activity form = openOption(main, null);
        assertEquals(VodioProfileActivity.class, form.getClass());
        View create = fillRegistration(form, "newbie", "newbie@example.com", "secret1", "Nina Newbie");
        // The username check has already gone out when fillRegistration returns, since the create
        // button enables only after it.
        assertEquals("newbie", AppHost.server().getLastParams("user/check_username/").get("username"));
        create.performClick();
        until(() -> form.getString(R.string.profile_thank_for_registering).equals(popup()));
        uncover(form);
        // The test expects the full name "Nina Newbie" to reach the register call with first_name
        // "Nina".
        assertEquals("Nina", AppHost.server().getLastParams("user/register/").get("first_name"));
        assertEquals("Nina Newbie", text(header, R.id.title_textview));

        // the header now opens the signed-in profile: its network buttons link and unlink each account
        Activity profile = openOption(main, null);
        assertEquals(VodioProfileSignoutActivity.class, profile.getClass());
        // Each row holds the button id, its off icon and its on icon.
        int[][] networks = { { R.id.facebook_connect, R.drawable.facebook_connect_off, R.drawable.facebook_connect_on },
                { R.id.twitter_connect, R.drawable.twitter_connect_off, R.drawable.twitter_connect_on },
                { R.id.youtube_connect, R.drawable.youtube_connect_off, R.drawable.youtube_connect_on },
                { R.id.gplus_connect, R.drawable.gplus_connect_off, R.drawable.gplus_connect_on } };
        for (int[] network : networks) {
            View button = profile.findViewById(network[0]);
            assertEquals(network[1], icon(button));
            button.performClick();
            // Twitter links through a web login page, which must be completed before the icon can
            // change.
            if (network[0] == R.id.twitter_connect) {
                signInOnTwitterPage();
            }
            // Linking finishes asynchronously, so the wait ends on the on icon, and then on the
            // off icon after the second tap.
            until(() -> icon(button) == network[2]);
            button.performClick();
            until(() -> icon(button) == network[1]);
        }

        // sign out, confirmed
        profile.findViewById(R.id.sign_out_button).performClick();
        dialog().findViewById(R.id.dialog_yes).performClick();
        // The header is read from the activity reloaded returns, not from the earlier main.
        MainActivity signedOut = reloaded(profile);
        assertEquals("Sign in / Register", text(header(signedOut), R.id.title_textview));
        assertEquals(VodioProfileActivity.class, openOption(signedOut, null).getClass());
    }
}
