/*
 * Wraps a SearchSuggestion and is itself the callback of its image load, caching the bitmap and
 * forwarding it to the current ImageLoadListener. A cell sets its listener with setImageListener,
 * reads getImage for an image that arrived before that, and calls release when it goes away.
 */
package com.app.vodioapp.ui.lifecycle;

import android.graphics.Bitmap;

import com.app.account.SearchSuggestion;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.listeners.ImageLoadListener;

import java.util.List;

/**
 * A search suggestion as its cell shows it: title, keywords and the image, which starts loading at once.
 */
public class SearchSuggestionModel implements ResultCallback {
    private SearchSuggestion suggestion;
    private Bitmap image;
    private ImageLoadListener imageListener;

    public SearchSuggestionModel(SearchSuggestion suggestion) {
        this.suggestion = suggestion;
        // The load starts inside the constructor, so it may answer before any listener is set;
        // getImage covers that case.
        suggestion.loadImage(this);
    }

    public final String getTitle() {
        return suggestion.getTitle();
    }

    public final List getKeywords() {
        return suggestion.getKeywords();
    }

    /** Null until the image has loaded. */
    public final Bitmap getImage() {
        return image;
    }

    public final void setImageListener(ImageLoadListener listener) {
        this.imageListener = listener;
    }

    /** The cell is gone: a late image is no longer passed on. */
    public final void release() {
        imageListener = null;
        // After release, a late onSuccess still stores the image but shows it nowhere until a new
        // listener is set.
        image = null;
    }

    @Override
    public final void onSuccess(Object result) {
        image = (Bitmap) result;
        if (imageListener != null) {
            imageListener.showBitmap(image);
        }
    }

    /**
     * On failure the image stays null.
     */
    @Override
    public final void onFailure(Throwable error) {
    }
}
