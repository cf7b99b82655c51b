/*
 * Hosts a search screen that swaps one of two fragments in fragment_container: suggestions at
 * first, results once a query is searched. Queries reach showSearchResults directly or through
 * search, the SearchQueryListener callback that also fills the field; results are then loaded from
 * the field text. Pressing back on results returns to suggestions and empties the field instead of
 * leaving. SearchTextWatcher reads the two package-private view fields.
 */
package com.app.vodioapp.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.listeners.SearchQueryListener;
import com.app.vodioapp.ui.fragments.SearchFragment;
import com.app.vodioapp.ui.fragments.SuggestionFragment;
import com.reporting.log.Logger2;

public class SearchActivity extends BaseActivity implements SearchQueryListener
{
	/**
	 * Package-private so SearchTextWatcher can read the field text and restyle clearButton.
	 */
	EditText searchEditText;
	Button clearButton;
	
	private SuggestionFragment suggestionsFragment;
	private SearchFragment searchResultsFragment;

	private void showSuggestions()
	{
		if (findViewById(R.id.fragment_container) != null)
		{
			if (suggestionsFragment == null)
			{
				// Created lazily and reused, so switching back shows the same fragment instance.
				suggestionsFragment = new SuggestionFragment(getBaseContext(), this);
			}
			
			// Returning here avoids committing an empty transaction or adding the fragment a
			// second time.
			if (suggestionsFragment.isAdded() == true)
				return;

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			if (searchResultsFragment != null && searchResultsFragment.isAdded() == true)
			{
				ft.remove(searchResultsFragment);
			}
			
			if (suggestionsFragment.isAdded() == false)
			{
				ft.add(R.id.fragment_container, suggestionsFragment);
			}
			
			ft.commit();
		}
	}

	/**
	 * Hides the soft keyboard, then swaps suggestions out for the lazily created results fragment
	 * if results are not already attached, and runs the search on the current field text. A
	 * repeated call while results are shown only reruns the search.
	 */
	final void showSearchResults()
	{
		((InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		if (findViewById(R.id.fragment_container) != null)
		{
			if (searchResultsFragment == null)
			{
				searchResultsFragment = new SearchFragment(getBaseContext());
			}
			
			if (searchResultsFragment.isAdded() == false)
			{
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

				ft.remove(suggestionsFragment);
				ft.add(R.id.fragment_container, searchResultsFragment);

				ft.commit();
			}
		}
		
		searchResultsFragment.search(searchEditText.getText().toString());
	}
	
	@Override
	protected final int getLayoutId()
	{
		return R.id.add_channel_parent_view;
	}
	
	@Override
	public final void search(String query)
	{
		searchEditText.setText(query);
		// Moves the cursor to the end of the inserted query; for example, "news" selects the empty
		// range 4..4.
		searchEditText.setSelection(query.length(), query.length());
		showSearchResults();
	}

	@Override
	protected final int getNoInternetId()
	{
		return 111;
	}

	@Override
	public void onBackPressed() 
	{
		// With results on screen, back returns to suggestions and clears the field, which through
		// SearchTextWatcher switches the clear button back to the search icon.
		if (searchResultsFragment != null && searchResultsFragment.isAdded() == true)
		{
			showSuggestions();
			searchEditText.setText(null);
		}
		else
		{
		    super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		try
		{
			setContentView(R.layout.activity_search);
		}
		catch(Throwable e)
		{
			Logger2.log("R.layout.activity_search");
			Logger2.logException(e);
			finish();
			return;
		}

		// Only on a fresh start. After recreation, the fragment manager restores what was shown, and
		// the fields take the restored fragment.
		if (savedInstanceState == null)
		{
			showSuggestions();
		}
		else
		{
			Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			if (shown instanceof SuggestionFragment)
				suggestionsFragment = (SuggestionFragment) shown;
			if (shown instanceof SearchFragment)
				searchResultsFragment = (SearchFragment) shown;
		}
		
		// The watcher gets this activity and reads these fields through it, so they are assigned
		// before any text change can reach it.
		searchEditText = (EditText) findViewById(R.id.search_edittext);

		Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");
		searchEditText.setTypeface(font);
		
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		clearButton = (Button) findViewById(R.id.search_clear_button);
		clearButton.setOnClickListener(new ClearButtonClickListener(this));
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
