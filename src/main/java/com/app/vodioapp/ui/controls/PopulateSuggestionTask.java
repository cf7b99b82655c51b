/*
 * When run, calls the static SearchSuggestionCell.populate on the cell it was created with. It
 * keeps no other state.
 */
package com.app.vodioapp.ui.controls;

/**
 * Fills a suggestion cell on a later pass of the main loop.
 */
final class PopulateSuggestionTask implements Runnable {

    private SearchSuggestionCell cell;

    PopulateSuggestionTask(SearchSuggestionCell cell) {
        this.cell = cell;
    }

    @Override
    public final void run() {
        SearchSuggestionCell.populate(this.cell);
    }
}
