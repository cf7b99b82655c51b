/*
 * Runs a keyword search through DataLayer and shows the results in a list, with a spinning, fading
 * progress bar while it runs. search sets the searching flag, shows the loading state and passes a
 * SearchCallback; hideLoading clears the flag and fades the bar out, after which
 * SearchAnimationListener fills the list from the adapter field. The root view is inflated once
 * and returned again by later onCreateView calls.
 */
package com.app.vodioapp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.SectionedAdapter;

@SuppressLint("ValidFragment")
public final class SearchFragment extends Fragment {
    /**
     * Set by the constructor, or taken from the activity in onCreateView when absent.
     */
    Context context;
    protected SectionedAdapter adapter;
    /**
     * True from search until hideLoading; onCreateView reads it to restore the loading state.
     */
    private boolean searching;
    RelativeLayout rootView;

    public SearchFragment() {
    }

    @SuppressLint("ValidFragment")
    public SearchFragment(Context context) {
        this.context = context;
    }

    /**
     * No-op before the view exists; AnimationSet(false) lets the rotation and the fade-in each
     * keep their own interpolator.
     */
    private void showLoading() {
        if (this.rootView != null) {
            ((ListView) this.rootView.findViewById(R.id.search_list_view)).setVisibility(View.INVISIBLE);
            ProgressBar progressBar = (ProgressBar) this.rootView.findViewById(R.id.search_progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(200L);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(AnimationUtils.loadAnimation(this.context, R.drawable.progress_video));
            animationSet.addAnimation(fadeIn);
            progressBar.startAnimation(animationSet);
        }
    }

    /**
     * Expects onCreateView to have run, as rootView is used without a null check.
     */
    public final void hideLoading() {
        this.searching = false;
        View progressBar = this.rootView.findViewById(R.id.search_progress_bar);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(200L);
        progressBar.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new SearchAnimationListener(this, progressBar));
    }

    public final void search(String keywords) {
        // The flag and the loading state are set before the request starts.
        this.searching = true;
        this.showLoading();
        DataLayer.getInstance().search(keywords, new SearchCallback(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        if (this.context == null) {
            this.context = this.getActivity().getBaseContext();
        }

        // A reused view is first removed from its old parent, because a view may have only one
        // parent.
        if (this.rootView == null) {
            this.rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_search, null);
            ListView listView = (ListView) this.rootView.findViewById(R.id.search_list_view);
            listView.setDividerHeight(0);
            listView.setDivider(null);
        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }

        // A view created while a search runs restarts the loading state until hideLoading runs.
        if (this.searching)
            this.showLoading();
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recycles the adapter's sections, if an adapter was ever set.
        if (this.adapter != null) {
            this.adapter.recycleSections();
        }

    }

}
