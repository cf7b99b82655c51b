/*
 * Loads search suggestions through DataLayer on first view creation and shows a fading, spinning
 * progress bar until SuggestionCallback and SuggestionAnimationListener fill the list. It also
 * implements SearchQueryListener and forwards each query to a callback, which comes from the
 * constructor or from the activity. The root view is inflated once; later onCreateView calls
 * detach and return it, so suggestions load only once per instance.
 */
package com.app.vodioapp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.SearchSuggestionAdapter;
import com.app.vodioapp.ui.listeners.SearchQueryListener;

@SuppressLint("ValidFragment")
public final class SuggestionFragment extends Fragment implements SearchQueryListener {
    Context context;
    /**
     * When not given, onCreateView takes it from the activity, which must then implement
     * SearchQueryListener or the cast fails.
     */
    SearchQueryListener callback;
    SearchSuggestionAdapter adapter;
    RelativeLayout rootView;

    public SuggestionFragment() {
    }

    @SuppressLint("ValidFragment")
    public SuggestionFragment(Context context, SearchQueryListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Forwards the query; does nothing while no callback is set.
     */
    @Override
    public final void search(String keywords) {
        if (callback != null) {
            callback.search(keywords);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        // Rebinds the list rows so they redraw for the new configuration.
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        if (this.rootView == null) {
            this.rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_search_suggstion, null);
            ProgressBar progressBar = (ProgressBar) this.rootView.findViewById(R.id.search_suggestion_progress_bar);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(200L);
            if (this.context == null) {
                this.context = this.getActivity().getBaseContext();
            }

            if (this.callback == null) {
                this.callback = (SearchQueryListener) this.getActivity();
            }

            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(AnimationUtils.loadAnimation(this.context, R.drawable.progress_video));
            animationSet.addAnimation(fadeIn);
            progressBar.startAnimation(animationSet);
            // This fragment is passed twice: once as the fragment whose views are updated and once
            // as the listener given to the adapter.
            DataLayer.getInstance().loadSuggestions(new SuggestionCallback(this, this));
        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }

        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        if (this.adapter != null) {
            // Releases the adapter's cells before the fragment is torn down.
            this.adapter.recycleCells();
        }

        super.onDestroy();
    }

}
