/*
 * Posted 100 ms after the suggestion progress bar's fade-out ends, it makes the suggestion list
 * visible once its adapter is attached.
 */
package com.app.vodioapp.ui.fragments;

import android.view.View;
import android.widget.ListView;

import com.app.auto_tv.R;

final class SuggestionListShowTask implements Runnable {
    private SuggestionAnimationListener animationListener;

    SuggestionListShowTask(SuggestionAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public final void run() {
        ((ListView) this.animationListener.callback.fragment.rootView.findViewById(
                R.id.search_suggestion_list_view)).setVisibility(View.VISIBLE);
    }
}
