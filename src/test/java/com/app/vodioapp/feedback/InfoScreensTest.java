/*
 * Robolectric tests for the contact-us, more-apps and about screens, each reached with
 * AppHost.openOption from the main activity's options. The tests act on rows or touches and check
 * the Intent that AppHost.nextStarted reports: its action, its data URI and its NEW_TASK flag. The
 * about test instead checks the formatted version text and that a complete tap finishes the
 * screen.
 */
package com.app.vodioapp.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.AboutActivity;
import com.app.vodioapp.ui.activities.ContactUsActivity;
import com.app.vodioapp.ui.activities.CrossPromotionActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/** Contact us, more apps and about, opened from the options drawer. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void eachContactRowFiresItsIntent() throws Exception {
        MainActivity main = AppHost.toMain();
        ContactUsActivity contact = (ContactUsActivity) AppHost.openOption(main, main.getString(R.string.options_contact_us));
        ListView list = (ListView) contact.findViewById(R.id.contact_us_list);
        // The order follows the adapter rows: four social pages opened by URL, then four email
        // addresses sent to as mailto URIs.
        String[] expected = {
                main.getString(R.string.contact_us_facebook_url), main.getString(R.string.contact_us_twitter_url),
                main.getString(R.string.contact_us_gplus_url), main.getString(R.string.contact_us_pinterest_url),
                "mailto:" + main.getString(R.string.contact_us_email_media_address), "mailto:" + main.getString(R.string.contact_us_email_biz_address),
                "mailto:" + main.getString(R.string.contact_us_email_content_address), "mailto:" + main.getString(R.string.contact_us_email_info_address) };
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            // ListView keeps child views only for visible rows, so each row is scrolled into view
            // and laid out before it is looked up.
            list.setSelection(i);
            AppHost.settle(100);
            // The child index is the adapter position minus the first visible position; for
            // example, row 6 with row 4 first visible is child 2.
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            (i < 4 ? row.findViewById(R.id.contact_us_action_btn) : row).performClick();
            Intent intent = AppHost.nextStarted();
            assertEquals("row " + i, expected[i], intent.getDataString());
            // The first four must be ACTION_VIEW and the rest ACTION_SENDTO, matching the mailto
            // scheme.
            assertEquals("row " + i, i < 4 ? Intent.ACTION_VIEW : Intent.ACTION_SENDTO, intent.getAction());
            // Every contact intent must carry FLAG_ACTIVITY_NEW_TASK.
            assertTrue("row " + i, (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void moreAppsListsTheConfigsAppsAndOpensTheirMarketPages() throws Exception {
        MainActivity main = AppHost.toMain();
        CrossPromotionActivity apps = (CrossPromotionActivity) AppHost.openOption(main, main.getString(R.string.options_more_apps));
        ListView list = (ListView) apps.findViewById(R.id.cross_promotion_list);
        // The configuration lists two promoted apps; the second row's name, price, image and click
        // are checked.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(1);
        assertEquals("Star Atlas", ((TextView) row.findViewById(R.id.options_cross_promotion_name_textview)).getText().toString());
        assertEquals("$1.99", ((TextView) row.findViewById(R.id.options_cross_promotion_price_textview)).getText().toString());
        ImageView image = (ImageView) row.findViewById(R.id.options_cross_promotion_image_view);
        // The app image loads asynchronously, so the test waits for a drawable before clicking.
        AppHost.await(() -> image.getDrawable() != null);
        row.performClick();
        Intent market = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI is built from the promoted app's package, not from this app's.
        assertEquals("market://details?id=com.example.staratlas", market.getDataString());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aboutShowsTheVersionAndATapClosesIt() throws Exception {
        MainActivity main = AppHost.toMain();
        AboutActivity about = (AboutActivity) AppHost.openOption(main, main.getString(R.string.options_about));
        // The version comes from the package manager. It must be non-null, or the expected text
        // would format as "null".
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals(String.format(main.getString(R.string.you_are_using_version_format), version),
                ((TextView) about.findViewById(R.id.about_second_text)).getText().toString());
        long now = SystemClock.uptimeMillis();
        // A down event alone must leave the screen open; only the following up event, at the same
        // point, completes the tap that finishes it.
        about.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        assertTrue(!about.isFinishing());
        about.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        assertTrue(about.isFinishing());
    }
}
