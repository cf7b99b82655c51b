/*
 * Vertical LinearLayout that holds a header above a GridView and turns a downward drag from the
 * grid's top into header height. onInterceptTouchEvent watches moves meant for the grid and takes
 * the gesture once checkPull starts a pull. onTouchEvent then sizes the header and, on release,
 * either starts a refresh or closes the header. pulling lasts for one gesture, while refreshing
 * lasts until onRefreshComplete, and no pull can start during a refresh.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.app.vodioapp.ui.share.AppUtils;

/**
 * A grid with pull-to-refresh: pulled down from its top, a header opens above it; released past
 * 60 dp, it stays open and the refresh listener runs until onRefreshComplete() closes it.
 */
public class VodioPullToRefreshListView extends LinearLayout {

    private PullToRefreshHeader header;
    private GridView grid;
    private ChannelRefreshListener refreshListener;
    private ChannelPullListener pullListener;
    /**
     * Y of the last down, which is the origin of every pull distance. Both touch handlers set it,
     * because a down may reach either one.
     */
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public VodioPullToRefreshListView(Context context) {
        this(context, null);
    }

    public VodioPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new PullToRefreshHeader(context);
        // The header starts at height 0, so it is hidden until a pull. The grid's height of 0 with
        // weight 1 makes it fill the rest.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        grid = new GridView(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public final PullToRefreshHeader getHeader() {
        return header;
    }

    public final GridView getGrid() {
        return grid;
    }

    /**
     * Refresh done: the header closes.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public final void setRefreshListener(ChannelRefreshListener listener) {
        refreshListener = listener;
    }

    public final void setPullListener(ChannelPullListener listener) {
        pullListener = listener;
    }

    private boolean isAtTop() {
        // An empty grid counts as at the top. Otherwise the first item must be visible and not
        // scrolled above the grid's padding.
        return grid.getChildCount() == 0
                || (grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop());
    }

    private void setHeaderHeight(int height) {
        // The layout params are changed in place, so requestLayout is needed for the new height to
        // take effect.
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    /**
     * Starts a pull once a finger that went down at the grid's top has moved down further than a
     * touch slop.
     */
    private boolean checkPull(MotionEvent event) {
        // Example: with a touch slop of 16 px, a finger 20 px below its down point starts a pull,
        // while 10 px does not. The pull listener hears it once per pull.
        if (!pulling && !refreshing && isAtTop()
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            pulling = true;
            if (pullListener != null) {
                pullListener.onPull(this);
            }
        }
        return pulling;
    }

    /**
     * Takes the gesture over from the grid once a pull starts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
            // The down itself is left to the grid, so taps and ordinary scrolling still reach it.
            return false;
        }
        // Intercepting a move sends the rest of the gesture to onTouchEvent instead of the grid.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && checkPull(event);
    }

    /**
     * The header opens by half the pulled distance. For example, a 200 px pull opens 100 px. A
     * down the grid did not take (an empty grid) is kept, so an empty channel can be pulled too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int threshold = AppUtils.dpToPx(60f, getContext());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                // A down only arrives here when no child took it. Claiming it when at the top and
                // not refreshing lets the following moves arrive here.
                return !refreshing && isAtTop();
            case MotionEvent.ACTION_MOVE:
                if (checkPull(event)) {
                    // Dragging back above the down point gives a negative distance, which is
                    // clamped to a closed header.
                    setHeaderHeight(Math.max(0, (int) ((event.getY() - downY) / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Example: if 60 dp is 120 px, a 260 px drag opens the header to 130 px and
                    // starts a refresh, with the header set back to exactly 120 px. A 200 px drag
                    // opens it to 100 px, and the header then closes. Without a refresh listener,
                    // the header always closes.
                    if (header.getLayoutParams().height >= threshold && refreshListener != null) {
                        refreshing = true;
                        setHeaderHeight(threshold);
                        refreshListener.onRefresh(this);
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only during a pull.
                return pulling;
        }
    }
}
