/*
 * Delivers a downloaded bundle icon to its tile. The bitmap is stored and shown only while the
 * tile is both loading and visible, and loading is then cleared.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.common.ResultCallback;

/**
 * Bundle icon download for a tile. The icon is shown only while the tile still waits for it; a
 * tile hidden in the meantime has cleared loading.
 */
final class BundleItemImageCallback implements ResultCallback {

    private AddChannelSelectBundleItem item;

    BundleItemImageCallback(AddChannelSelectBundleItem item) {
        this.item = item;
    }

    @Override
    public void onSuccess(Object result) {
        // Both flags must still hold; otherwise the downloaded bitmap is discarded and the tile
        // keeps its current image.
        if (this.item.loading && this.item.visible) {
            this.item.bitmap = (Bitmap) result;
            this.item.image.setImageBitmap(this.item.bitmap);
            this.item.loading = false;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        this.item.loading = false;
    }
}
