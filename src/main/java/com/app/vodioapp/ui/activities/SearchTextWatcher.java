/*
 * Toggles the search field's side button between a search icon when the field is empty and a
 * cancel icon otherwise, reading the text and the button straight from the activity's fields.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.auto_tv.R;

final class SearchTextWatcher implements TextWatcher 
{
	private SearchActivity searchActivity;
	
	SearchTextWatcher(SearchActivity searchActivity)
	{
		this.searchActivity = searchActivity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) 
	{
		// Clearing with setText(null) leaves length 0, so the search icon returns.
		if (this.searchActivity.searchEditText.getText().length() == 0)
		{
			this.searchActivity.clearButton.setBackgroundResource(R.drawable.search_icons_search);
		}
		else
		{
			this.searchActivity.clearButton.setBackgroundResource(R.drawable.search_icons_cancel);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}
}
