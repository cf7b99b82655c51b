/*
 * Checks the grid's column count on the default screen and then on five other screen sizes. Each
 * size is set as qualifiers and passed on as a configuration change, without recreating the
 * activity. The counts are gathered into one string so a failure shows them all at once.
 */
package com.app.vodioapp.channels;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;

/** A channel's grid has as many columns as the screen's width in dp allows, and a wide short screen gets two. */
@RunWith(RobolectricTestRunner.class)
public class ChannelColumnsTest {

    @Test
    public void theColumnCountFollowsTheScreenWidth() throws Exception {
        MainActivity main = AppHost.toMain();
        assertEquals(1, MainSteps.frontGrid(main).getNumColumns()); // 320 x 470 dp
        StringBuilder columns = new StringBuilder();
        for (String screen : new String[] {"w1280dp-h800dp", "w800dp-h1280dp", "w600dp-h960dp", "w640dp-h400dp", "w480dp-h800dp"}) {
            // Sets the screen's width and height in dp for the resources read next.
            RuntimeEnvironment.setQualifiers(screen); // the device turns or the app runs on another screen
            // Calls the activity's change handler directly, so the same activity and grid must
            // adjust.
            main.onConfigurationChanged(main.getResources().getConfiguration());
            columns.append(screen).append(": ").append(MainSteps.frontGrid(main).getNumColumns()).append("; ");
        }
        // Width alone does not decide: 640 dp wide gets two columns when 400 dp tall, while 600 dp
        // wide and 960 dp tall gets one.
        assertEquals("w1280dp-h800dp: 3; w800dp-h1280dp: 2; w600dp-h960dp: 1; w640dp-h400dp: 2; w480dp-h800dp: 1; ", columns.toString());
    }
}
