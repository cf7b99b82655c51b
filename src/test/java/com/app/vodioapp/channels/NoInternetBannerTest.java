/*
 * Takes the device off the network and back, sending the connectivity broadcast each time, and
 * checks that the shared no-internet view is attached to the pager's container only while offline.
 */
package com.app.vodioapp.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.NoInternetView;

/** The channels screen shows the no-internet banner while the device is off line. */
@RunWith(RobolectricTestRunner.class)
public class NoInternetBannerTest {

    @Test
    public void theBannerShowsWhenTheConnectionDropsAndGoesWhenItReturns() throws Exception {
        MainActivity main = AppHost.toMain();
        // getInstance returns the banner for this activity; while online it has no parent.
        NoInternetView banner = NoInternetView.getInstance(main);
        assertNull(banner.getParent());

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored afterwards.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast is what makes the app react to the new network state.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.frames(main, 100);
        // Offline, the banner is added to the pager's container.
        assertEquals(main.findViewById(R.id.main_activity_pager_container), banner.getParent());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.frames(main, 100);
        // Back online, the banner is taken off the screen.
        assertNull(banner.getParent());
    }
}
