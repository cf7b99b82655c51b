/*
 * Result callback for a SearchFragment search. It builds a SectionedAdapter, stores it in the
 * fragment's adapter field, then calls hideLoading. Success and failure both end with hideLoading,
 * so the spinner is never left running.
 */
package com.app.vodioapp.ui.fragments;

import com.app.account.BundleItem;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.adapters.ReleasableAdapter;
import com.app.vodioapp.ui.adapters.SectionedAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * Handles the search result: one list section per result bundle, titled with its name, then the
 * spinner fades out and the list appears. A failed search shows an empty list.
 */
final class SearchCallback implements ResultCallback {
    private SearchFragment fragment;

    SearchCallback(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onSuccess(Object object) {
        SectionedAdapter sectionedAdapter = new SectionedAdapter(this.fragment.context);
        // The result is taken as a List of BundleItem, and sections are added in list order. An
        // empty list gives the same empty adapter as a failure.
        for (Iterator iterator = ((List) object).iterator(); iterator.hasNext();) {
            BundleItem section = (BundleItem) iterator.next();
            // Each bundle gets its own ReleasableAdapter holding that bundle's channels.
            ReleasableAdapter sectionAdapter = new ReleasableAdapter(this.fragment.context);
            sectionAdapter.setChannelList(section.getChannels());
            sectionedAdapter.addSection(section.getName(), sectionAdapter);
        }
        // The adapter is stored before hideLoading, so it is already in place when the list
        // appears.
        this.fragment.adapter = sectionedAdapter;
        this.fragment.hideLoading();
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The error itself is neither logged nor shown.
        this.fragment.adapter = new SectionedAdapter(this.fragment.context);
        this.fragment.hideLoading();
    }
}
