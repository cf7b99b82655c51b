/*
 * Result callback for one topic tile's icon download: on success it stores the bitmap on the tile
 * and puts it in the tile's image view.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.common.ResultCallback;

/**
 * Topic icon download for a topic tile: the icon is kept and shown.
 */
final class TopicIconDownloadCallback implements ResultCallback {

    private SelectTopicItem item;

    TopicIconDownloadCallback(SelectTopicItem item) {
        this.item = item;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to Bitmap and kept on the item, so the tile holds the icon as well as
        // showing it.
        this.item.icon = (Bitmap) result;
        this.item.topicImage.setImageBitmap(this.item.icon);
    }

    /**
     * A failed download changes nothing, so the tile keeps whatever image it had.
     */
    @Override
    public void onFailure(Throwable error) {
    }
}
