/*
 * One callback that hands over the loaded Bitmap itself for display.
 */
package com.app.vodioapp.ui.listeners;

import android.graphics.Bitmap;

/**
 * Receives an image once it has loaded.
 */
public interface ImageLoadListener {
    void showBitmap(Bitmap bitmap);
}
