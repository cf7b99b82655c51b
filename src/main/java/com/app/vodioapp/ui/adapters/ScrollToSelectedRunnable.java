/*
 * Two-pass runnable driven by the moved flag. The first run jumps the strip's list to
 * selectedChannel and reposts itself; the second clears the adapter's scrolling flag and calls
 * populateItemsView.
 */
package com.app.vodioapp.ui.adapters;

/**
 * Brings the selected channel's cell to the start of the strip. It runs twice: first it moves the
 * strip, then, posted behind the new layout, it fills the visible cells and ends the scroll.
 */
final class ScrollToSelectedRunnable implements Runnable {
    private ChannelStripAdapter adapter;
    /**
     * The flag is never reset, so an instance finishes after two runs; another scroll needs a new
     * runnable.
     */
    private boolean moved;

    ScrollToSelectedRunnable(ChannelStripAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (!moved) {
            moved = true;
            adapter.listView.setSelection(adapter.selectedChannel);
            // Posting puts the second pass behind the layout that setSelection triggers, so the
            // cells it fills are the ones now visible.
            adapter.listView.post(this);
        } else {
            adapter.scrolling = false;
            adapter.populateItemsView();
        }
    }
}
