/*
 * Runs the search screen's showSearchResults for any editor action coming from the search field.
 */
package com.app.vodioapp.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's search or enter key runs the search for the field's text.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	private SearchActivity	activity;

	SearchEditorActionListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		activity.showSearchResults();
		// Returning true consumes the action, so the editor's default handling does not run; every
		// action id is treated the same way.
		return true;
	}
}
