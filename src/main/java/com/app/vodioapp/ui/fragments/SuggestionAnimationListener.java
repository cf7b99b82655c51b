/*
 * Runs when the suggestion progress bar's fade-out ends. It hides the bar, adds a header whose
 * title uses a font from assets, builds a SearchSuggestionAdapter wired to the callback's listener
 * and filled with the loaded suggestions, and stores it on the fragment. The list stays invisible
 * until SuggestionListShowTask, posted 100 ms later, shows it.
 */
package com.app.vodioapp.ui.fragments;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.SearchSuggestionAdapter;

import java.util.List;

final class SuggestionAnimationListener implements Animation.AnimationListener {
    final SuggestionCallback callback;
    private View progressBar;
    private List<?> suggestions;

    SuggestionAnimationListener(SuggestionCallback suggestionCallback, View progressBar, List<?> suggestions) {
        this.callback = suggestionCallback;
        this.progressBar = progressBar;
        this.suggestions = suggestions;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.progressBar.setVisibility(View.GONE);
        ListView listView = (ListView) this.callback.fragment.rootView.findViewById(R.id.search_suggestion_list_view);
        listView.setDividerHeight(2);
        View header = LayoutInflater.from(this.callback.fragment.context).inflate(R.layout.control_search_suggestion_header, null);
        ((TextView) header.findViewById(R.id.search_suggestion_title)).setTypeface(
                Typeface.createFromAsset(this.callback.fragment.context.getAssets(), "fonts/droid_sans.ttf"));
        // The header is added before setAdapter; older ListView versions reject headers added
        // after an adapter is set.
        listView.addHeaderView(header);
        // Stored on the fragment so its onConfigurationChanged and onDestroy can reach the
        // adapter.
        this.callback.fragment.adapter = new SearchSuggestionAdapter(this.callback.fragment.context);
        this.callback.fragment.adapter.setListener(this.callback.listener);
        this.callback.fragment.adapter.setSuggestions(this.suggestions);
        listView.setAdapter(this.callback.fragment.adapter);
        listView.setVisibility(View.INVISIBLE);
        (new Handler()).postDelayed(new SuggestionListShowTask(this), 100L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
