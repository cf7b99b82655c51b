/*
 * Receives the author thumbnail load for one VideoCell. Every outcome clears the cell's pending
 * task and callback, which lets a later addDelegate start a new load. Success stores the bitmap
 * and failure stores a bundled empty profile image; both then call notifyDelegates, which reaches
 * delegates only once the video thumbnail is also present.
 */
package com.app.vodioapp.ui.lifecycle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.auto_tv.R;
import com.app.common.Request;

final class AuthorThumbCallback implements Request {
    /**
     * True when assertions are off for VideoCell, in which case onSuccess skips its null test.
     */
    private static boolean assertionsDisabled = (!VideoCell.class.desiredAssertionStatus());
    private VideoCell cell;

    AuthorThumbCallback(VideoCell videoCell) {
        this.cell = videoCell;
    }

    @Override
    public final void onReset() {
        this.cell.authorThumbTask = null;
        this.cell.authorThumbCallback = null;
    }

    @Override
    public final void onSuccess(Object result) {
        Bitmap bitmap = (Bitmap) result;
        this.cell.authorThumbCallback = null;
        this.cell.authorThumbTask = null;
        if (assertionsDisabled || bitmap != null) {
            new StringBuilder("mAuthorThumb size width = ").append(bitmap.getWidth()).append(" height = ").append(bitmap.getHeight());
            this.cell.authorThumb = bitmap;
            this.cell.notifyDelegates();
            return;
        }
        throw new AssertionError();
    }

    @Override
    public final void onFailure(Throwable error) {
        try {
            this.cell.authorThumbCallback = null;
            this.cell.authorThumbTask = null;
            this.cell.authorThumb = BitmapFactory.decodeResource(this.cell.context.getResources(), R.drawable.empty_profile_image);
        } catch (Throwable ignored) {
        }
        this.cell.notifyDelegates();
    }
}
