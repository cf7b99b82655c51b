/*
 * Posted by SearchAnimationListener 100 ms after the progress bar's fade-out ends, it makes the
 * search result list visible.
 */
package com.app.vodioapp.ui.fragments;

import android.view.View;
import android.widget.ListView;

import com.app.auto_tv.R;

final class SearchListShowTask implements Runnable {
    private SearchAnimationListener animationListener;

    SearchListShowTask(SearchAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public final void run() {
        ((ListView) this.animationListener.fragment.rootView
                .findViewById(R.id.search_list_view))
                .setVisibility(View.VISIBLE);
    }
}
