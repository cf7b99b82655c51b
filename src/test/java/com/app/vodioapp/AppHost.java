package com.app.vodioapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.portal.PortalServer;
import com.vending.billing.service.BillingStandIn;

/**
 * Does the host's part for the app under Robolectric, as Android and the Play Store would: starts the server
 * stand-in on the port the JVM's proxy setting names, registers the billing stand-in's binder for the bind intent,
 * starts activities and follows the ones the app starts, and lets the main looper and background work settle.
 */
public final class AppHost {

    private static PortalServer server;
    private static BillingStandIn store;
    /** The started activities, front first (Android's back stack). */
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    private AppHost() {
    }

    /** The server stand-in, started once per JVM on -Dhttp.proxyPort (the app's requests reach it through the proxy setting). */
    public static synchronized PortalServer server() throws IOException {
        if (server == null) {
            server = new PortalServer();
            server.start(Integer.getInteger("http.proxyPort"));
        }
        return server;
    }

    /** Registers the billing stand-in's binder for both forms of the bind intent; returns the store. */
    public static BillingStandIn billing() {
        Application app = RuntimeEnvironment.getApplication();
        store = Robolectric.setupService(BillingStandIn.class);
        ComponentName name = new ComponentName("com.android.vending", BillingStandIn.class.getName());
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, store.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setPackage("com.android.vending"), name, store.onBind(null));
        return store;
    }

    /** Server and billing, as on a device with network and the Play Store; its media decoder knows the server's streams. */
    public static void boot() throws IOException {
        server();
        billing();
        decoder();
    }

    /**
     * Registers each video stream of the server stand-in's data file with the host's media player (ShadowMediaPlayer) as
     * media of the video's listed duration, ready 100 ms after prepareAsync, as a device's decoder would read the stream.
     */
    public static void decoder() throws IOException {
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("portal.data", PortalServer.DATA_FILE))), StandardCharsets.UTF_8));
            JSONArray channels = data.getJSONArray("channels");
            for (int c = 0; c < channels.length(); c++) {
                JSONArray videos = channels.getJSONObject(c).getJSONArray("videos");
                for (int v = 0; v < videos.length(); v++) {
                    JSONObject video = videos.getJSONObject(v);
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PortalServer.BASE + "__video__/" + video.getString("id") + ".mp4"),
                            new ShadowMediaPlayer.MediaInfo(video.getInt("duration") * 1000, 100));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Idles the main looper until the condition holds, giving background threads time; fails after 20 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run for the given time (posted delays included), with background threads going on. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts an activity the way Android does (create, start, resume, visible, window focus) on top of the front one,
     * which is paused and stopped (or destroyed when it has finished).
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), type));
        stack.removeIf(started -> started.get().getApplication() != RuntimeEnvironment.getApplication()); // an earlier test's
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        controller.create();
        if (controller.get().isFinishing()) { // finished in onCreate: Android destroys it and shows the one below again
            controller.destroy();
            if (below != null) {
                below.resume().windowFocusChanged(true);
            }
            return controller.get();
        }
        stack.push(controller);
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        if (below != null) {
            below.stop();
            // as Android does, the stopped screen's window does no layout until restart (Robolectric's stop keeps it going)
            WindowManagerGlobal.getInstance().setStoppedState(below.get().getActivityToken(), true);
            if (below.get().isFinishing()) {
                stack.remove(below);
                below.destroy();
            }
        }
        return controller.get();
    }

    /** When the front activity has finished, destroys it and resumes the one below, as Android does; returns the front activity. */
    public static Activity uncover() {
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume().windowFocusChanged(true);
        }
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The activity the app asked to start next (from an activity or the application context), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts what the app asked to start next and returns it; fails when it asked for nothing. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("the app started no activity: " + intent);
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's window, at the display's size, into name.png in the screens folder (-Dscreens, by default target/screens). */
    public static File shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        dropRemoved(root);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screens", "target/screens"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Forgets the views taken out of the window while an animation ran (a tutorial faded out): Android draws them
     * until a frame ends that animation, a frame Robolectric, which runs the animations itself, never draws.
     */
    private static void dropRemoved(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dropRemoved(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
