/*
 * Clears only the field's text; any watcher on the field sees this as a normal edit, and nothing
 * else is reset here.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The cancel button at the end of the search field empties the field; the text watcher then turns
 * it back into the search icon.
 */
final class ClearButtonClickListener implements View.OnClickListener
{
	private SearchActivity	activity;

	ClearButtonClickListener(SearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.searchEditText.setText("");
	}
}
