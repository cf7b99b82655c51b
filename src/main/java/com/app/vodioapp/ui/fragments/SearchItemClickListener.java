/*
 * Hands a tap that reaches the search result list on to the tapped row view, whose own click
 * listener then handles it.
 */
package com.app.vodioapp.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks on the search result list. A channel row is a cell with its own click listener
 * (ReleasableAdapter), so a click that reaches the list is passed to the row itself.
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private SearchAnimationListener animationListener;

    SearchItemClickListener(SearchAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // performClick runs the row's own OnClickListener; position and id are not used, so the
        // row alone decides what the click means.
        view.performClick();
    }
}
