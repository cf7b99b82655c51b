/*
 * Scroll listener that waits for the list to stop, finds the child spanning the list's middle row,
 * and hands that child's bundle to the owner's scrollToBundle.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.AbsListView;

/**
 * When the bundle list comes to rest, the tile across its vertical centre is selected, which
 * centres it and tells the listener.
 */
final class VerticalBundleScrollListener implements AbsListView.OnScrollListener {

    private AddChannelSelectBundleVertical owner;

    VerticalBundleScrollListener(AddChannelSelectBundleVertical owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Flinging and touch-scrolling states are ignored; only a list at rest picks a tile.
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        // Example: an 800 px list gives y = 400, so a tile with top 350 and bottom 500 is chosen.
        // The bottom is exclusive, so a y exactly on a boundary belongs to the lower tile.
        int y = view.getHeight() / 2;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // The header and footer spacers are not tiles.
            if (child instanceof AddChannelSelectBundleItem && y >= child.getTop() && y < child.getBottom()) {
                this.owner.scrollToBundle(((AddChannelSelectBundleItem) child).getBundle(), true);
                // Only the first match is used. If y falls on a spacer or in a gap, nothing is
                // selected.
                return;
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
