/*
 * Runs the app under a subclass whose resources return a different app_server_name, and checks
 * that both share paths then reach a chooser directly. A cell's share first calls the server's
 * get_share_link with the first video's id, and the chooser's text carries the returned link. Tell
 * a friend goes straight to its own chooser. Comparing the count of shown dialogs before and after
 * proves that no choice dialog appeared in between.
 */
package com.app.vodioapp.share;

import static com.app.vodioapp.AppHost.*;
import static com.app.vodioapp.share.ShareSteps.*;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.app.VodioApplication;

/**
 * The variant branch: an app built under another server name than "vodio" shares without the choice dialogs. A video's
 * share asks the server for its link and offers it to other apps; "tell a friend" opens the chooser at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OtherVariantTest.OtherVariant.class)
public class OtherVariantTest {

    /** The app as built with another app_server_name (the variant's name the app reads from its resources). */
    public static class OtherVariant extends VodioApplication {
        /**
         * Built on the first getResources call and reused afterwards, so every caller gets the
         * same overriding instance.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                // The subclass wraps the base's assets, display metrics and configuration, so
                // every lookup behaves as in the base except the one string below.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only app_server_name is replaced; any other id falls through to the
                        // normal lookup.
                        return id == R.string.app_server_name ? "autotv" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void sharesGoStraightToOtherApps() throws Exception {
        MainActivity main = toMain();
        int dialogs = ShadowDialog.getShownDialogs().size();
        shareFirstCell(main);
        until(() -> AppHost.server().getCalls().contains("video/get_share_link/"));
        assertEquals("v10101", AppHost.server().getLastParams("video/get_share_link/").get("video_id"));
        assertEquals("android.intent.action.SEND text/plain | Check out this video from Morning Brief | Watch it here: http://app.videoportal.example/v/v10101", chooser());
        tapOption(main, "Tell a friend");
        assertEquals("android.intent.action.SEND text/plain | Hi, you gotta try this app, you'll thank me! | Here you go: https://play.google.com/store/apps/details?id=com.app.auto_tv", chooser());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
