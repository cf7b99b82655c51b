/*
 * Acts only when the scroll state becomes idle. It then finds the child whose horizontal span
 * contains the picker's centre and selects that child's bundle.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * When the bundle strip comes to rest, the tile under the picker's centre is selected, which
 * snaps it into the centre and tells the listener.
 */
final class HorizontalBundleScrollListener implements ScrollStateListener {

    private AddChannelSelectBundleHorizontal owner;

    HorizontalBundleScrollListener(AddChannelSelectBundleHorizontal owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(ScrollState state) {
        if (state != ScrollState.SCROLL_STATE_IDLE || this.owner.center == null) {
            return;
        }
        // center is in the owner's coordinates. Subtracting the list's left edge moves it into the
        // list's child coordinates: for example, a centre of 200 with the list at 20 tests x =
        // 180.
        int x = this.owner.center.x - this.owner.listView.getLeft();
        for (int i = 0; i < this.owner.listView.getChildCount(); i++) {
            View child = this.owner.listView.getChildAt(i);
            // The left edge is inclusive and the right exclusive, so a point on a shared border
            // picks the right-hand tile. If no child covers the point, nothing is selected.
            if (x >= child.getLeft() && x < child.getRight()) {
                this.owner.selectItem(((AddChannelSelectBundleItem) child).getBundle());
                return;
            }
        }
    }
}
