/*
 * Runnable that gives the vertical bundle picker its first selection.
 */
package com.app.vodioapp.ui.controls;

/**
 * Initial selection of the bundle list: with no bundle selected yet, the first one is selected.
 */
final class VerticalBundleInitRunnable implements Runnable {

    private AddChannelSelectBundleVertical owner;

    VerticalBundleInitRunnable(AddChannelSelectBundleVertical owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A negative selectedIndex means nothing is selected. A selection made before this runs is
        // left as it is.
        if (this.owner.selectedIndex < 0) {
            this.owner.scrollToBundle(null, false);
        }
    }
}
