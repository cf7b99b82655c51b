/*
 * Passes the text of a clicked keyword button to the cell's listener as a search query.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.Button;

/**
 * A tapped keyword button searches for its text.
 */
final class SuggestionClickListener implements View.OnClickListener {

    private SearchSuggestionCell cell;

    SuggestionClickListener(SearchSuggestionCell cell) {
        this.cell = cell;
    }

    @Override
    public final void onClick(View v) {
        if (this.cell.listener != null) {
            // The clicked view has to be a Button; with no listener set, nothing happens.
            this.cell.listener.search(((Button) v).getText().toString());
        }
    }
}
