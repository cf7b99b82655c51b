/*
 * A scroll state listener that, when the channel strip comes to rest, clears the adapter's
 * scrolling flag and asks it to fill its items.
 */
package com.app.vodioapp.ui.adapters;

import com.app.vodioapp.ui.controls.ScrollState;
import com.app.vodioapp.ui.controls.ScrollStateListener;

/**
 * When the strip comes to rest, the visible cells get their data (getView binds only while
 * dragging).
 */
final class ChannelStripScrollListener implements ScrollStateListener {
    private ChannelStripAdapter adapter;

    ChannelStripScrollListener(ChannelStripAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(ScrollState state) {
        // Any other scroll state leaves the flag unchanged.
        if (state == ScrollState.SCROLL_STATE_IDLE) {
            // The flag is cleared before populateItemsView, so that call already sees scrolling as
            // false.
            adapter.scrolling = false;
            adapter.populateItemsView();
        }
    }
}
