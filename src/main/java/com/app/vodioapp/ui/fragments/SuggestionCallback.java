package com.app.vodioapp.ui.fragments;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.app.auto_tv.R;
import com.app.common.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the suggestion load. The result must be a List. A failed load ends the spinner with an
 * empty list, as a failed search does.
 */
final class SuggestionCallback implements ResultCallback {
    final SuggestionFragment fragment;
    final SuggestionFragment listener;

    SuggestionCallback(SuggestionFragment suggestionFragment,
                       SuggestionFragment suggestionFragment2) {
        this.fragment = suggestionFragment;
        this.listener = suggestionFragment2;
    }

    @Override
    public final void onSuccess(Object object) {
        List<?> suggestions = (List<?>) object;
        View progressBar = this.fragment.rootView.findViewById(R.id.search_suggestion_progress_bar);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(200L);
        progressBar.startAnimation(fadeOut);
        // The list is built only when the 200 ms fade-out ends, not when the result arrives.
        fadeOut.setAnimationListener(new SuggestionAnimationListener(this, progressBar, suggestions));
    }

    @Override
    public final void onFailure(Throwable throwable) {
        onSuccess(new ArrayList());
    }
}
