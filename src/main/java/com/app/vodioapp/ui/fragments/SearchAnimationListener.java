/*
 * Runs when the fade-out started by SearchFragment.hideLoading ends: hides the progress bar,
 * attaches the fragment's adapter and an item click handler to the result list, and leaves the
 * list invisible until SearchListShowTask, posted 100 ms later, shows it.
 */
package com.app.vodioapp.ui.fragments;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import com.app.auto_tv.R;

final class SearchAnimationListener implements Animation.AnimationListener {
    final SearchFragment fragment;
    private View progressBar;

    SearchAnimationListener(SearchFragment searchFragment, View progressBar) {
        this.fragment = searchFragment;
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.progressBar.setVisibility(View.GONE);
        ListView listView = (ListView) this.fragment.rootView.findViewById(R.id.search_list_view);
        listView.setAdapter(this.fragment.adapter);
        listView.setVisibility(View.INVISIBLE);
        // The click handler gets this listener, through which it can reach the fragment.
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        (new Handler()).postDelayed(new SearchListShowTask(this), 100L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
