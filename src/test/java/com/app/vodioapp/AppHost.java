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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Server and billing, as on a device with network and the Play Store. */
    public static void boot() throws IOException {
        server();
        billing();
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

    /** Starts an activity the way Android does (create, start, resume, visible). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), type));
        return controller.setup().get();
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
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's window into target/screens/name.png. */
    public static File shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
