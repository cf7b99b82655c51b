/*
 * Taps every row of the options drawer and records what each opens, first for the default variant
 * and then for "autotv". The variant is switched by setting Variant.name and refreshing the
 * drawer. Variant returns a Resources wrapper whose server-name string follows name once set.
 * tapRows describes each opening as an activity's simple name, "chooser", a URI scheme, "dialog"
 * or "-".
 */
package com.app.vodioapp.channels;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.controls.OptionsControl;

/** The options drawer has the rows of the app's variant, and each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OptionsRowsTest.Variant.class)
public class OptionsRowsTest {

    @Test
    public void eachVariantHasItsRowsAndEachRowOpensItsScreen() throws Exception {
        // The profile row has no label view, so it is named "profile".
        MainActivity main = AppHost.toMain();
        // this build ("vodio"): the long list; premium while nothing is bought, more apps while the server promotes some
        assertEquals("profile: VodioProfileActivity, Messages: MessagesActivity, Premium version: BillingActivity, More apps: CrossPromotionActivity, "
                + "Preferences: PreferencesActivity, Manage accounts: ManageAccountsActivity, Rate Clipster: RateActivity, Tell a friend: dialog, "
                + "Contact us: ContactUsActivity, Help and feedback: FeedbackActivity, Show tutorials: -, Notifications: NotificationsConfigActivity, "
                + "About: AboutActivity, Our apps: -, Puzzle Garden: market, Star Atlas: market, ", tapRows(main));

        // Setting the static name changes what app_server_name returns; refresh rebuilds the
        // drawer's rows for the new variant.
        Variant.name = "autotv";
        ((OptionsControl) main.findViewById(R.id.main_activity_options)).refresh();
        assertEquals("Messages: MessagesActivity, Rate Clipster: RateActivity, Premium version: BillingActivity, More apps: CrossPromotionActivity, "
                + "Tell a friend: chooser, Contact us: ContactUsActivity, Help and feedback: FeedbackActivity, Notifications: NotificationsConfigActivity, "
                + "About: AboutActivity, Our apps: -, Puzzle Garden: market, Star Atlas: market, ", tapRows(main));
    }

    /** Taps every row of the drawer as a finger does: "label: what opened", "-" for nothing. */
    private static String tapRows(MainActivity main) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.options_list);
        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView builds every row afresh, including rows scrolled off screen.
            View row = adapter.getView(i, null, list);
            // Rows label with either the contact-us text view or the cross-promotion name view; a
            // row with neither gives a null label.
            TextView label = (TextView) row.findViewById(row.findViewById(R.id.contact_us_textview) != null ? R.id.contact_us_textview : R.id.options_cross_promotion_name_textview);
            // Rows with their own click listener take the click; the rest go through the list's
            // item click.
            if (row.hasOnClickListeners()) {
                row.performClick();
            } else {
                list.performItemClick(row, i, i);
            }
            AppHost.frames(main, 100);
            Intent next = AppHost.nextStarted();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No intent gives "dialog" or "-"; an explicit intent gives the class name, with
            // everything up to its last dot removed, so "….AboutActivity" becomes "AboutActivity";
            // a chooser gives "chooser"; any other gives its data's scheme, such as "market".
            String opened = next == null ? (dialog != null && dialog.isShowing() ? "dialog" : "-")
                    : next.getComponent() != null ? next.getComponent().getClassName().replaceAll(".*\\.", "")
                    : Intent.ACTION_CHOOSER.equals(next.getAction()) ? "chooser" : next.getData().getScheme();
            if (dialog != null) {
                // Dismissing the dialog keeps a later row with no dialog from reporting "dialog",
                // since the latest dialog is then no longer showing.
                dialog.dismiss();
            }
            rows.append(label == null ? "profile" : label.getText()).append(": ").append(opened).append(", ");
        }
        return rows.toString();
    }

    /** The app as built under another server name (the variant's name the app reads from its resources), when set. */
    public static class Variant extends VodioApplication {
        /**
         * Static and null by default; while null, every string comes from the real resources.
         */
        static String name;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // Wraps the real assets, metrics and configuration so that only getString differs.
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    // Only app_server_name is replaced, and only when name is set.
                    return id == R.string.app_server_name && name != null ? name : super.getString(id);
                }
            };
        }
    }
}
