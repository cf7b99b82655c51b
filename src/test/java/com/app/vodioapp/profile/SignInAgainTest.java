/*
 * Registers an account, keeps its user id and signs out. While signed out, it adds "Kitchen
 * Basics" through the add-channel screen and waits until the server's subscriptions for the
 * current user include "110". Signing back in reloads the main screen. The ids in its channel
 * playlist must then equal the account's subscriptions in order, so the channel added while signed
 * out does not show.
 */
package com.app.vodioapp.profile;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.CustomizeChannelsTest.*;
import static com.app.vodioapp.profile.ProfileSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.AddChannelActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/** A sign-in loads the app again as the account: the main screen shows the account's channels, not the device's. */
@RunWith(RobolectricTestRunner.class)
public class SignInAgainTest {

    @Test
    public void signingInAgainShowsTheAccountsChannels() throws Exception {
        MainActivity main = toMain();
        Activity form = openOption(main, null);
        fillRegistration(form, "switcher", "switcher@example.com", "secret1", "Sam Switcher").performClick();
        uncover(form);
        // Read right after registering, this is the new account's id; it is kept because later
        // steps change the last user.
        String account = server().getLastUserId();

        Activity profile = openOption(main, null);
        profile.findViewById(R.id.sign_out_button).performClick();
        dialog().findViewById(R.id.dialog_yes).performClick();
        MainActivity signedOut = reloaded(profile);

        // signed out, the device adds a channel the account does not have
        AddChannelActivity add = openAddChannel(signedOut);
        // drag and cell are shared from CustomizeChannelsTest.
        drag(add.findViewById(R.id.add_channel_select_bundle_horizontal_list_view), 3);
        cell(add, "Kitchen Basics").performClick();
        uncover(add);
        // After sign-out, the last user id belongs to the signed-out device, not the account.
        until(() -> server().getSubscriptions(server().getLastUserId()).contains("110"));

        openOption(signedOut, null).findViewById(R.id.profile_activity_signin_text_view).performClick();
        Activity signin = next();
        signIn(signin, "switcher", "secret1");
        reloaded(signin);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < MainActivity.getChannelPlaylist().getCount(); i++) {
            shown.add(MainActivity.getChannelPlaylist().getChannel(i).getId());
        }
        // assertEquals on lists compares order as well as contents.
        assertEquals(server().getSubscriptions(account), shown);
    }
}
