package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.app.auto_tv.R;

/**
 * Swaps the loading background for a thumbnail. It touches views, so it must run on the UI thread.
 */
final class VideoThumbRunnable implements Runnable {

    private Bitmap thumbnail;
    private VideoLoadingView holder;

    VideoThumbRunnable(VideoLoadingView holder, Bitmap bmp) {
        this.holder = holder;
        this.thumbnail = bmp;
    }

    @Override
    public final void run() {
        ImageView thumb = (ImageView) this.holder.loadingImage.findViewById(R.id.video_Loading_image_video_thumb);

        // INVISIBLE keeps the background's space in the layout, so nothing around it shifts.
        this.holder.loadingImage.findViewById(R.id.video_Loading_image_bg).setVisibility(View.INVISIBLE);
        thumb.setVisibility(View.VISIBLE);
        thumb.setImageBitmap(this.thumbnail);
    }
}
