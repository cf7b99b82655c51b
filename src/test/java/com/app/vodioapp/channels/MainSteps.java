package com.app.vodioapp.channels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.time.Duration;

import com.app.auto_tv.R;
import com.app.vodioapp.AppHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SplashActivity;
import com.app.vodioapp.ui.controls.ChannelsViewPager;

/**
 * The channel tests' shared steps: the start a new user makes (launcher, topic screen's Next, main screen), the
 * grid of the channel in front, a swipe over the header, and frames drawn as a display does.
 */
final class MainSteps {

    private MainSteps() {
    }

    /** Starts the activity the app asks for next, letting the app's clock run until it asks. */
    static Activity follow() throws Exception {
        Intent next = AppHost.nextStarted();
        for (int i = 0; next == null && i < 400; i++) {
            AppHost.settle(50);
            next = AppHost.nextStarted();
        }
        if (next == null) {
            throw new AssertionError("the app started no activity");
        }
        return AppHost.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Launcher, topic selection (Next), main screen. */
    static MainActivity toMain() throws Exception {
        AppHost.boot();
        AppHost.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow().findViewById(R.id.select_topic_next_btn).performClick();
        AppHost.uncover();
        return (MainActivity) follow();
    }

    /** The grid of the channel page in front, once its second cell shows its video. */
    static GridView frontGrid(MainActivity main) {
        ChannelsViewPager pager = (ChannelsViewPager) main.findViewById(R.id.pager);
        GridView[] grid = new GridView[1];
        AppHost.await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getScrollX()) {
                    grid[0] = (GridView) ((ViewGroup) page.findViewById(R.id.fragment_channel_grid_view)).getChildAt(1);
                }
            }
            return grid[0] != null && grid[0].getChildCount() > 1
                    && grid[0].getChildAt(1).findViewById(R.id.channel_view_cell_video_item).getVisibility() == View.VISIBLE;
        });
        return grid[0];
    }

    /** A finger moving over the channel header from x1 to x2. */
    static void swipeHeader(MainActivity main, float x1, float x2) throws InterruptedException {
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, 20, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, 20, 0));
        frames(main, 800);
    }

    /**
     * Lets the app's clock run for the given time while the screen draws a frame every 20 ms, as a display does
     * (scrolls and drawer slides move on in draw passes, which Robolectric does not make by itself).
     */
    static void frames(Activity activity, long millis) throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (long time = 0; time < millis; time += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
            Thread.sleep(2);
        }
    }
}
