/*
 * Plain holder for one view reference, set once in the constructor and read directly through the
 * final field.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * Holds the loading image (a VideoViewVideoLoadingImage) that a video thumbnail is shown in.
 */
final class VideoLoadingView {

    final View loadingImage;

    VideoLoadingView(View loadingImage) {
        this.loadingImage = loadingImage;
    }
}
