/*
 * Runnable run after the adapter is set. It either redoes setItems once a real width exists or
 * selects the current bundle; an empty or null item list does nothing.
 */
package com.app.vodioapp.ui.controls;

import com.app.account.BundleItem;

/**
 * Initial positioning of the bundle strip once its adapter is in place. Items set before the
 * picker was laid out got their padding and centre from a width of 0, so they are set again now
 * that the width is known; otherwise the current bundle, or the first, is scrolled into the centre.
 */
final class HorizontalBundleInitRunnable implements Runnable {

    private AddChannelSelectBundleHorizontal owner;

    HorizontalBundleInitRunnable(AddChannelSelectBundleHorizontal owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.items == null || this.owner.items.isEmpty()) {
            return;
        }
        // A center.x of 0 with a width now above 0 means the items were laid out without a width.
        // setItems recomputes them, and this run ends there.
        if (this.owner.center.x == 0 && this.owner.getWidth() > 0) {
            this.owner.setItems(this.owner.items);
            return;
        }
        // A selectedIndex below 0, meaning nothing is chosen yet, falls back to index 0.
        this.owner.selectItem((BundleItem) this.owner.items.get(Math.max(this.owner.selectedIndex, 0)));
    }
}
