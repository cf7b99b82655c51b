/*
 * AdapterView that lays its children out left to right and scrolls them by moving the first
 * child's left edge. Its position is held in three numbers: firstIndex, firstLeft and offset.
 * scrollByPixels shifts them, and fill then recycles children that left either edge, adds adapter
 * views into any gap (reusing views from the recycle queue), clamps at both ends and places the
 * children in a row. Drags call scrollByPixels directly, while flings and scrollToOffset drive a
 * Scroller that computeScroll turns into the same calls. Scroll state changes go to an optional
 * listener.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Horizontal list of adapter views, side by side, with drag, fling and item clicks. Only the views
 * on screen exist; those scrolled away are reused. Items may differ in width.
 */
public class HorizontalListView extends AdapterView<ListAdapter> implements GestureDetector.OnGestureListener {

    private ListAdapter adapter;
    /**
     * Adapter position of the first child and the x of its left edge (0 or less).
     */
    private int firstIndex;
    private int firstLeft;
    /**
     * Scroll offset of the content from its start; scrollToOffset moves it to a given value.
     */
    private int offset;
    /**
     * Scroller x already applied. computeScroll scrolls by the difference to the new x, so each
     * step of the Scroller is applied exactly once.
     */
    private int flingX;
    /**
     * Set after the first layout pass that had an adapter.
     */
    private boolean initialized;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private ScrollStateListener scrollStateListener;
    /**
     * Views removed from the row, handed back to the adapter as convertView. poll takes the oldest
     * first.
     */
    private final LinkedList<View> recycled = new LinkedList<View>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // On a data change the children are dropped but the scroll position is kept; fill
            // clamps firstIndex if the list shrank.
            recycleAll();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data also resets the position to the start.
            recycleAll();
            firstIndex = 0;
            firstLeft = 0;
            offset = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, this);
    }

    public final void setListAdapter(ListAdapter listAdapter) {
        setAdapter(listAdapter);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // Unregistering the old adapter stops its data changes from laying out this view again.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        recycleAll();
        // Recycled views belong to the old adapter, so they are discarded rather than reused.
        recycled.clear();
        firstIndex = 0;
        firstLeft = 0;
        offset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Shows the item at position as the first one on the left.
     */
    @Override
    public void setSelection(int position) {
        scroller.forceFinished(true);
        // The offset is estimated from the first child's width, as if all items had that width.
        // With no children it is 0.
        int width = getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
        recycleAll();
        firstIndex = Math.max(0, position);
        firstLeft = 0;
        offset = firstIndex * width;
        requestLayout();
    }

    public final int getFirstVisibleIndex() {
        return firstIndex;
    }

    public final int getVisibleCount() {
        return getChildCount();
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final ScrollState getScrollState() {
        return scrollState;
    }

    public final void setScrollStateListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    /**
     * Scrolls smoothly until the content is offset by px from its start.
     */
    public final void scrollToOffset(int px) {
        scroller.forceFinished(true);
        // Starting at the current offset makes the Scroller's x equal offset, so computeScroll's
        // steps add up to exactly px - offset. For example, offset 100 and px 300 advance offset
        // by 200.
        flingX = offset;
        scroller.startScroll(offset, 0, px - offset, 0);
        invalidate();
    }

    private void setScrollState(ScrollState state) {
        // The listener hears only real changes of state.
        if (scrollState != state) {
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(state);
            }
        }
    }

    private void recycleAll() {
        for (int i = 0; i < getChildCount(); i++) {
            // All children are collected before any is removed, because the loop reads children by
            // index.
            recycled.add(getChildAt(i));
        }
        // removeAllViewsInLayout does not request another layout while a layout pass is running.
        removeAllViewsInLayout();
    }

    private View obtainView(int position, int index) {
        // poll returns null when the queue is empty, and the adapter then creates a new view.
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A fixed positive width is measured exactly. WRAP_CONTENT and MATCH_PARENT are negative
        // constants, so they let the child pick its own width. The height always fills the padded
        // height and is never below 0.
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        return child;
    }

    /**
     * Moves the content left by dx (right for a negative dx), stopping at both ends. Returns
     * false when an end was reached.
     */
    private boolean scrollByPixels(int dx) {
        // A positive dx moves the content left: firstLeft falls and offset grows by the same
        // amount.
        firstLeft -= dx;
        offset += dx;
        return fill();
    }

    /**
     * Drops the children that left the screen and adds the ones that came in, then places them.
     */
    private boolean fill() {
        // Becomes false when the row is clamped at either end.
        boolean free = true;
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            recycleAll();
            return false;
        }
        // If the data shrank below the first index, the row restarts at the last item with its
        // left edge at 0.
        if (firstIndex >= count) {
            recycleAll();
            firstIndex = count - 1;
            firstLeft = 0;
        }
        // Left side: drop children scrolled off, then add while there is a gap.
        while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= 0 && firstIndex + 1 < count) {
            // The condition firstIndex + 1 < count always keeps the last item. Example: firstLeft
            // -130 with a first child 100 wide; that child leaves, firstLeft becomes -30 and
            // firstIndex rises by one.
            firstLeft += getChildAt(0).getMeasuredWidth();
            recycled.add(getChildAt(0));
            removeViewInLayout(getChildAt(0));
            firstIndex++;
        }
        if (getChildCount() == 0) {
            obtainView(firstIndex, 0);
        }
        // Each new left child is measured, and firstLeft moves left by its width until the gap
        // closes or index 0 is reached.
        while (firstLeft > 0 && firstIndex > 0) {
            firstIndex--;
            firstLeft -= obtainView(firstIndex, 0).getMeasuredWidth();
        }
        // Dragged past the start: snaps back to 0 and reports the end.
        if (firstIndex == 0 && firstLeft > 0) {
            offset = 0;
            firstLeft = 0;
            free = false;
        }
        // Right side: add while there is room, then keep the last item from leaving a gap.
        int right = firstLeft;
        // right ends up as the x just past the last child.
        for (int i = 0; i < getChildCount(); i++) {
            right += getChildAt(i).getMeasuredWidth();
        }
        // Appends at adapter index firstIndex + childCount until the row reaches the view width or
        // the adapter runs out of items.
        while (right < getWidth() && firstIndex + getChildCount() < count) {
            right += obtainView(firstIndex + getChildCount(), getChildCount()).getMeasuredWidth();
        }
        // At the last item with space left on the right, the content shifts right by the gap,
        // capped by offset so it never passes the start. Example: width 500, right 420 and offset
        // 50 shift it back by 50. fill then runs again to add children on the left, and the end is
        // reported.
        if (firstIndex + getChildCount() >= count && right < getWidth() && offset > 0) {
            int back = Math.min(getWidth() - right, offset);
            firstLeft += back;
            offset -= back;
            fill();
            return false;
        }
        // Children lying wholly past the right edge are recycled, and at least one child is always
        // kept.
        while (getChildCount() > 1 && right - getChildAt(getChildCount() - 1).getMeasuredWidth() >= getWidth()) {
            right -= getChildAt(getChildCount() - 1).getMeasuredWidth();
            recycled.add(getChildAt(getChildCount() - 1));
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        int left = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed at the top padding with their measured height; the left padding
            // is not added.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        invalidate();
        return free;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // A size change drops all children, so they are measured again against the new height.
        if (changed) {
            recycleAll();
        }
        fill();
        // Reached only when an adapter exists.
        initialized = true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            // Scrolls by the distance the Scroller moved since the last frame.
            boolean free = scrollByPixels(x - flingX);
            flingX = x;
            // Only a fling stops at an end. A scrollToOffset animation keeps running, and fill
            // clamps each of its steps.
            if (!free && scrollState == ScrollState.SCROLL_STATE_FLING) {
                scroller.forceFinished(true);
            }
            postInvalidate();
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Takes every touch itself: drags scroll, flings keep scrolling, a tap clicks the item under
     * the finger.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the detector, and none is passed on through the default dispatch, so
        // child views never receive touches.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
        // An up event is reported as handled even when the detector did not consume it.
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Any touch stops a running scroll, so putting a finger down catches a fling.
        scroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        // distanceX is positive when the finger moves left, which scrolls the content left.
        scrollByPixels((int) distanceX);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        setScrollState(ScrollState.SCROLL_STATE_FLING);
        flingX = offset;
        // The velocity is negated because a leftward swipe has negative velocity but must raise
        // offset. The bounds are unlimited because fill and computeScroll clamp at the ends.
        scroller.fling(offset, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        invalidate();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are laid out in this view's coordinates, so the event x is compared with
            // their edges directly. Child i holds adapter position firstIndex + i.
            if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                int position = firstIndex + i;
                performItemClick(child, position, adapter.getItemId(position));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
