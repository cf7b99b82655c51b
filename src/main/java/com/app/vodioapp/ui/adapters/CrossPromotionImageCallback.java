/*
 * A result callback that sets a loaded Bitmap on one ImageView.
 */
package com.app.vodioapp.ui.adapters;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.common.ResultCallback;

/**
 * Puts a loaded cross-promotion image into its row's ImageView. A failed load leaves the view as
 * it is.
 */
final class CrossPromotionImageCallback implements ResultCallback {
    private ImageView image;

    CrossPromotionImageCallback(ImageView image) {
        this.image = image;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to Bitmap, so the loader must deliver a Bitmap or this throws.
        this.image.setImageBitmap((Bitmap) result);
    }

    @Override
    public void onFailure(Throwable error) {
    }
}
