/*
 * Static state ties the helpers together. The server is made once per JVM, the store once per
 * application, and stack mirrors the back stack that start, uncover, reenter, home and recreate
 * all act on. toMain calls boot before anything else; tests then drive the app with start, follow
 * and next. The waiting helpers differ: await idles the looper until a condition holds, settle
 * runs the looper's clock for a span of wall time, until repeats settle until a condition holds,
 * and frames also draws. dialog, find, tapOption and shot inspect or act on whatever is showing at
 * that moment.
 */
package com.app.vodioapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SplashActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.example.portal.PortalServer;
import com.vending.billing.service.BillingStandIn;

/**
 * Does the host's part for the app under Robolectric, as Android and the Play Store would: starts the server
 * stand-in on the port the JVM's proxy setting names, registers the billing stand-in's binder for the bind intent,
 * starts activities and follows the ones the app starts, and lets the main looper and background work settle.
 * Also the user's steps several tests share: the start up to the main screen, the options drawer's rows, dialogs.
 */
public final class AppHost {

    /**
     * Null until server() first runs; after that it is kept for the whole JVM, across tests and
     * their applications.
     */
    private static PortalServer server;
    /**
     * The BillingStandIn made for the application held in billed; it is replaced once a later test
     * brings a new application.
     */
    private static BillingStandIn store;
    /** The application the store's binder is registered with. */
    private static Application billed;
    /** The started activities, front first (Android's back stack). */
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    private AppHost() {
    }

    /**
     * The server stand-in, started once per JVM on -Dhttp.proxyPort (the app's requests reach it through the proxy setting);
     * its https side is this JVM's https proxy, and its certificate is trusted as a device trusts the real server's.
     */
    public static synchronized PortalServer server() throws IOException {
        // The method is synchronized and checks for null, so the start happens only once even when
        // several threads ask at the same time.
        if (server == null) {
            server = new PortalServer();
            // The port comes only from the http.proxyPort system property, and Integer.getInteger
            // yields null when that property is unset.
            server.start(Integer.getInteger("http.proxyPort"));
            try {
                // Points the JVM's https proxy at this machine, on whatever port startTls
                // returned, so that https requests travel through the PortalServer's TLS side.
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", String.valueOf(server.startTls()));
                // Replacing the default factory affects every HttpsURLConnection opened afterwards
                // in this JVM, not only the app's own connections.
                HttpsURLConnection.setDefaultSSLSocketFactory(server.tlsClient().getSocketFactory());
            } catch (Exception e) {
                // server has already been assigned by this point, so a later call returns it
                // without repeating the TLS steps.
                throw new IOException(e);
            }
        }
        return server;
    }

    /** Registers the billing stand-in's binder for both forms of the bind intent, once per application; returns the store. */
    public static BillingStandIn billing() {
        // Robolectric gives each test a fresh Application, so an identity comparison tells whether
        // this application already has the binder registered.
        Application app = RuntimeEnvironment.getApplication();
        if (billed == app) {
            return store;
        }
        billed = app;
        // setupService builds the service and runs its creation as Android would; its onBind
        // result is the binder that bindService callers receive.
        store = Robolectric.setupService(BillingStandIn.class);
        ComponentName name = new ComponentName("com.android.vending", BillingStandIn.class.getName());
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Registered twice, once with no package set and once with it set, so a bind intent in
        // either form finds the binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, store.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setPackage("com.android.vending"), name, store.onBind(null));
        return store;
    }

