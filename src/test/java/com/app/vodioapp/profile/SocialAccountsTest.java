/*
 * Walks the first four rows of the accounts list, taking each one through a connect and a
 * disconnect and checking the row's title and buttons after each step. The list is awaited at five
 * children, one more than the networks checked, and the fifth row is never touched. After each
 * connect, the token sent to the server's connect call must equal the verifier from the web
 * sign-in page for Twitter, and null for the other networks.
 */
package com.app.vodioapp.profile;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.profile.ProfileSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;

/** Each social account is connected and disconnected from the Manage accounts screen, its row showing the state. */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountsTest {

    @Test
    public void eachAccountConnectsAndDisconnects() throws Exception {
        MainActivity main = toMain();
        Activity accounts = openOption(main, "Manage accounts");
        ListView list = (ListView) accounts.findViewById(R.id.accounts_list);
        until(() -> list.getChildCount() == 5);

        String[] networks = { "Facebook", "Twitter", "Google+", "YouTube" };
        for (int i = 0; i < networks.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(networks[i], text(row, R.id.txtAccountTitle));
            row.findViewById(R.id.sign_in_button).performClick();
            // Only index 1, the Twitter row, goes through a web sign-in page, so every other
            // network expects no token.
            String verifier = i == 1 ? signInOnTwitterPage() : null;
            until(() -> row.findViewById(R.id.sign_out_button).getVisibility() == View.VISIBLE);
            assertEquals(verifier, AppHost.server().getLastParams("social/connect/").get("token"));
            assertEquals("Guest", text(row, R.id.txtAccountTitle)); // the linked account's name
            assertEquals(View.INVISIBLE, row.findViewById(R.id.sign_in_button).getVisibility());

            row.findViewById(R.id.sign_out_button).performClick();
            // The dialog text names the network, so both this message and the title restored after
            // sign-out come from networks[i].
            assertEquals("Are you sure you want to sign out of " + networks[i] + "?", text(dialog().getWindow().getDecorView(), R.id.dialog_message));
            dialog().findViewById(R.id.dialog_yes).performClick();
            until(() -> row.findViewById(R.id.sign_in_button).getVisibility() == View.VISIBLE);
            assertEquals(networks[i], text(row, R.id.txtAccountTitle));
        }
    }
}
