/*
 * Robolectric test that switches the screen-size qualifiers and checks the messages grid's column
 * count after each configuration change.
 */
package com.app.vodioapp.options;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.MessagesActivity;

/** The messages grid's column count follows the screen size in dp, again on each configuration change. */
@RunWith(RobolectricTestRunner.class)
public class MessageColumnsTest {

    @Test
    public void columnsFollowTheWidth() throws Exception {
        MainActivity main = AppHost.toMain();
        MessagesActivity messages = (MessagesActivity) AppHost.openOption(main, main.getString(R.string.options_messages));
        GridView grid = (GridView) messages.findViewById(R.id.message_activity_grid_view);
        // 3 from 1200 dp; 2 from 800 dp; from 500 dp 2 only when the height less 80 dp is under the width's 16:9 height
        String[] sizes = { "w1280dp-h800dp", "w900dp-h600dp", "w640dp-h400dp", "w640dp-h500dp", "w480dp-h800dp" };
        int[] columns = { 3, 2, 2, 1, 1 };
        for (int i = 0; i < sizes.length; i++) {
            RuntimeEnvironment.setQualifiers(sizes[i]);
            // The activity is not recreated; the change is delivered directly so the grid must
            // recompute its columns in place.
            messages.onConfigurationChanged(messages.getResources().getConfiguration());
            AppHost.settle(100);
            assertEquals(sizes[i], columns[i], grid.getNumColumns());
        }
    }
}
