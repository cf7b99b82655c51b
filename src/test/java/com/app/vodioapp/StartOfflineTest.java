/*
 * Starts the app with no network and the server out of reach, and expects an error dialog. It then
 * restores both and sends the connectivity broadcast. The app must resume loading and reach topic
 * selection, with the dialog gone. The network state and proxy port are saved before they are
 * changed so they can be put back.
 */
package com.app.vodioapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.SelectTopicsActivity;
import com.app.vodioapp.ui.activities.SplashActivity;

/** The start offline: the server can't be reached at start; when the connection comes back the start goes on. */
@RunWith(RobolectricTestRunner.class)
public class StartOfflineTest {

    @Test
    public void unreachableServerShowsTheErrorAndConnectivityBackLoadsAgain() throws Exception {
        // Prepares the app and fake server before any activity starts.
        AppHost.boot();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current online network info and proxy port are saved so the same values can be
        // restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        String port = System.getProperty("https.proxyPort");
        // the network drops: nothing answers on the way to the server
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        System.setProperty("https.proxyPort", "1");

        // Started with no extras, as from the launcher.
        SplashActivity splash = AppHost.start(SplashActivity.class, null);
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        String message = ((TextView) error.findViewById(R.id.dialog_message)).getText().toString();
        // startsWith allows detail after the failure text; the message itself is passed to the
        // assertion so a failure shows it.
        assertTrue(message, message.startsWith(splash.getString(R.string.communication_failed)));

        // the network is back: the dialog goes and the start loads again, up to the topic selection
        System.setProperty("https.proxyPort", port);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Restoring the state alone is not enough: the app must get the connectivity broadcast to
        // try again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.next(SelectTopicsActivity.class);
        // Reaching topic selection is not enough; the error dialog must also be gone.
        assertFalse(error.isShowing());
    }
}
