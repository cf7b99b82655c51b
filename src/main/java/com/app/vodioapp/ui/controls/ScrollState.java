/*
 * Passed to ScrollStateListener.onScrollStateChanged: idle, finger dragging, or flinging.
 */
package com.app.vodioapp.ui.controls;

/**
 * Scroll states of HorizontalListView, as in AbsListView.OnScrollListener.
 */
public enum ScrollState {
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING
}