    /** Server and billing, as on a device with network and the Play Store; its media decoder knows the server's streams. */
    public static void boot() throws IOException {
        // Android's runtime makes the graphics' JNI references before an app's threads run; under native graphics the
        // first decode of a file makes them, and first decodes on several of the app's threads at once abort the JVM.
        BitmapFactory.decodeFile("src/main/res/drawable/btn_menu.png");
        // After the first test, server() only returns the running server, while billing()
        // registers again for each new application.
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
            // The data file is the one named by -Dportal.data, or PortalServer.DATA_FILE when that
            // is unset, read whole as UTF-8. A missing key or a wrong type throws JSONException,
            // which is rethrown below as IOException.
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("portal.data", PortalServer.DATA_FILE))), StandardCharsets.UTF_8));
            JSONArray channels = data.getJSONArray("channels");
            for (int c = 0; c < channels.length(); c++) {
                JSONArray videos = channels.getJSONObject(c).getJSONArray("videos");
                for (int v = 0; v < videos.length(); v++) {
                    JSONObject video = videos.getJSONObject(v);
                    // The data source is keyed by its URL string, so BASE plus "__video__/", the
                    // id and ".mp4" must equal the URL the app hands to its player. For example, a
                    // video listed with duration 42 is registered as 42000 ms of media.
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
        // The deadline is wall-clock time, because idle() only runs work that is already due and
        // does not move the looper's clock, so delayed posts stay pending here.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // The looper runs before each check, so even a condition that is already true gets
                // one round of queued work first.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                // The sleep gives background threads real time to finish their work and post
                // results to the main looper.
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
        // With millis at 0 or below, the loop never runs and nothing is idled.
        while (System.currentTimeMillis() < end) {
            // Each step advances 50 ms of looper time against 20 ms of real sleep, so the app's
            // clock runs ahead of wall time. settle(300), for example, takes about 15 steps,
            // roughly 750 ms of looper time, fewer when the idles themselves are slow.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run (posted delays included) until the condition holds; fails after 400 rounds (20 s). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any settling, so one that already holds costs nothing. i
        // counts failed checks: the 401st failure throws, after 400 settles.
        for (int i = 0; !condition.call(); i++) {
            if (i == 400) {
                throw new AssertionError("timed out waiting for the app");
            }
            settle(50);
        }
    }

    /**
     * Lets the app's clock run for the given time while the screen draws a frame every 20 ms, as a display does
     * (scrolls and drawer slides move on in draw passes, which Robolectric does not make by itself).
     */
    public static void frames(Activity activity, long millis) throws InterruptedException {
        // One bitmap is reused as the draw target for every frame; its pixels are never read.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Time goes in 20 ms frames, so frames(a, 50) draws three frames (at 0, 20 and 40) and
        // advances the looper by 60 ms.
        for (long time = 0; time < millis; time += 20) {
            // The looper advances first, so posted animation steps run before the frame that shows
            // them is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
            Thread.sleep(2);
        }
    }

    /**
     * Starts an activity the way Android does (create, start, resume, visible, window focus) on top of the front one,
     * which is paused and stopped (or destroyed when it has finished).
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent is passed as it is; a given intent is retargeted to type with setClass,
        // which changes the caller's own Intent object.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), type));
        // Controllers left over from an earlier test belong to another application, so they are
        // dropped before anything is paused.
        stack.removeIf(started -> started.get().getApplication() != RuntimeEnvironment.getApplication()); // an earlier test's
        // push adds at the head, so peek is the current front activity.
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            // As on Android, the front activity is paused before the new one is created, and it is
            // stopped only once the new one is visible.
            below.pause();
        }
        controller.create();
        if (controller.get().isFinishing()) { // finished in onCreate: Android destroys it and shows the one below again
            // The activity is only destroyed and never pushed, because one that finishes in
            // onCreate never reaches start or resume; stack stays as it was.
            controller.destroy();
            if (below != null) {
                // below was only paused, so it resumes without a restart.
                below.resume().windowFocusChanged(true);
            }
            return controller.get();
        }
        // Only an activity that survived onCreate is pushed.
        stack.push(controller);
        // postCreate(null) means there is no saved state; window focus comes last, once the
        // activity is at the front.
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        if (below != null) {
            // Stopping only after the new activity is visible keeps Android's order of calls.
            below.stop();
            // as Android does, the stopped screen's window does no layout until restart (Robolectric's stop keeps it going)
            WindowManagerGlobal.getInstance().setStoppedState(below.get().getActivityToken(), true);
            // A covered screen that has already called finish is destroyed now instead of waiting
            // for uncover.
            if (below.get().isFinishing()) {
                stack.remove(below);
                below.destroy();
            }
        }
        return controller.get();
    }

    /**
     * When the front activity has finished, destroys it and the finished ones below it, and resumes the first one left,
     * as Android does; returns the front activity (null when none is left).
     */
    public static Activity uncover() {
        // resumed records whether the current front activity is resumed; it starts true because
        // the front is resumed whenever the host hands control to the app.
        boolean resumed = true;
        // Only finishing fronts are popped. While the front is resumed, the last activity is never
        // destroyed, so a lone finishing screen stays and is returned. For example, with B
        // finishing over a finishing A, B is paused, stopped and destroyed; A, already stopped, is
        // destroyed without a pause; and null is returned.
        while (!stack.isEmpty() && stack.peek().get().isFinishing() && (stack.size() > 1 || !resumed)) {
            ActivityController<? extends Activity> gone = stack.pop();
            (resumed ? gone.pause().stop() : gone).destroy(); // the ones below were stopped when covered
            // The next activity resumes only if it is not finishing itself; a finishing one stays
            // stopped for the next round of the loop.
            resumed = !stack.isEmpty() && !stack.peek().get().isFinishing();
            if (resumed) {
                // restart is needed because start stopped every activity it covered; window focus
                // returns along with it.
                stack.peek().restart().resume().windowFocusChanged(true);
            }
        }
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Waits until the screen has finished, then returns to the one below it. */
    public static Activity uncover(Activity finishing) throws Exception {
        // Waits with until, which moves the app's clock, so a finish posted with a delay is
        // reached.
        until(finishing::isFinishing);
        return uncover();
    }

    /** Pauses and resumes the front activity, as when a screen that covered it goes. */
    public static void reenter() {
        // No stop or restart happens, so onStop and onRestart do not run; a screen that covers it
        // fully is modelled by start and uncover instead.
        stack.peek().pause().resume();
    }

    /** The user presses Home, does something else meanwhile, and comes back to the app's front activity. */
    public static void home(Runnable meanwhile) {
        // stack is peeked again after meanwhile runs, so if meanwhile starts or uncovers
        // activities, whichever is then at the front is the one restarted.
        stack.peek().pause().stop();
        meanwhile.run();
        stack.peek().restart().resume().windowFocusChanged(true);
    }

    /**
     * Android recreates the front activity from its saved state (a configuration change it doesn't handle itself, or a
     * restart of the app's process); returns the new one.
     */
    public static Activity recreate() {
        // The same controller stays at the front of stack, and its get() now returns the new
        // instance, so later calls act on the recreated activity.
        return stack.peek().recreate().get();
    }

    /** The activity the app asked to start next (from an activity or the application context), or null. */
    public static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each request is seen only once;
        // next uses peekNextStartedActivity, which leaves it in place.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts what the app asked to start next and returns it; fails when it asked for nothing. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent intent = nextStarted();
        // An intent with no component names no class to load, so it cannot be started here.
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("the app started no activity: " + intent);
        }
        try {
            // The class is loaded from the component's name; the cast to an Activity class is not
            // checked at runtime.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the app asks for next, letting the app's clock run until it asks. */
    public static Activity next() throws Exception {
        // peek rather than get, so follow can still take the intent out afterwards.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow();
    }

    /** Starts the activity the app asks for next, as next() does, and fails when it is not of this class. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        Activity activity = next();
        // The class must match exactly, so a subclass of type also fails.
        if (activity.getClass() != type) {
            throw new AssertionError("expected " + type.getName() + ", the app started " + activity.getClass().getName());
        }
        return type.cast(activity);
    }

    /**
     * The start from the launcher up to the main screen: a new user's (the topic screen, its Next with no topic
     * picked, the splash again) or a returning one's; returns the main screen once it has settled.
     */
    public static MainActivity toMain() throws Exception {
        boot();
        start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity next = next();
        if (next instanceof MainActivity) {
            // A returning start asks for the main screen twice (the cached config, then the billing check): one is enough.
            settle(300);
            // The second request is taken out and ignored, so later calls to next() do not pick it
            // up.
            nextStarted();
            return (MainActivity) next;
        }
        // A new user lands on the topic screen, and Next is tapped with no topic picked.
        next.findViewById(R.id.select_topic_next_btn).performClick();
        // uncover does not wait: it acts only if the topic screen has already finished when the
        // click returns.
        uncover();
        // Runs the app's clock until the main screen is asked for, and fails if a different screen
        // comes first.
        MainActivity main = next(MainActivity.class);
        settle(300);
        return main;
    }

    /** After a sign-in or sign-out the screens close and the app loads again as a start does: returns the new main screen. */
    public static MainActivity reloaded(Activity finishing) throws Exception {
        // Waits for that screen to finish, then unwinds every finished screen down to the first
        // live one.
        uncover(finishing);
        next(SplashActivity.class);
        MainActivity main = next(MainActivity.class);
        settle(300);
        return main;
    }

    /** Taps the row of the main screen's options drawer that shows this text (null: the profile header). */
    public static void tapOption(MainActivity main, String label) {
        // Rows are built fresh from the adapter rather than taken from the list's children, so
        // rows that are off screen are found too.
        ListView list = (ListView) main.findViewById(R.id.options_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            View text = row.findViewById(R.id.contact_us_textview);
            // null picks the first ProfileHeader row. Otherwise the row's contact_us_textview must
            // hold exactly label, and a row whose view with that id is missing or not a TextView
            // is skipped.
            if (label == null ? row instanceof ProfileHeader : text instanceof TextView && label.contentEquals(((TextView) text).getText())) {
                // The position is passed as the item id as well.
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no options row " + label);
    }

    /** Taps the options row (as tapOption) and returns the screen it opens. */
    public static Activity openOption(MainActivity main, String label) throws Exception {
        tapOption(main, label);
        return next();
    }

    /** The dialog on screen; fails when none shows. */
    public static Dialog dialog() {
        // Only the most recently made dialog is considered, so an earlier one still showing
        // beneath it is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        return dialog;
    }

    /** The first view in the tree that shows exactly this text, or null. */
    public static View find(View view, String text) {
        // The search is depth-first, the parent before its children and children in index order;
        // the whole text must match, case included.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the activity's window, at the display's size, into name.png in the screens folder (-Dscreens, by default target/screens). */
    public static File shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Disappearing children are cleared first so that a faded-out view is not drawn into the
        // shot.
        dropRemoved(root);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring with EXACTLY at the display size gives the shot the display's dimensions,
        // whatever layout the window had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screens", "target/screens"), name + ".png");
        // The result of mkdirs is ignored; a folder that cannot be made shows up as the
        // FileOutputStream's IOException.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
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
