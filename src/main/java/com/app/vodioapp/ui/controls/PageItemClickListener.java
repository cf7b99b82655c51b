/*
 * Maps a tapped dot view to a page index and selects that page through setSelectedIndex.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * Selects the page of a tapped dot. Visible dot i stands for displayed index i-1; with more than 7
 * pages the displayed index is relative to the selected page.
 */
final class PageItemClickListener implements View.OnClickListener {

    private PageControl owner;

    PageItemClickListener(PageControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // indexOf gives -1 for a view that is not in dots, and entry 0 maps to -1 as well; both
        // give a negative value and the tap is ignored.
        int dot = this.owner.dots.indexOf(v) - 1;
        if (dot < 0) {
            return;
        }
        // Example with 10 pages, page 5 selected (displayed on dot 3): tapping visible dot 5 (dot
        // 4) selects page 6.
        if (this.owner.numberOfPages > 7) {
            // Moves from the selected page by the distance between the tapped dot and
            // displayedIndex.
            this.owner.setSelectedIndex(this.owner.selectedIndex + dot - this.owner.displayedIndex);
        } else {
            // With 7 or fewer pages every page has its own dot, so the dot index is the page.
            this.owner.setSelectedIndex(dot);
        }
    }
}
